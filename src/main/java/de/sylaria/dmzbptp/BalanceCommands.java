/*
 * Builds the balance command subtree, which switches and reports the overrides held in
 * BalanceConfig. Every write path runs through save. Save applies the change, writes the spec to
 * disk, pushes the saved TOML to connected clients through BattlePowerSync.syncBalance and then
 * prints the new state through status. The subtree has no permission check of its own;
 * BattlePowerCommands mounts it under /bptp, whose root requires permission level 2.
 */
package de.sylaria.dmzbptp;

import com.dragonminez.common.config.ConfigManager;
import com.dragonminez.common.config.GeneralServerConfig;
import com.dragonminez.common.stats.StatsCapability;
import com.dragonminez.common.stats.StatsProvider;
import com.dragonminez.server.util.GravityLogic;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.io.IOException;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModList;

@SuppressWarnings("null")
final class BalanceCommands {
	private BalanceCommands() {
	}

	/**
	 * A bare balance runs the same report as balance status. Each option literal takes a
	 * true/false argument. Brigadier rejects a reference outside 1,000 to 357,913,941 while
	 * parsing, before save is reached.
	 */
	static LiteralArgumentBuilder<CommandSourceStack> tree() {
		LiteralArgumentBuilder<CommandSourceStack> balance = Commands.<CommandSourceStack>m_82127_("balance")
				.executes(command -> status(command.getSource()));
		balance.then(Commands.<CommandSourceStack>m_82127_("status")
				.executes(command -> status(command.getSource())));
		balance.then(Commands.<CommandSourceStack>m_82127_("enable")
				.executes(command -> save(command.getSource(), () -> BalanceConfig.ENABLED.set(true))));
		balance.then(Commands.<CommandSourceStack>m_82127_("disable")
				.executes(command -> save(command.getSource(), () -> BalanceConfig.ENABLED.set(false))));
		balance.then(option("gravity", BalanceConfig.GRAVITY));
		balance.then(option("progression", BalanceConfig.PROGRESSION));
		balance.then(option("defense", BalanceConfig.DEFENSE));
		balance.then(option("tpcost", BalanceConfig.TP_COST));
		balance.then(Commands.<CommandSourceStack>m_82127_("reference")
				.then(Commands.m_82129_("level", IntegerArgumentType.integer(1_000, 357_913_941))
						.executes(command -> save(command.getSource(),
								() -> BalanceConfig.REFERENCE.set(IntegerArgumentType.getInteger(command, "level"))))));
		// native turns the master flag and all four overrides off; extended turns all five on.
		balance.then(Commands.<CommandSourceStack>m_82127_("preset")
				.then(preset("native", false))
				.then(preset("extended", true)));
		return balance;
	}

	/**
	 * Builds "<name> <enabled>" and writes the parsed boolean into the given config value. The
	 * literal has no executor of its own, so Brigadier reports an incomplete command when the
	 * argument is omitted.
	 */
	private static LiteralArgumentBuilder<CommandSourceStack> option(String name,
			ForgeConfigSpec.BooleanValue option) {
		return Commands.<CommandSourceStack>m_82127_(name)
				.then(Commands.m_82129_("enabled", BoolArgumentType.bool())
						.executes(command -> save(command.getSource(), () -> option
								.set(BoolArgumentType.getBool(command, "enabled")))));
	}

	private static LiteralArgumentBuilder<CommandSourceStack> preset(String name, boolean enabled) {
		return Commands.<CommandSourceStack>m_82127_(name)
				.executes(command -> save(command.getSource(), () -> {
					for (ForgeConfigSpec.BooleanValue option : new ForgeConfigSpec.BooleanValue[] {
							BalanceConfig.ENABLED, BalanceConfig.GRAVITY, BalanceConfig.PROGRESSION,
							BalanceConfig.DEFENSE, BalanceConfig.TP_COST }) {
						option.set(enabled);
					}
				}));
	}

	/**
	 * The steps must run in this order: apply in memory, write to disk, then sync, because
	 * syncBalance reads the file's bytes rather than the in-memory values. A failed sync returns 0
	 * even though the new values are already saved. A successful sync broadcasts to operators and
	 * returns status's result of 1.
	 */
	private static int save(CommandSourceStack source, Runnable update) {
		update.run();
		BalanceConfig.SPEC.save();
		try {
			BattlePowerSync.syncBalance(source.m_81377_());
		} catch (IOException exception) {
			source.m_81352_(Component
					.m_237113_("Balance saved. Client synchronization failed; reconnect to refresh."));
			return 0;
		}
		source.m_288197_(() -> Component.m_237113_("Balance saved and synchronized."), true);
		return status(source);
	}

	/**
	 * Always returns 1. The version list names only those of the four mod ids that are loaded, in
	 * this fixed order. Absent mods drop out of the stream, so the list can be empty.
	 */
	private static int status(CommandSourceStack source) {
		ModList mods = ModList.get();
		String versions = Stream.of("dragonminez", "dmzultra", "noeabosses", "dmzrevamp")
				.flatMap(id -> mods.getModContainerById(id).stream())
				.map(mod -> mod.getModId() + " " + mod.getModInfo().getVersion())
				.collect(Collectors.joining(", "));
		source.m_288197_(() -> Component.m_237113_("Balance enabled=" + BalanceConfig.ENABLED.get()
				+ ", reference=" + BalanceConfig.REFERENCE.get()
				+ ", DMZ max=" + ConfigManager.getServerConfig().getGameplay().getMaxValue()
				+ ", effective overrides: gravity=" + BalanceConfig.active(BalanceConfig.GRAVITY)
				+ ", progression=" + BalanceConfig.active(BalanceConfig.PROGRESSION)
				+ ", defense=" + (mods.isLoaded("dmzrevamp") ? "Revamp"
						: BalanceConfig.active(BalanceConfig.DEFENSE))
				+ ", TP cost=" + BalanceConfig.active(BalanceConfig.TP_COST)
				+ ". " + versions), false);
		// Console and other non-player sources get only the line above. A player also needs the
		// stats capability to get the gravity line.
		ServerPlayer player = source.m_230896_();
		if (player != null) {
			GeneralServerConfig.GravityConfig gravity = ConfigManager.getServerConfig().getGravity();
			StatsProvider.get(StatsCapability.INSTANCE, player).ifPresent(stats -> source.m_288197_(
					() -> Component.m_237113_("Gravity: machine="
							+ GravityLogic.getMachineGravity(player)
							+ ", configured machine limit=" + gravity.getDeviceMaxGravity()
							+ ", net=" + GravityLogic.getNetGravity(player)
							+ ", training bonus G=" + GravityLogic.getTrainingBonusGravity(player)
							+ ", hard stop at=" + gravity.getHardStopThreshold()
							+ ", TP factor=" + stats.getTpGravityMultiplier()), false));
		}
		return 1;
	}
}
