package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

/**
 * Stand-in for Cloth Config's ConfigEntryBuilder.
 */
public class ConfigEntryBuilder {
	public Field<Boolean> startBooleanToggle(Component name, boolean value) {
		// Takes typed true or false; Cloth Config's toggle flips on a click.
		return new Field<>(name, value, text -> text.matches("true|false") ? Boolean.valueOf(text) : null);
	}

	public Field<Double> startDoubleField(Component name, double value) {
		return new Field<>(name, value, text -> text.matches("-?[0-9]*\\.?[0-9]+") ? Double.valueOf(text) : null);
	}

	/** An entry, built and then shown; error says why the last typed value was refused. */
	public static class Field<T> {
		final Component name;
		private final Function<String, T> parser;
		T value;
		private T defaultValue;
		private double min = -Double.MAX_VALUE, max = Double.MAX_VALUE;
		Component tooltip;
		private Consumer<T> saveConsumer;
		String error;

		Field(Component name, T value, Function<String, T> parser) {
			this.name = name;
			this.value = value;
			this.parser = parser;
		}

		public Field<T> setDefaultValue(T defaultValue) { this.defaultValue = defaultValue; return this; }
		public Field<T> setMin(double min) { this.min = min; return this; }
		public Field<T> setMax(double max) { this.max = max; return this; }
		public Field<T> setTooltip(Component tooltip) { this.tooltip = tooltip; return this; }
		public Field<T> setSaveConsumer(Consumer<T> saveConsumer) { this.saveConsumer = saveConsumer; return this; }
		public Field<T> build() { return this; }

		void set(String text) {
			T parsed = parser.apply(text);
			error = parsed == null ? text + " is not valid"
				: parsed instanceof Double number && !(number >= min && number <= max) ? text + " is not in " + min + ".." + max : null;
			if (error == null) value = parsed;
		}

		void reset() {
			set(String.valueOf(defaultValue));
		}

		void save() {
			saveConsumer.accept(value);
		}
	}
}
