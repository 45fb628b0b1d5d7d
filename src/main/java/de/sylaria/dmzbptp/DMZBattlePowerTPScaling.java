/*
 * Mod entry point. The constructor registers two server configs: the balance spec as
 * dmzbptpscaling-server.toml, the name BattlePowerSync.balanceFile looks up, and the battle-power
 * spec as dmzbptpscaling-battle-power-server.toml. It then registers the network messages before
 * any can be sent, and logs the mod version and a DragonMineZ class name.
 */
package de.sylaria.dmzbptp;

import com.dragonminez.common.stats.character.Resources;
import com.mojang.logging.LogUtils;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod(DMZBattlePowerTPScaling.MODID)
@SuppressWarnings("null")
public final class DMZBattlePowerTPScaling {
	public static final String MODID = "dmzbptpscaling";

	public DMZBattlePowerTPScaling() {
		ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, BalanceConfig.SPEC,
				MODID + "-server.toml");
		ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, BattlePowerConfig.SPEC,
				MODID + "-battle-power-server.toml");
		BattlePowerSync.init();
		LogUtils.getLogger().info(
				"[DMZBPTP] {} loaded; independent BP modes; progression continues beyond the balance reference; optional Noea passive rewards supported.",
				ModLoadingContext.get().getActiveContainer().getModInfo().getVersion());
		LogUtils.getLogger().info("[DMZBPTP] Common target loaded: {}",
				Resources.class.getName());
	}
}
