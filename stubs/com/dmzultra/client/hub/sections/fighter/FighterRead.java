/* Stand-in for the optional mod's class of this name: only the members the mod and the host call, with plain bodies. */
package com.dmzultra.client.hub.sections.fighter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.DoubleSupplier;

import com.dragonminez.common.stats.StatsData;

import net.minecraft.resources.ResourceLocation;

/** The fighter hub's TP factor rows: one translation key, icon and value each. */
public class FighterRead {
    public static List<String> tpFactors(StatsData s) {
        List<String> out = new ArrayList<>();
        add(out, "tp_multiplier.tooltip.progression", new ResourceLocation("dmzultra", "progression"), s::getProgressionTpGainMultiplier);
        add(out, "tp_multiplier.tooltip.gravity", new ResourceLocation("dmzultra", "gravity"), s::getTpGravityMultiplier);
        add(out, "tp_multiplier.tooltip.total", new ResourceLocation("dmzultra", "total"), s::getTpTotalMultiplier);
        return out;
    }

    static void add(List<String> out, String translationKey, ResourceLocation icon, DoubleSupplier factor) {
        double value = factor.getAsDouble();
        out.add(String.format(Locale.ROOT, "%s (%s): x%.2f", translationKey, icon, value));
    }
}
