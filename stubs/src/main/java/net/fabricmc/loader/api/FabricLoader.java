package net.fabricmc.loader.api;

import java.io.File;
import java.nio.file.Path;

/**
 * Stand-in for Fabric Loader's API: the game folder is the working directory.
 */
public class FabricLoader {
	public static FabricLoader getInstance() {
		return new FabricLoader();
	}

	public Path getConfigDir() {
		new File("config").mkdirs();
		return Path.of("config").toAbsolutePath();
	}
}
