/* Stand-in for the optional mod's class of this name: only the members the mod and the host call, with plain bodies. */
package com.yami.dmzsparking.client.menu.frame;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.dragonminez.common.stats.StatsData;

import net.minecraft.network.chat.Component;

public class StatsTexts {
    public static Component tpMultiplier(StatsData data) {
        return Component.m_237113_(String.format(Locale.ROOT, "TP multiplier: x%.2f", data.getTpTotalMultiplier()));
    }

    public static List<Component> tpParts(StatsData data) {
        List<Component> parts = new ArrayList<>();
        parts.add(Component.m_237113_(String.format(Locale.ROOT, "Progression: x%.2f", data.getProgressionTpGainMultiplier())));
        parts.add(Component.m_237113_(String.format(Locale.ROOT, "Gravity: x%.2f", data.getTpGravityMultiplier())));
        return parts;
    }
}
