package com.mojang.brigadier.builder;

/**
 * Stand-in for Brigadier's LiteralArgumentBuilder.
 */
public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
	/**
	 * Public here, while Brigadier's constructor is protected.
	 */
	public LiteralArgumentBuilder(String literal) {
		super(literal, null);
	}
}
