/*
 * Common entry point; it only logs a load message through LOGGER, which the config code also uses
 * for warnings.
 */
package net.zalmevia;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZalmeViaMod implements ModInitializer {
	public static final String MOD_ID = "zalmevia";

	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("Motion Camera loaded.");
	}
}
