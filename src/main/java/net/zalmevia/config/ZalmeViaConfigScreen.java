/*
 * Gives Mod Menu a Cloth Config screen that edits the shared ZalmeViaConfig instance directly.
 * Each of the five entries starts from the live field value, offers the same default as the field
 * initializer, and writes back through its own save consumer. A final saving runnable writes the
 * file once more after the consumers run.
 */
package net.zalmevia.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ZalmeViaConfigScreen implements ModMenuApi {

	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		// Mod Menu passes the screen to return to; a new screen is built on each call, so it
		// always opens with the current values.
		return this::createConfigScreen;
	}

	private Screen createConfigScreen(Screen parent) {
		ConfigBuilder builder = ConfigBuilder.create()
			.setParentScreen(parent)
			.setTitle(Component.translatable("text.cloth-config.zalmevia.title"));

		ConfigCategory general = builder.getOrCreateCategory(Component.translatable("text.cloth-config.zalmevia.category.general"));
		ConfigEntryBuilder entryBuilder = builder.entryBuilder();

		// Every save consumer below captures this reference, so edits land on the same object the
		// key binding and the commands use.
		ZalmeViaConfig config = ZalmeViaConfig.instance();

		// Each consumer calls save, so applying the screen writes the file once per consumer Cloth
		// Config runs, plus once from the saving runnable, and each write clamps.
		general.addEntry(entryBuilder.startBooleanToggle(Component.translatable("text.cloth-config.zalmevia.option.enabled"), config.enabled)
			.setDefaultValue(true)
			.setTooltip(Component.translatable("text.cloth-config.zalmevia.option.enabled.tooltip"))
			.setSaveConsumer(val -> { config.enabled = val; config.save(); })
			.build());

		// First Person Toggle
		general.addEntry(entryBuilder.startBooleanToggle(Component.translatable("text.cloth-config.zalmevia.option.firstPersonEnabled"), config.firstPersonEnabled)
			.setDefaultValue(false)
			.setTooltip(Component.translatable("text.cloth-config.zalmevia.option.firstPersonEnabled.tooltip"))
			.setSaveConsumer(val -> { config.firstPersonEnabled = val; config.save(); })
			.build());

		// interpolationPercentageX Option
		general.addEntry(entryBuilder.startDoubleField(Component.translatable("text.cloth-config.zalmevia.option.interpolationPercentageX"), config.interpolationPercentageX)
			.setDefaultValue(15.0)
			.setMin(0.1)
			.setMax(100.0)
			.setTooltip(Component.translatable("text.cloth-config.zalmevia.option.interpolationPercentageX.tooltip"))
			.setSaveConsumer(val -> { config.interpolationPercentageX = val; config.save(); })
			.build());

		// interpolationPercentageY Option
		general.addEntry(entryBuilder.startDoubleField(Component.translatable("text.cloth-config.zalmevia.option.interpolationPercentageY"), config.interpolationPercentageY)
			.setDefaultValue(15.0)
			.setMin(0.1)
			.setMax(100.0)
			.setTooltip(Component.translatable("text.cloth-config.zalmevia.option.interpolationPercentageY.tooltip"))
			.setSaveConsumer(val -> { config.interpolationPercentageY = val; config.save(); })
			.build());

		// interpolationPercentageZ Option
		general.addEntry(entryBuilder.startDoubleField(Component.translatable("text.cloth-config.zalmevia.option.interpolationPercentageZ"), config.interpolationPercentageZ)
			.setDefaultValue(15.0)
			.setMin(0.1)
			.setMax(100.0)
			.setTooltip(Component.translatable("text.cloth-config.zalmevia.option.interpolationPercentageZ.tooltip"))
			.setSaveConsumer(val -> { config.interpolationPercentageZ = val; config.save(); })
			.build());

		// Runs after the entry consumers when the user saves, so the file ends up matching the
		// final in-memory state.
		builder.setSavingRunnable(config::save);
		return builder.build();
	}
}
