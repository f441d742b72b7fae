package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

/**
 * Stand-in for Minecraft's Screen: printed by the game, which hands it each typed line.
 */
public abstract class Screen {
	protected final Component title;

	protected Screen(Component title) {
		this.title = title;
	}

	public void render() {
		System.out.println("== " + title.getString() + " ==");
	}

	public abstract void type(String line);
}
