package net.minecraft.client.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

/**
 * Stand-in for Minecraft's LocalPlayer.
 */
public class LocalPlayer {
	public Vec3 position;

	public LocalPlayer(Vec3 position) {
		this.position = position;
	}

	public Vec3 getEyePosition() {
		// Fixed 1.62 eye height; the game's changes with pose.
		return new Vec3(position.x, position.y + 1.62, position.z);
	}

	public void sendSystemMessage(Component message) {
		System.out.println("[CHAT] " + message.getString());
	}
}
