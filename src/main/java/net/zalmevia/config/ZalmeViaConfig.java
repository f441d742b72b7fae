/*
 * Holds one process-wide settings object, read from zalmevia.json in the Fabric config directory
 * when the class first loads. load turns older single-axis keys into the three per-axis
 * percentages before Gson maps the JSON onto the public fields. Both load and save run clamp so
 * each percentage stays within 0.1 to 100.
 */
package net.zalmevia.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.zalmevia.ZalmeViaMod;

/**
 * JSON settings stored as zalmevia.json in the Fabric config directory.
 */
public class ZalmeViaConfig {

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("zalmevia.json");

	/**
	 * Must stay below GSON and CONFIG_PATH: static fields initialize in textual order, and load
	 * reads both.
	 */
	private static final ZalmeViaConfig instance = load();

	public boolean enabled = true;
	public boolean firstPersonEnabled = false;

	// Independent X, Y, Z axes in percentage
	public double interpolationPercentageX = 15.0;
	public double interpolationPercentageY = 15.0;
	public double interpolationPercentageZ = 15.0;

	// Convenience methods for rendering logic
	public double getInterpolationFactorX() {
		// Converts percent to fraction: the default 15.0 gives 0.15, and the clamped range yields
		// 0.001 to 1.0.
		return this.interpolationPercentageX / 100.0;
	}

	public double getInterpolationFactorY() {
		return this.interpolationPercentageY / 100.0;
	}

	public double getInterpolationFactorZ() {
		return this.interpolationPercentageZ / 100.0;
	}

	public static ZalmeViaConfig instance() {
		return instance;
	}

	public static ZalmeViaConfig load() {
		if (Files.exists(CONFIG_PATH)) {
			try {
				String json = Files.readString(CONFIG_PATH);
				// Check if we're dealing with the old single-axis "interpolationPercentage"
				JsonObject root = JsonParser.parseString(json).getAsJsonObject();
				// The X check keeps per-axis values that are already present from being
				// overwritten; the rewritten JSON reaches the file only on a later save.
				if (root.has("interpolationPercentage") && !root.has("interpolationPercentageX")) {
					double pct = root.get("interpolationPercentage").getAsDouble();

					root.remove("interpolationPercentage"); // Clean up old key
					root.addProperty("interpolationPercentageX", pct);
					root.addProperty("interpolationPercentageY", pct);
					root.addProperty("interpolationPercentageZ", pct);

					json = GSON.toJson(root);
				}

				// Check for the old single-axis fractional "interpolationFactor"
				if (root.has("interpolationFactor") && !root.has("interpolationPercentageX")) {
					// This key held a fraction, so 0.2 becomes 20.0 per axis; it is skipped when
					// the previous step already added X.
					double pct = root.get("interpolationFactor").getAsDouble() * 100.0;

					root.remove("interpolationFactor");
					root.addProperty("interpolationPercentageX", pct);
					root.addProperty("interpolationPercentageY", pct);
					root.addProperty("interpolationPercentageZ", pct);

					json = GSON.toJson(root);
				}

				// Gson builds the object through the no-argument constructor, so keys missing from
				// the file keep their initializer defaults and unknown keys are ignored.
				ZalmeViaConfig cfg = GSON.fromJson(json, ZalmeViaConfig.class);
				if (cfg != null) {
					clamp(cfg);
					return cfg;
				}
			} catch (Exception e) {
				// Malformed JSON, a root that is not an object, or a read error ends here and
				// falls through to defaults, which then overwrite the file.
				ZalmeViaMod.LOGGER.warn("Failed to load zalmevia config.", e);
			}
		}
		ZalmeViaConfig defaults = new ZalmeViaConfig();
		defaults.save();
		return defaults;
	}

	public void save() {
		// Clamping mutates this object, so callers afterwards see the corrected values rather than
		// what they assigned.
		clamp(this);
		try {
			Files.writeString(CONFIG_PATH, GSON.toJson(this));
		} catch (IOException e) {
			ZalmeViaMod.LOGGER.warn("Failed to save zalmevia config.", e);
		}
	}

	private static void clamp(ZalmeViaConfig cfg) {
		// Clamping X
		if (cfg.interpolationPercentageX < 0.1) cfg.interpolationPercentageX = 0.1;
		if (cfg.interpolationPercentageX > 100.0) cfg.interpolationPercentageX = 100.0;
		// Clamping Y
		if (cfg.interpolationPercentageY < 0.1) cfg.interpolationPercentageY = 0.1;
		if (cfg.interpolationPercentageY > 100.0) cfg.interpolationPercentageY = 100.0;
		// Clamping Z
		if (cfg.interpolationPercentageZ < 0.1) cfg.interpolationPercentageZ = 0.1;
		if (cfg.interpolationPercentageZ > 100.0) cfg.interpolationPercentageZ = 100.0;
	}
}
