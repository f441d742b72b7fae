package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Minecraft's Component: a text, or a key shown in English.
 */
public record Component(String text, boolean translatable) {
	public static final Map<String, String> ENGLISH = new HashMap<>();

	public static Component literal(String text) {
		return new Component(text, false);
	}

	public static Component translatable(String key) {
		return new Component(key, true);
	}

	public String getString() {
		return translatable ? ENGLISH.getOrDefault(text, text) : text;
	}
}
