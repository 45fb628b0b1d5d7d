/*
 * Registers the /bptp command tree, restricted to permission level 2, for viewing and editing the
 * battle-power TP settings and for holding the balance subtree. Every edit is a UnaryOperator on
 * the current BattlePowerSettings and goes through apply. Apply validates the result, saves it
 * through BattlePowerConfig and pushes a fresh snapshot to each online player. Several literals
 * are aliases: transformations off/on match source base/current, and legacy curve/stacking on/off
 * match the legacy or progressive choices.
 */
package de.sylaria.dmzbptp;

import com.dragonminez.common.stats.StatsCapability;
import com.dragonminez.common.stats.StatsProvider;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.function.UnaryOperator;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = DMZBattlePowerTPScaling.MODID)
@SuppressWarnings("null")
public final class BattlePowerCommands {
	@SubscribeEvent
	public static void register(RegisterCommandsEvent e) {
		LiteralArgumentBuilder<CommandSourceStack> root = Commands.<CommandSourceStack>m_82127_("bptp")
				.requires(s -> s.m_6761_(2))
				.executes(c -> status(c.getSource()));
		root.then(Commands.<CommandSourceStack>m_82127_("status")
				.executes(c -> status(c.getSource())));
		// balanced ignores the current settings and returns the BALANCED constant. legacy keeps
		// the numeric values but forces current form, linear curve and multiplicative stacking. It
		// also writes 0 into numeric slot 6, the slot the maxMultiplier command edits; status
		// prints that slot as UNLIMITED when it is zero.
		root.then(Commands.<CommandSourceStack>m_82127_("preset")
				.then(change("balanced", s -> BattlePowerSettings.BALANCED))
				.then(change("legacy", s -> s
						.modes(BattlePowerSettings.Source.CURRENT_FORM, BattlePowerSettings.Curve.LEGACY_LINEAR,
								BattlePowerSettings.Stacking.MULTIPLICATIVE)
						.number(6, 0))));
		root.then(Commands.<CommandSourceStack>m_82127_("source")
				.then(source("base", BattlePowerSettings.Source.BASE_FORM))
				.then(source("current", BattlePowerSettings.Source.CURRENT_FORM)));
		root.then(Commands.<CommandSourceStack>m_82127_("transformations")
				.then(source("off", BattlePowerSettings.Source.BASE_FORM))
				.then(source("on", BattlePowerSettings.Source.CURRENT_FORM)));
		root.then(Commands.<CommandSourceStack>m_82127_("curve")
				.then(curve("progressive", BattlePowerSettings.Curve.PROGRESSIVE_POWER))
				.then(curve("legacy", BattlePowerSettings.Curve.LEGACY_LINEAR)));
		root.then(Commands.<CommandSourceStack>m_82127_("stacking")
				.then(stacking("additive", BattlePowerSettings.Stacking.ADDITIVE))
				.then(stacking("multiplicative", BattlePowerSettings.Stacking.MULTIPLICATIVE)));
		root.then(Commands.<CommandSourceStack>m_82127_("legacy")
				.then(Commands.<CommandSourceStack>m_82127_("curve")
						.then(curve("on", BattlePowerSettings.Curve.LEGACY_LINEAR))
						.then(curve("off", BattlePowerSettings.Curve.PROGRESSIVE_POWER)))
				.then(Commands.<CommandSourceStack>m_82127_("stacking")
						.then(stacking("on", BattlePowerSettings.Stacking.MULTIPLICATIVE))
						.then(stacking("off", BattlePowerSettings.Stacking.ADDITIVE))));
		// Registers seven numeric commands: indices 0 to 5 take their names from
		// BattlePowerConfig.NAMES and index 6 is maxMultiplier. The argument rejects only
		// negatives; ordering and range rules are left to valid() in apply. Copying i into the
		// final local index gives each lambda its own slot.
		for (int i = 0; i < BattlePowerConfig.NAMES.length; i++) {
			final int index = i;
			String name = i == 6 ? "maxMultiplier" : BattlePowerConfig.NAMES[i];
			root.then(Commands.<CommandSourceStack>m_82127_(name)
					.then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0))
							.executes(c -> apply(c.getSource(),
									s -> s.number(index, DoubleArgumentType.getDouble(c, "value"))))));
		}
		// The balance subtree sits under this root, so it inherits the level-2 permission check.
		root.then(BalanceCommands.tree());
		e.getDispatcher().register(root);
	}

	/**
	 * Each of these three helpers replaces one mode and carries the other two over from the
	 * settings passed in.
	 */
	private static LiteralArgumentBuilder<CommandSourceStack> source(String name,
			BattlePowerSettings.Source value) {
		return change(name, s -> s.modes(value, s.curve(), s.stacking()));
	}

	private static LiteralArgumentBuilder<CommandSourceStack> curve(String name,
			BattlePowerSettings.Curve value) {
		return change(name, s -> s.modes(s.source(), value, s.stacking()));
	}

	private static LiteralArgumentBuilder<CommandSourceStack> stacking(String name,
			BattlePowerSettings.Stacking value) {
		return change(name, s -> s.modes(s.source(), s.curve(), value));
	}

	private static LiteralArgumentBuilder<CommandSourceStack> change(String name,
			UnaryOperator<BattlePowerSettings> f) {
		return Commands.<CommandSourceStack>m_82127_(name).executes(c -> apply(c.getSource(), f));
	}

	/**
	 * An invalid result is reported, and nothing is saved or sent. Saving must come before
	 * sending: on the server, BattlePowerSync.view builds each snapshot from
	 * BattlePowerConfig.get(), so sending first would ship the old settings. Returns 1 on success
	 * and 0 on rejection.
	 */
	private static int apply(CommandSourceStack source,
			UnaryOperator<BattlePowerSettings> change) {
		BattlePowerSettings next = change.apply(BattlePowerConfig.get());
		if (!next.valid()) {
			source.m_81352_(Component.m_237113_(
					"Invalid: 0 < low BP < mid BP < target BP; 1 < low multiplier < mid multiplier < target multiplier; cap = 0 or >= 1; all finite."));
			return 0;
		}
		BattlePowerConfig.save(next);
		source.m_81377_().m_6846_().m_11314_().forEach(BattlePowerSync::send);
		source.m_288197_(() -> Component.m_237113_("BP TP saved: " + next.preset()
				+ " / " + next.source() + " / " + next.curve() + " / " + next.stacking()), true);
		return 1;
	}

	private static void line(CommandSourceStack source, String text) {
		source.m_288197_(() -> Component.m_237113_(text), false);
	}

	/**
	 * Prints the stored settings. For a player with the stats capability it also shows base,
	 * current and selected BP, the BP-derived multiplier and DMZ's own TP multiplier. It then
	 * shows those two multipliers merged by the settings' combine rule.
	 */
	private static int status(CommandSourceStack source) {
		BattlePowerSettings s = BattlePowerConfig.get();
		line(source, "Preset: " + s.preset() + " | Source: " + s.source()
				+ " | Transformations counted: " + (s.source() == BattlePowerSettings.Source.CURRENT_FORM ? "YES" : "NO"));
		line(source, "Curve: " + s.curve() + " | Legacy Curve: "
				+ (s.curve() == BattlePowerSettings.Curve.LEGACY_LINEAR ? "ON" : "OFF"));
		line(source, "Stacking: " + s.stacking() + " | Legacy Stacking: "
				+ (s.stacking() == BattlePowerSettings.Stacking.MULTIPLICATIVE ? "ON" : "OFF"));
		line(source, "Low: " + s.lowBP() + " -> x" + s.lowMultiplier()
				+ " | Mid: " + s.midBP() + " -> x" + s.midMultiplier());
		line(source, "Target: " + s.targetBP() + " -> x" + s.targetMultiplier()
				+ " | Exponent: " + s.exponent() + " | Cap: "
				+ (s.cap() == 0 ? "UNLIMITED" : s.cap()));
		if (source.m_230896_() != null) {
			StatsProvider.get(StatsCapability.INSTANCE, source.m_230896_()).ifPresent(stats -> {
				BattlePowerSync.Snapshot v = BattlePowerSync.view(stats);
				double nativeTP = stats.getTpTotalMultiplier();
				line(source, "Base BP: " + v.base() + " | Current BP: " + v.current()
						+ " | Selected BP: " + v.selected());
				line(source, "BP TP: x" + v.multiplier()
						+ " | Native DMZ TP: x" + nativeTP
						+ " | Final TP: x" + s.combine(nativeTP, v.multiplier()));
			});
		} else {
			line(source, "Player BP/TP: N/A (console)");
		}
		return 1;
	}

	private BattlePowerCommands() {
	}
}
