/*
 * Checks which mixins AuditPlugin.shouldApplyMixin accepts for made-up DragonMineZ and add-on mod
 * setups. Helpers write class files with ASM into one temporary subfolder per mod id, then
 * register that subfolder as the mod's file in a new LoadingModList given to FMLLoader. Every
 * DragonMineZ entry gets version "x", so the tests expect its layout to follow method descriptors
 * alone. The mod list must be fully built before select runs, since each select asks a fresh
 * plugin.
 */
package de.sylaria.dmzbptp.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.loading.FMLLoader;
import net.minecraftforge.fml.loading.LoadingModList;
import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/** AuditPlugin's selection for the DragonMineZ layouts, read from class files generated here. */
class AuditPluginTest {
    private static final String RESOURCES = "com/dragonminez/common/stats/character/Resources";
    private static final String NOEA = "com/butterjaffa/noeabosses/PassiveTrainingReward";

    @TempDir Path dir;
    private final List<ModFileInfo> mods = new ArrayList<>();

    /**
     * Resets the loader to an empty mod list so one test's mods are not seen by the next.
     */
    @AfterEach
    void clearMods() { FMLLoader.setLoadingModList(new LoadingModList(List.of())); }

    /** Writes a class with the given abstract methods and lists the folder as the mod's file. */
    private void mod(String id, String version, String type, String... methods) throws IOException {
        // COMPUTE_MAXS makes ASM work out stack and local sizes itself, which is why award can
        // pass visitMaxs(0, 0).
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        // The class is abstract so its methods need no code; only their names and descriptors
        // matter.
        writer.visit(Opcodes.V17, Opcodes.ACC_PUBLIC | Opcodes.ACC_ABSTRACT, type, null, "java/lang/Object", null);
        // Methods come as name, descriptor pairs, so an odd count fails with an index error.
        for (int i = 0; i < methods.length; i += 2)
            writer.visitMethod(Opcodes.ACC_PUBLIC | Opcodes.ACC_ABSTRACT, methods[i], methods[i + 1], null, null).visitEnd();
        writer.visitEnd();
        write(id, version, type, writer);
    }

    private void write(String id, String version, String type, ClassWriter writer) throws IOException {
        // Classes of one mod share its subfolder, so dragonMineZ's two classes sit together and
        // rewriting a type replaces its file.
        Path file = dir.resolve(id).resolve(type + ".class");
        Files.createDirectories(file.getParent());
        Files.write(file, writer.toByteArray());
        add(id, version);
    }

    private void add(String id, String version) {
        // Drops any earlier entry whose first mod has this id, so a rewrite or version change
        // leaves exactly one entry.
        mods.removeIf(m -> m.getMods().get(0).getModId().equals(id));
        mods.add(new ModFileInfo(dir.resolve(id), id, version));
        // A new LoadingModList is installed after each change so the next select sees the current
        // entries.
        FMLLoader.setLoadingModList(new LoadingModList(mods));
    }

    /** A DragonMineZ with (doubleTp) addTrainingPoints(DZZ)V and (split) getBaseDamageReduction(D)D. */
    private void dragonMineZ(boolean doubleTp, boolean split) throws IOException {
        mod("dragonminez", "x", RESOURCES, "addTrainingPoints", doubleTp ? "(DZZ)V" : "(I)V");
        mod("dragonminez", "x", "com/dragonminez/common/stats/StatsData", "getBaseDamageReduction", split ? "(D)D" : "()D");
    }

    /** A noeabosses whose static award(Resources, double) calls the named Resources method. */
    private void noea(String version, String call) throws IOException {
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        writer.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, NOEA, null, "java/lang/Object", null);
        // Being static, award finds the Resources in local slot 0 and the double in slots 1 and 2.
        MethodVisitor award = writer.visitMethod(Opcodes.ACC_PUBLIC | Opcodes.ACC_STATIC, "award", "(L" + RESOURCES + ";D)V", null, null);
        award.visitCode();
        award.visitVarInsn(Opcodes.ALOAD, 0);
        award.visitVarInsn(Opcodes.DLOAD, 1);
        // Only this called name differs between the bodies the tests write, and the expected
        // answer turns on it together with the version.
        award.visitMethodInsn(Opcodes.INVOKEVIRTUAL, RESOURCES, call, "(D)V", false);
        award.visitInsn(Opcodes.RETURN);
        award.visitMaxs(0, 0);
        award.visitEnd();
        write("noeabosses", version, NOEA, writer);
    }

    /** One fresh plugin's answers, in order, for the mixins named below de.sylaria.dmzbptp.mixin. */
    private static List<Boolean> select(String... mixins) {
        AuditPlugin plugin = new AuditPlugin();
        List<Boolean> chosen = new ArrayList<>();
        // Every call passes the same dummy target, so only the mixin name and the mod list vary.
        for (String mixin : mixins) chosen.add(plugin.shouldApplyMixin("target", "de.sylaria.dmzbptp.mixin." + mixin));
        return chosen;
    }

    /**
     * This order fixes each boolean's position in the expected lists below.
     */
    private static final String[] LAYOUT = {"ResourcesMixin", "CharacterStatsScreenMixin", "TpGainEventsMixin",
            "compat.dmz22.Resources22Mixin", "compat.dmz22.CharacterStatsScreen22Mixin", "compat.dmz221.CharacterStatsScreen221Mixin",
            "ProgressionBalanceMixin", "compat.dmz221.ProgressionBalance221Mixin", "compat.revamp.RevampProgressionBalanceMixin"};

    @Test
    void eachDragonMineZLayoutSelectsItsOwnMixins() throws IOException {
        // With (I)V and ()D only the four mixins outside compat apply.
        dragonMineZ(false, false);
        assertEquals(List.of(true, true, true, false, false, false, true, false, false), select(LAYOUT));
        // (DZZ)V with ()D swaps in both dmz22 mixins and keeps ProgressionBalanceMixin.
        dragonMineZ(true, false);
        assertEquals(List.of(false, false, false, true, true, false, true, false, false), select(LAYOUT));
        // Adding (D)D moves the screen and balance choices to their dmz221 mixins while
        // Resources22Mixin stays.
        dragonMineZ(true, true);
        assertEquals(List.of(false, false, false, true, false, true, false, true, false), select(LAYOUT));
        // Listing dmzrevamp moves only the balance choice, to RevampProgressionBalanceMixin.
        add("dmzrevamp", "1");
        assertEquals(List.of(false, false, false, true, false, true, false, false, true), select(LAYOUT));
    }

    @Test
    void optionalModMixinsFollowTheModList() throws IOException {
        dragonMineZ(true, true);
        String[] optional = {"compat.ultra.UltraStatsMixin", "compat.sparking.SparkingStatsPageMixin",
                "compat.revamp.RevampSourceConfigMixin", "compat.revamp.RevampAndroidBattlePowerMixin", "NoeaPassiveRewardMixin"};
        assertEquals(List.of(false, false, false, false, false), select(optional));
        add("dmzultra", "1");
        add("dmzsparking", "1");
        add("dmzrevamp", "1");
        // noeabosses is listed without any class file, so its mixin stays off while the other four
        // apply.
        add("noeabosses", "1.2.2");
        assertEquals(List.of(true, true, true, true, false), select(optional), "no PassiveTrainingReward class");
        noea("1.3.0", "addTrainingPoints");
        assertEquals(List.of(true), select("NoeaPassiveRewardMixin"), "unaudited version");
        // A 1.2.2 body that forwards to addBoostedTrainingPoints is expected to leave the mixin
        // off.
        noea("1.2.2", "addBoostedTrainingPoints");
        assertEquals(List.of(false), select("NoeaPassiveRewardMixin"), "audited forwarding body");
    }

    @Test
    void refusesToGuessWithoutReadableDragonMineZOrAnAuditedBody() throws IOException {
        // With no dragonminez entry, a layout-dependent mixin must throw rather than fall back to
        // a default.
        assertThrows(IllegalStateException.class, () -> select("compat.dmz22.Resources22Mixin"));
        add("dragonminez", "x");
        // A dragonminez entry whose folder holds no class files throws as well.
        assertThrows(IllegalStateException.class, () -> select("compat.dmz22.Resources22Mixin"));
        dragonMineZ(true, true);
        noea("1.2.2", "addTrainingPoints");
        // A 1.2.2 body calling addTrainingPoints instead of the forwarding call is expected to
        // throw.
        assertThrows(IllegalStateException.class, () -> select("NoeaPassiveRewardMixin"));
    }
}
