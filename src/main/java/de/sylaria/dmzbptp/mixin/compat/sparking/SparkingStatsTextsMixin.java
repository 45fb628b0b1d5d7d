/*
 * Adjusts the optional stats text helpers. The total training point multiplier is combined with
 * the battle power multiplier in the same way as the stats page. The training point breakdown also
 * gets an extra line showing the battle power multiplier on its own.
 */
package de.sylaria.dmzbptp.mixin.compat.sparking;

import com.dragonminez.common.stats.StatsData;

import de.sylaria.dmzbptp.BattlePowerSync;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.yami.dmzsparking.client.menu.frame.StatsTexts", remap = false)
public abstract class SparkingStatsTextsMixin {

    @Redirect(method = "tpMultiplier",
            at = @At(value = "INVOKE", target = "Lcom/dragonminez/common/stats/StatsData;getTpTotalMultiplier()D"),
            require = 1, allow = 1)
    private static double dmzbptp$displayTotal(StatsData data) {
        // Combined through the snapshot's settings, as in SparkingStatsPageMixin, so the text and
        // the page plate show the same total.
        BattlePowerSync.Snapshot view = BattlePowerSync.view(data);
        return view.settings().combine(data.getTpTotalMultiplier(), view.multiplier());
    }

    @Inject(method = "tpParts", at = @At("RETURN"), cancellable = true, require = 1, allow = 1)
    private static void dmzbptp$breakdown(StatsData data, CallbackInfoReturnable<List<Component>> cir) {
        // Copying into a new ArrayList lets a line be appended whatever kind of list the target
        // returned.
        ArrayList<Component> lines = new ArrayList<>(cir.getReturnValue());
        // Locale.ROOT keeps a dot as the decimal separator, and two decimals are shown: a
        // multiplier of 1.234 prints as "Battle Power: x1.23".
        lines.add(Component.m_237113_(String.format(Locale.ROOT, "Battle Power: x%.2f",
                BattlePowerSync.view(data).multiplier())).m_130940_(ChatFormatting.AQUA));
        cir.setReturnValue(lines);
    }
}
