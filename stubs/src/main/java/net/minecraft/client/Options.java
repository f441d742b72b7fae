package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's Options.
 */
public class Options {
	public final List<KeyMapping> keyMappings = new ArrayList<>();
	/**
	 * Public and writable here, while Minecraft's field is private.
	 */
	public CameraType cameraType = CameraType.FIRST_PERSON;

	public CameraType getCameraType() {
		return cameraType;
	}
}
