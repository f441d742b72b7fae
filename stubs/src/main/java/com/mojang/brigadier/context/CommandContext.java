package com.mojang.brigadier.context;

import java.util.Map;

/**
 * Stand-in for Brigadier's CommandContext.
 */
public record CommandContext<S>(S source, Map<String, Object> arguments) {
	public <V> V getArgument(String name, Class<V> type) {
		// A missing name gives null here, where Brigadier throws IllegalArgumentException.
		return type.cast(arguments.get(name));
	}
}
