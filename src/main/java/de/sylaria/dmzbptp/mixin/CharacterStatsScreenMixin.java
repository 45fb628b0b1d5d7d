/*
 * Adjusts the client stats screen's TP multiplier tooltip. The total held in local slot 28 of
 * renderTpMultiplierInfo is combined with the battle-power multiplier, and a line showing that
 * multiplier is appended. Both hooks read the same BattlePowerSync view of the shadowed statsData.
 */
package de.sylaria.dmzbptp.mixin;

import com.dragonminez.client.gui.character.CharacterStatsScreen;
import com.dragonminez.common.stats.StatsData;

import de.sylaria.dmzbptp.BattlePowerSync;

import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(value = CharacterStatsScreen.class, remap = false)
public abstract class CharacterStatsScreenMixin {
    @Shadow private StatsData statsData;

    /**
     * Runs on every store to slot 28 and writes settings().combine of the native total and the
     * multiplier, so later reads in the method see the combined value.
     */
    @ModifyVariable(method = "renderTpMultiplierInfo(Lnet/minecraft/client/gui/GuiGraphics;II)V",
            at = @At("STORE"), index = 28, require = 1, allow = 1)
    private double dmzbptp$scaleTotal(double original) {
        BattlePowerSync.Snapshot view = BattlePowerSync.view(statsData);
        return view.settings().combine(original, view.multiplier());
    }

    @ModifyArg(method = "renderTpMultiplierInfo(Lnet/minecraft/client/gui/GuiGraphics;II)V",
            at = @At(value = "INVOKE",
                    target = "Lcom/dragonminez/client/util/TextUtil;renderAdvancedTooltip(Lnet/minecraft/client/gui/GuiGraphics;Lnet/minecraft/client/gui/Font;IIIILnet/minecraft/network/chat/Component;Ljava/util/List;Ljava/util/List;I)V"),
            index = 8, require = 1, allow = 1)
    private List<Component> dmzbptp$appendBreakdown(List<Component> original) {
        BattlePowerSync.Snapshot view = BattlePowerSync.view(statsData);
        // Argument index 8 is the second List parameter of renderAdvancedTooltip, and the line is
        // added to it in place. Locale.ROOT keeps a dot as the decimal mark, so 1.5 shows as
        // "Battle Power: x1.50".
        original.add(Component.m_237113_(String.format(Locale.ROOT,
                "Battle Power: x%.2f", view.multiplier())).m_130940_(ChatFormatting.AQUA));
        return original;
    }
}
