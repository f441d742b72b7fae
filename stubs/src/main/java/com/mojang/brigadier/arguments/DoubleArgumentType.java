package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Stand-in for Brigadier's DoubleArgumentType.
 */
public record DoubleArgumentType(double min, double max) implements ArgumentType<Double> {
	public static DoubleArgumentType doubleArg(double min, double max) {
		return new DoubleArgumentType(min, max);
	}

	public static double getDouble(CommandContext<?> context, String name) {
		return context.getArgument(name, Double.class);
	}

	@Override
	public Double parse(String word) throws CommandSyntaxException {
		// Digits, a point and a minus sign, as the game reads a number: no NaN or Infinity.
		double value = word.matches("-?[0-9]*\\.?[0-9]+") ? Double.parseDouble(word) : Double.NaN;
		if (!(value >= min && value <= max)) throw new CommandSyntaxException("Expected a number in " + min + ".." + max + ", found " + word);
		return value;
	}
}
