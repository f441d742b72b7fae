package net.minecraft.client;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Stand-in for Minecraft's KeyMapping: counts its presses.
 */
public class KeyMapping {
	private final String name;
	private final int key;
	private final Category category;
	private int clicks;

	public KeyMapping(String name, int key, Category category) {
		this.name = name;
		this.key = key;
		this.category = category;
	}

	public boolean consumeClick() {
		if (clicks == 0) return false;
		clicks--;
		return true;
	}

	/**
	 * Only in this stub: Minecraft counts clicks from its own input handling.
	 */
	public void press(int pressed) {
		if (key == pressed) clicks++;
	}

	@Override
	public String toString() {
		Identifier id = category.id();
		return Component.translatable(name).getString() + " [" + (char) key + "] in "
			+ Component.translatable("key.category." + id.namespace() + "." + id.path()).getString();
	}

	public record Category(Identifier id) {
		public static Category register(Identifier id) {
			return new Category(id);
		}
	}
}
