/*
 * Sends the float addTrainingPoints call in PassiveTrainingReward.award to TpAwards.passiveAward
 * with the same Resources and amount. @Pseudo lets the target class be absent. AuditPlugin applies
 * this mixin only when noeabosses and that class exist and the version is not one it audited.
 */
package de.sylaria.dmzbptp.mixin;

import com.dragonminez.common.stats.character.Resources;

import de.sylaria.dmzbptp.TpAwards;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo @Mixin(targets = "com.butterjaffa.noeabosses.PassiveTrainingReward", remap = false)
public abstract class NoeaPassiveRewardMixin {
    @Redirect(method = "award(Lcom/dragonminez/common/stats/character/Resources;F)V",
            at = @At(value = "INVOKE", target = "Lcom/dragonminez/common/stats/character/Resources;addTrainingPoints(F)V"),
            require = 1, allow = 1)
    private static void dmzbptp$preservePassiveBase(Resources resources, float amount) {
        TpAwards.passiveAward(resources, amount);
    }
}
