/*
 * Decides whether each mixin is applied, from which optional mods are in the loading mod list and
 * from method signatures read out of the dragonminez mod's own class files. Two lazily cached
 * flags describe that layout: whether StatsData has a separate getBaseDamageReduction(D)D and
 * whether Resources has addTrainingPoints(DZZ)V. shouldApplyMixin tests the mixin name against a
 * chain of suffix and package checks, and the first check that matches decides. A missing
 * dragonminez mod or an unreadable class file raises IllegalStateException instead of guessing.
 */
package de.sylaria.dmzbptp.mixin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraftforge.fml.loading.FMLLoader;
import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;

import org.apache.logging.log4j.LogManager;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public final class AuditPlugin implements IMixinConfigPlugin {
    /**
     * Null means the class file has not been read yet; after the first read the result is kept, so
     * each file is inspected at most once per plugin instance.
     */
    private Boolean splitDefense, doubleTp;
    private boolean usesSplitDefense() {
        if (splitDefense != null) return splitDefense;
        ModFileInfo mod = FMLLoader.getLoadingModList().getModFileById("dragonminez");
        if (mod == null) throw new IllegalStateException("DragonMineZ is required");
        try (var stream = Files.newInputStream(mod.getFile().findResource(
                "com/dragonminez/common/stats/StatsData.class"))) {
            ClassNode node = new ClassNode();
            // SKIP_CODE leaves method bodies out, because only names and descriptors are compared.
            new ClassReader(stream).accept(node, ClassReader.SKIP_CODE);
            splitDefense = node.methods.stream().anyMatch(m ->
                    m.name.equals("getBaseDamageReduction") && m.desc.equals("(D)D"));
            LogManager.getLogger("DMZBPTP").info("[DMZBPTP] Separate base-defense method (2.2.1 compatibility): {}", splitDefense);
            return splitDefense;
        } catch (IOException exception) {
            throw new IllegalStateException("Cannot inspect DragonMineZ defense layout", exception);
        }
    }
    /**
     * The same lazy check as usesSplitDefense, but run against Resources. A true result selects
     * the dmz22 mixins and turns off the legacy ResourcesMixin, CharacterStatsScreenMixin and
     * TpGainEventsMixin.
     */
    private boolean usesDoubleTp() {
        if (doubleTp != null) return doubleTp;
        ModFileInfo mod = FMLLoader.getLoadingModList().getModFileById("dragonminez");
        if (mod == null) throw new IllegalStateException("DragonMineZ is required");
        try (var stream = Files.newInputStream(mod.getFile().findResource(
                "com/dragonminez/common/stats/character/Resources.class"))) {
            ClassNode node = new ClassNode();
            new ClassReader(stream).accept(node, ClassReader.SKIP_CODE);
            doubleTp = node.methods.stream().anyMatch(m ->
                    m.name.equals("addTrainingPoints") && m.desc.equals("(DZZ)V"));
            LogManager.getLogger("DMZBPTP").info("[DMZBPTP] Resources bytecode selected {} compatibility",
                    doubleTp ? "2.2 double TP" : "2.1.3 legacy");
            return doubleTp;
        } catch (IOException exception) {
            throw new IllegalStateException("Cannot inspect DragonMineZ Resources", exception);
        }
    }
    @Override public void onLoad(String mixinPackage) { LogManager.getLogger("DMZBPTP").info("[DMZBPTP] Mixin config loaded: dmzbptpscaling.mixins.json"); }
    @Override public String getRefMapperConfig() { return null; }
    @Override
    public boolean shouldApplyMixin(String target, String mixin) {
        // Compatibility packages for optional mods apply only when the mod with the matching id is
        // loaded.
        if (mixin.contains(".compat.ultra."))
            return FMLLoader.getLoadingModList().getModFileById("dmzultra") != null;
        if (mixin.contains(".compat.sparking."))
            return FMLLoader.getLoadingModList().getModFileById("dmzsparking") != null;
        // With double TP, the 221 screen variant needs the separate defense method and the 22
        // variant needs it absent, so at most one applies. These suffix checks run before the
        // .compat.dmz22. package test, so a mixin matching both is decided here.
        if (mixin.endsWith(".CharacterStatsScreen221Mixin"))
            return usesDoubleTp() && usesSplitDefense();
        if (mixin.endsWith(".CharacterStatsScreen22Mixin"))
            return usesDoubleTp() && !usesSplitDefense();
        if (mixin.endsWith(".ProgressionBalance221Mixin"))
            return usesDoubleTp() && usesSplitDefense() && FMLLoader.getLoadingModList().getModFileById("dmzrevamp") == null;
        if (mixin.contains(".compat.dmz22."))
            return usesDoubleTp();
        // The legacy Resources, stats-screen and TP-event mixins apply only when the
        // double-argument addTrainingPoints is missing.
        if (mixin.endsWith(".ResourcesMixin"))
            return !usesDoubleTp();
        if (mixin.endsWith(".CharacterStatsScreenMixin"))
            return !usesDoubleTp();
        if (mixin.endsWith(".TpGainEventsMixin"))
            return !usesDoubleTp();
        if (mixin.endsWith(".RevampSourceConfigMixin") || mixin.endsWith(".RevampBattlePowerSourceMixin"))
            return FMLLoader.getLoadingModList().getModFileById("dmzrevamp") != null;
        if (mixin.endsWith(".RevampAndroidBattlePowerMixin"))
            return FMLLoader.getLoadingModList().getModFileById("dmzrevamp") != null;
        if (mixin.endsWith(".ProgressionBalanceMixin") || mixin.endsWith(".RevampProgressionBalanceMixin")) {
            boolean revamp = FMLLoader.getLoadingModList().getModFileById("dmzrevamp") != null;
            // Each of the pair applies only when the loaded state of dmzrevamp matches it: the
            // Revamp variant with dmzrevamp present, the normal one without it.
            boolean apply = revamp == mixin.endsWith(".RevampProgressionBalanceMixin");
            if (apply && revamp) LogManager.getLogger("DMZBPTP")
                    .info("[DMZBPTP] DMZ Revamp compatibility: retaining TP cost/progression hooks; defense reference and curve are provided by Revamp. Normal ProgressionBalanceMixin is not applied.");
            // The normal variant is also refused when StatsData has the separate defense method.
            // For example, no dmzrevamp plus split defense gives apply true but returns false,
            // which leaves that case to ProgressionBalance221Mixin.
            return apply && (revamp || !usesSplitDefense());
        }
        // The adapter needs both the noeabosses mod and its PassiveTrainingReward class. A version
        // outside the audited set gets the mixin without any inspection.
        if (mixin.endsWith(".NoeaPassiveRewardMixin")) {
            ModFileInfo mod = FMLLoader.getLoadingModList().getModFileById("noeabosses");
            if (mod == null) return false;
            Path path = mod.getFile().findResource("com/butterjaffa/noeabosses/PassiveTrainingReward.class");
            if (!Files.exists(path)) return false;
            boolean audited = mod.getMods().stream().anyMatch(m -> m.getModId().equals("noeabosses")
                    && Set.of("1.2.0-dmz22-dev.7-incomplete", "1.2.0-dmz221-dev.8-incomplete",
                    "1.2.0-dmz221-dev.9-incomplete", "1.2.2").contains(m.getVersion().toString()));
            if (!audited) return true;
            try (var stream = Files.newInputStream(path)) {
                ClassNode node = new ClassNode();
                // Flags 0 reads full method bodies, because the instructions of award are checked.
                new ClassReader(stream).accept(node, 0);
                MethodNode award = node.methods.stream()
                        .filter(m -> m.name.equals("award") && m.desc.equals(
                                "(Lcom/dragonminez/common/stats/character/Resources;D)V"))
                        .findFirst().orElseThrow(() -> new IllegalStateException(
                                "Audited Noea passive award signature changed"));
                // ASM marks labels, line numbers and frames with opcode -1, so keeping opcode >= 0
                // leaves only real instructions to compare.
                ArrayList<AbstractInsnNode> instructions = new ArrayList<>();
                for (AbstractInsnNode instruction : award.instructions)
                    if (instruction.getOpcode() >= 0) instructions.add(instruction);
                // Matches a body that loads slot 0 and the double in slot 1, calls
                // Resources.addBoostedTrainingPoints(D)V and returns, which is a method that only
                // forwards to that call.
                boolean nativeDelegate = instructions.size() == 4
                        && instructions.get(0) instanceof VarInsnNode load
                        && load.getOpcode() == Opcodes.ALOAD && load.var == 0
                        && instructions.get(1) instanceof VarInsnNode amount
                        && amount.getOpcode() == Opcodes.DLOAD && amount.var == 1
                        && instructions.get(2) instanceof MethodInsnNode call
                        && call.getOpcode() == Opcodes.INVOKEVIRTUAL
                        && call.owner.equals("com/dragonminez/common/stats/character/Resources")
                        && call.name.equals("addBoostedTrainingPoints") && call.desc.equals("(D)V")
                        && instructions.get(3).getOpcode() == Opcodes.RETURN;
                // An audited version must have both the double-TP layout and exactly this
                // forwarding body. Anything else stops loading rather than applying the adapter to
                // code that was not checked.
                if (!usesDoubleTp() || !nativeDelegate) throw new IllegalStateException(
                        "Audited Noea native boosted TP path changed");
                LogManager.getLogger("DMZBPTP").info("[DMZBPTP] Audited Noea double passive award uses existing Resources22/TpAwards22 boosted path; legacy float adapter not selected");
                // The audited award already goes through addBoostedTrainingPoints, so the
                // float-based NoeaPassiveRewardMixin is left out.
                return false;
            } catch (IOException exception) {
                throw new IllegalStateException("Cannot inspect Noea passive award", exception);
            }
        }
        // Mixins that match no check are applied.
        return true;
    }
    @Override public void acceptTargets(Set<String> mine, Set<String> others) {}
    @Override public List<String> getMixins() { return null; }
    @Override public void preApply(String name, ClassNode node, String mixin, IMixinInfo info) {}
    /**
     * Mixin calls this only after a mixin was applied, so each log line confirms that its required
     * injections matched.
     */
    @Override public void postApply(String name, ClassNode node, String mixin, IMixinInfo info) {
        LogManager.getLogger("DMZBPTP").info("[DMZBPTP] APPLIED {} -> {} (required injection targets matched)", mixin, name);
    }
}
