package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * Stand-in for Cloth Config's ConfigCategory.
 */
public record ConfigCategory(Component name, List<ConfigEntryBuilder.Field<?>> entries) {
	/**
	 * Returns nothing, unlike Cloth Config's addEntry, which returns the category for chaining.
	 */
	public void addEntry(ConfigEntryBuilder.Field<?> entry) {
		entries.add(entry);
	}
}
