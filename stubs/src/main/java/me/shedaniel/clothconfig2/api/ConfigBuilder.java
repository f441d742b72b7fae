/*
 * Entries are numbered from 1 across all categories in insertion order and edited by typed set,
 * reset, cancel and save lines, where Cloth Config uses widgets.
 */
package me.shedaniel.clothconfig2.api;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Stand-in for Cloth Config's ConfigBuilder: a screen of numbered entries, edited by typed lines.
 */
public class ConfigBuilder {
	private final Map<String, ConfigCategory> categories = new LinkedHashMap<>();
	private Screen parent;
	private Component title;
	private Runnable savingRunnable;

	public static ConfigBuilder create() {
		return new ConfigBuilder();
	}

	public ConfigBuilder setParentScreen(Screen parent) {
		this.parent = parent;
		return this;
	}

	public ConfigBuilder setTitle(Component title) {
		this.title = title;
		return this;
	}

	public ConfigCategory getOrCreateCategory(Component name) {
		return categories.computeIfAbsent(name.getString(), key -> new ConfigCategory(name, new ArrayList<>()));
	}

	public ConfigEntryBuilder entryBuilder() {
		return new ConfigEntryBuilder();
	}

	public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
		this.savingRunnable = savingRunnable;
		return this;
	}

	public Screen build() {
		var entries = categories.values().stream().flatMap(category -> category.entries().stream()).toList();
		return new Screen(title) {
			@Override
			public void render() {
				super.render();
				for (ConfigCategory category : categories.values()) {
					System.out.println("-- " + category.name().getString() + " --");
					for (var entry : category.entries()) {
						System.out.println(entries.indexOf(entry) + 1 + ". " + entry.name.getString() + ": " + entry.value
							+ (entry.error != null ? "  ! " + entry.error : "") + "  (" + entry.tooltip.getString() + ")");
					}
				}
			}

			@Override
			public void type(String line) {
				String[] words = line.split(" ");
				try {
					switch (words[0]) {
						// A value is one word, so anything after a second space is dropped.
						case "set" -> entries.get(Integer.parseInt(words[1]) - 1).set(words[2]);
						case "reset" -> entries.get(Integer.parseInt(words[1]) - 1).reset();
						case "cancel" -> Minecraft.getInstance().setScreen(parent);
						case "save" -> {
							if (entries.stream().anyMatch(entry -> entry.error != null)) throw new IllegalStateException();
							entries.forEach(ConfigEntryBuilder.Field::save);
							savingRunnable.run();
							Minecraft.getInstance().setScreen(parent);
						}
						default -> throw new IllegalArgumentException();
					}
				} catch (RuntimeException e) {
					System.out.println("Refused: " + line);
				}
			}
		};
	}
}
