/*
 * Listens for the local client player logging out and then clears the client-side state held in
 * BattlePowerSync.
 */
package de.sylaria.dmzbptp;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = DMZBattlePowerTPScaling.MODID, value = Dist.CLIENT)
public final class ClientConnection {
    @SubscribeEvent
    public static void logout(ClientPlayerNetworkEvent.LoggingOut event) { BattlePowerSync.clearClient(); }
    private ClientConnection() {}
}
