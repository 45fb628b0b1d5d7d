/*
 * On the client's mod-bus setup event, queues DMZ Ultra client compatibility only when the
 * dmzultra mod is loaded. It also logs the name of DragonMineZ's character stats screen class.
 * Both run later on the main thread through enqueueWork.
 */
package de.sylaria.dmzbptp;

import com.dragonminez.client.gui.character.CharacterStatsScreen;
import com.mojang.logging.LogUtils;

import de.sylaria.dmzbptp.compat.ultra.UltraClientCompat;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = DMZBattlePowerTPScaling.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
@SuppressWarnings("null")
public final class ClientSetup {
	@SubscribeEvent
	public static void setup(FMLClientSetupEvent event) {
		if (ModList.get().isLoaded("dmzultra")) {
			event.enqueueWork(UltraClientCompat::init);
		}
		event.enqueueWork(() -> LogUtils.getLogger().info("[DMZBPTP] Client target loaded: {}",
				CharacterStatsScreen.class.getName()));
	}
}
