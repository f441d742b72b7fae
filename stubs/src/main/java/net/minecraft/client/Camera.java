package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

/**
 * Stand-in for Minecraft's Camera: put on the player's eyes each frame.
 */
public class Camera {
	private Vec3 position;
	private boolean detached;

	public void alignWithEntity(float partialTicks) {
		Minecraft minecraft = Minecraft.getInstance();
		// Stays on the eye even when detached; the game pulls third person back.
		setPosition(minecraft.player.getEyePosition());
		detached = !minecraft.options.getCameraType().isFirstPerson();
	}

	protected void setPosition(Vec3 position) {
		this.position = position;
	}

	public Vec3 getPosition() {
		return position;
	}

	public void reset() {
		position = null;
	}
}
