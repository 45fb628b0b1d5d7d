/*
 * Stand-in for Forge's transforming class loader: loads the mod, the stand-in game and the host
 * itself from the class path on its own, and runs each class through the Mixin transformer.
 * Java, Mixin, ASM, the logging libraries, Gson, Guava and this launcher package stay with the
 * parent loader.
 */
package net.minecraftforge.fml.loading.mixin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class StandInClassLoader extends ClassLoader {
    private static final String[] PARENT_FIRST = {"java.", "javax.", "jdk.", "sun.", "org.spongepowered.", "org.objectweb.",
            "org.slf4j.", "org.apache.", "com.google.", "org.junit.", "org.opentest4j.", "net.minecraftforge.fml.loading.mixin."};

    private StandInClassLoader(ClassLoader parent) { super("forge-stand-in", parent); }

    /** The loader that the host runs in; Mixin starts once the host has listed the mods. */
    public static ClassLoader create() {
        StandInClassLoader loader = new StandInClassLoader(StandInClassLoader.class.getClassLoader());
        StandInMixinService.loader = loader;
        Thread.currentThread().setContextClassLoader(loader);
        return loader;
    }

    /** Boots Mixin with the given configs; every class loaded afterwards goes through them. */
    public static void startMixin(String... configs) throws ReflectiveOperationException {
        MixinBootstrap.init();
        for (String config : configs) Mixins.addConfiguration(config);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        if (StandInMixinService.transformer == null) throw new IllegalStateException("Mixin offered no transformer");
    }

    byte[] classBytes(String name) throws IOException {
        try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        for (String prefix : PARENT_FIRST) if (name.startsWith(prefix)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                byte[] bytes;
                try { bytes = classBytes(name); } catch (IOException e) { throw new ClassNotFoundException(name, e); }
                if (bytes == null) throw new ClassNotFoundException(name);
                if (StandInMixinService.transformer != null) bytes = StandInMixinService.transformer.transformClassBytes(name, name, bytes);
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(loaded);
            return loaded;
        }
    }
}
