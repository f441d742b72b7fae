package com.terraformersmc.modmenu.api;

/**
 * Stand-in for Mod Menu's ModMenuApi.
 */
public interface ModMenuApi {
	ConfigScreenFactory<?> getModConfigScreenFactory();
}
