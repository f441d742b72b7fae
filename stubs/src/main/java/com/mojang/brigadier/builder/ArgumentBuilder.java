package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Brigadier's ArgumentBuilder; the builders themselves form the command tree.
 */
@SuppressWarnings("unchecked")
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
	private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
	private final String name;
	private final ArgumentType<?> type;
	private Command<S> command;

	ArgumentBuilder(String name, ArgumentType<?> type) {
		this.name = name;
		this.type = type;
	}

	public T then(ArgumentBuilder<S, ?> child) {
		children.add(child);
		return (T) this;
	}

	public T executes(Command<S> command) {
		this.command = command;
		return (T) this;
	}

	/** Runs words[i..] down the tree: a literal takes a word by its name, an argument by its type. */
	public int run(String[] words, int i, S source, Map<String, Object> arguments) throws CommandSyntaxException {
		if (i < words.length) {
			for (ArgumentBuilder<S, ?> child : children) {
				if (child.type != null) arguments.put(child.name, child.type.parse(words[i]));
				// The first child in added order that matches takes the word, and a failed parse
				// throws at once; Brigadier prefers a matching literal over arguments.
				if (child.type != null || child.name.equals(words[i])) return child.run(words, i + 1, source, arguments);
			}
		} else if (command != null) {
			return command.run(new CommandContext<>(source, arguments));
		}
		throw new CommandSyntaxException("Unknown or incomplete command");
	}
}
