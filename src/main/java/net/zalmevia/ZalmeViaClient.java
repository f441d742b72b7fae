/*
 * Links player input to the one shared ZalmeViaConfig instance. A key press, handled once per
 * client tick, and the client-side /zalmevia commands each flip or set its fields and write them
 * to disk right away. They keep no state of their own, so every path reads and changes the same
 * values.
 */
package net.zalmevia;

import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.zalmevia.config.ZalmeViaConfig;

import org.lwjgl.glfw.GLFW;

/**
 * Client entry point: binds the toggle key (G by default) and registers the client-side
 * /zalmevia command tree.
 */
public class ZalmeViaClient implements ClientModInitializer {

	private static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(
		Identifier.fromNamespaceAndPath("zalmevia", "key.category")
	);

	/**
	 * Assigned in onInitializeClient before the tick handler is registered, and the handler reads
	 * it on every tick.
	 */
	private static KeyMapping toggleKey;

	@Override
	public void onInitializeClient() {
		ZalmeViaConfig.instance(); // Load config on startup

		toggleKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
			"key.zalmevia.toggle",
			GLFW.GLFW_KEY_G,
			CATEGORY
		));

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// consumeClick yields true once per queued press, so the loop drains every press from
			// this tick; two presses in one tick toggle twice, leaving the state unchanged.
			while (toggleKey.consumeClick()) {
				ZalmeViaConfig cfg = ZalmeViaConfig.instance();
				cfg.enabled = !cfg.enabled;
				cfg.save();
				// Outside a world there is no player; the toggle is still applied and saved, and
				// only the chat feedback is skipped.
				if (client.player != null) {
					client.player.sendSystemMessage(Component.literal("Motion Camera: " + (cfg.enabled ? "ON" : "OFF")));
				}
			}
		});

		// Brigadier rejects values outside 0.1 to 100 before any executor runs, the same range
		// ZalmeViaConfig.clamp enforces on save.
		ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
			LiteralArgumentBuilder<FabricClientCommandSource> factorCmd =
				ClientCommands.literal("factor")
					// /zalmevia factor <value> — same value for X, Y, Z
					.then(ClientCommands.argument("all", DoubleArgumentType.doubleArg(0.1, 100.0))
						.executes(ctx -> {
							double v = DoubleArgumentType.getDouble(ctx, "all");
							ZalmeViaConfig cfg = ZalmeViaConfig.instance();
							cfg.interpolationPercentageX = v;
							cfg.interpolationPercentageY = v;
							cfg.interpolationPercentageZ = v;
							cfg.save();
							return 1;
						})
						// /zalmevia factor <x> <y> <z> — separate values
						.then(ClientCommands.argument("y", DoubleArgumentType.doubleArg(0.1, 100.0))
							.then(ClientCommands.argument("z", DoubleArgumentType.doubleArg(0.1, 100.0))
								.executes(ctx -> {
									// The first argument node is named all but serves as X here:
									// /zalmevia factor 10 20 30 sets X=10, Y=20, Z=30, while
									// /zalmevia factor 10 sets all three to 10.
									double x = DoubleArgumentType.getDouble(ctx, "all");
									double y = DoubleArgumentType.getDouble(ctx, "y");
									double z = DoubleArgumentType.getDouble(ctx, "z");
									ZalmeViaConfig cfg = ZalmeViaConfig.instance();
									cfg.interpolationPercentageX = x;
									cfg.interpolationPercentageY = y;
									cfg.interpolationPercentageZ = z;
									cfg.save();
									return 1;
								})
							)
						)
					);

			dispatcher.register(
				ClientCommands.literal("zalmevia")
					.then(ClientCommands.literal("toggle")
						.executes(ctx -> {
							// Unlike the key binding, this path sends no chat message; the new
							// state is only saved.
							ZalmeViaConfig cfg = ZalmeViaConfig.instance();
							cfg.enabled = !cfg.enabled;
							cfg.save();
							return 1;
						})
					)
					.then(factorCmd)
					.executes(ctx -> {
						// A bare /zalmevia has no output and changes nothing.
						ZalmeViaConfig.instance();
						return 1;
					})
			);
		});
	}
}
