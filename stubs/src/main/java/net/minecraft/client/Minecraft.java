package net.minecraft.client;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.*;
import java.util.*;

import net.fabricmc.api.*;
import net.fabricmc.fabric.api.client.command.v2.*;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

/**
 * Stand-in for the Minecraft client: a game loop reading one action a line (see the README), a tick after each.
 */
public class Minecraft {
	private static Minecraft instance;
	public final Options options = new Options();
	private final Camera camera = new Camera();
	public LocalPlayer player;
	private Screen screen;

	public static Minecraft getInstance() {
		return instance;
	}

	public void setScreen(Screen screen) {
		this.screen = screen;
	}

	/** Called by the launcher with each mod's entry point classes by kind, and the English names. */
	public static void start(Map<String, Map<String, List<String>>> mods, Map<String, String> english) throws Exception {
		Component.ENGLISH.putAll(english);
		Minecraft game = instance = new Minecraft();
		for (var mod : mods.values()) {
			for (String name : mod.getOrDefault("main", List.of())) ((ModInitializer) create(name)).onInitialize();
		}
		for (var mod : mods.values()) {
			for (String name : mod.getOrDefault("client", List.of())) ((ClientModInitializer) create(name)).onInitializeClient();
		}
		game.options.keyMappings.forEach(key -> System.out.println("Key: " + key));
		var dispatcher = new CommandDispatcher<FabricClientCommandSource>();
		ClientCommandRegistrationCallback.EVENT.listeners.forEach(listener -> listener.register(dispatcher, null));
		var in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.equals("quit"); ) {
			String[] words = line.split(" ");
			try {
				if (game.screen != null) {
					game.screen.type(line);
				} else if (line.startsWith("/")) {
					dispatcher.execute(line.substring(1), null);
				} else if (words[0].equals("modmenu")) {
					game.screen = ((ModMenuApi) create(mods.get(words[1]).get("modmenu").get(0))).getModConfigScreenFactory().create(null);
				} else if (words[0].matches("join|leave")) {
					game.player = words[0].equals("join") ? new LocalPlayer(vec(words)) : null;
					game.camera.reset();
				} else if (words[0].equals("move")) {
					game.player.position = vec(words);
				} else if (words[0].equals("frames")) {
					for (int frame = 1; frame <= Integer.parseInt(words[1]); frame++) {
						// Frames come a fixed 16 ms apart, from 1000 / 60 in integers; the game's
						// frame rate is not fixed.
						Thread.sleep(1000 / 60);
						game.camera.alignWithEntity(1);
						System.out.println("frame " + frame + ": camera " + game.camera.getPosition() + "  eye " + game.player.getEyePosition());
					}
				} else if (words[0].equals("press")) {
					for (String key : Arrays.copyOfRange(words, 1, words.length)) {
						if (key.equals("F5")) {
							game.options.cameraType = CameraType.values()[(game.options.cameraType.ordinal() + 1) % CameraType.values().length];
							System.out.println("Camera: " + game.options.cameraType);
						} else {
							// A letter's or digit's GLFW key code is its character.
							game.options.keyMappings.forEach(mapping -> mapping.press(Character.toUpperCase(key.charAt(0))));
						}
					}
				} else {
					throw new IllegalArgumentException("unknown action");
				}
				if (game.screen != null) game.screen.render();
			} catch (CommandSyntaxException e) {
				System.out.println("[CHAT] " + e.getMessage());
			} catch (RuntimeException e) {
				System.out.println("Cannot do that here: " + line + " (" + e + ")");
			}
			// A tick follows every line, even a refused one, instead of the game's 20 ticks a
			// second.
			ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.accept(game));
		}
	}

	private static Object create(String className) throws ReflectiveOperationException {
		return Class.forName(className).getConstructor().newInstance();
	}

	private static Vec3 vec(String[] words) {
		return new Vec3(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
	}
}
