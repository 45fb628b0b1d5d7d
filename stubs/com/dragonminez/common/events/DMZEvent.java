/* Stand-in for DragonMineZ's class of this name (2.2.1 layout): only the members the mod and the host call, with plain bodies. */
package com.dragonminez.common.events;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class DMZEvent extends Event {
    /** Posted before training points are added; listeners may change or cancel the gain. */
    public static class TPGainEvent extends DMZEvent {
        private final Player player;
        private int tpGain;

        public TPGainEvent(Player player, int tpGain) { this.player = player; this.tpGain = tpGain; }

        public Player getPlayer() { return player; }
        public int getTpGain() { return tpGain; }
        public void setTpGain(int tpGain) { this.tpGain = tpGain; }
    }
}
