/* Stand-in for Forge's class of this name: only the members the mod and the host call. */
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraftforge.fml.config.ModConfig;

/**
 * The values of one config file, written and read as flat TOML: top-level keys, then one table
 * per pushed section. A missing, unreadable or out-of-range value falls back to its default.
 */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private ModConfig config;
    private boolean loaded;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    public boolean isLoaded() { return loaded; }
    public void setConfig(ModConfig config) { this.config = config; }
    public void save() { config.save(); }

    /** Reads TOML text into the values; false when any value had to be set to its default. */
    public boolean read(String toml) {
        Map<String, String> raw = new LinkedHashMap<>();
        String section = "";
        for (String line : toml.split("\\R")) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.startsWith("[") && line.endsWith("]")) { section = line.substring(1, line.length() - 1).strip() + "."; continue; }
            int equals = line.indexOf('=');
            // All double quotes are removed and any text after '=' is kept whole, so an inline '#'
            // comment makes the value unreadable; a TOML parser strips such comments.
            if (equals > 0) raw.put(section + line.substring(0, equals).strip(), line.substring(equals + 1).strip().replace("\"", ""));
        }
        boolean complete = true;
        for (ConfigValue<?> value : values) complete &= value.read(raw.get(value.path));
        loaded = true;
        return complete;
    }

    public String write() {
        StringBuilder out = new StringBuilder();
        String section = "";
        for (ConfigValue<?> value : values) {
            int dot = value.path.lastIndexOf('.');
            String table = dot < 0 ? "" : value.path.substring(0, dot);
            if (!table.equals(section)) { out.append("\n[").append(table).append("]\n"); section = table; }
            String indent = table.isEmpty() ? "" : "\t";
            for (String comment : value.comment) out.append(indent).append("#").append(comment).append('\n');
            out.append(indent).append(value.path.substring(dot + 1)).append(" = ").append(value.text()).append('\n');
        }
        return out.toString();
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> path = new ArrayList<>();
        private String[] comment = new String[0];

        public Builder comment(String... lines) { comment = lines; return this; }
        public Builder push(String name) { path.add(name); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }

        private <T, V extends ConfigValue<T>> V add(V value) { values.add(value); comment = new String[0]; return value; }
        private String path(String name) { return path.isEmpty() ? name : String.join(".", path) + "." + name; }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), comment, defaultValue));
        }
        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), comment, defaultValue, min, max));
        }
        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), comment, defaultValue, min, max));
        }
        public <E extends Enum<E>> EnumValue<E> defineEnum(String name, E defaultValue) {
            return add(new EnumValue<>(path(name), comment, defaultValue));
        }
        public ForgeConfigSpec build() { return new ForgeConfigSpec(List.copyOf(values)); }
    }

    public static class ConfigValue<T> {
        final String path;
        final String[] comment;
        private final T defaultValue;
        private final Function<String, T> parser;
        private final Predicate<T> valid;
        private T value;

        ConfigValue(String path, String[] comment, T defaultValue, Function<String, T> parser, Predicate<T> valid) {
            this.path = path; this.comment = comment; this.defaultValue = defaultValue; this.parser = parser; this.valid = valid;
            value = defaultValue;
        }

        boolean read(String text) {
            T parsed = null;
            try { if (text != null) parsed = parser.apply(text); } catch (RuntimeException ignored) { }
            boolean ok = parsed != null && valid.test(parsed);
            value = ok ? parsed : defaultValue;
            return ok;
        }

        String text() { return value instanceof Enum<?> e ? "\"" + e.name() + "\"" : String.valueOf(value); }

        /**
         * Returns the default until read runs; Forge's ConfigValue throws IllegalStateException
         * when its config is not loaded yet.
         */
        public T get() { return value; }
        public void set(T value) { this.value = value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, String[] comment, boolean defaultValue) {
            super(path, comment, defaultValue, s -> s.equals("true") ? Boolean.TRUE : s.equals("false") ? Boolean.FALSE : null, v -> true);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, String[] comment, int defaultValue, int min, int max) {
            super(path, comment, defaultValue, Integer::valueOf, v -> v >= min && v <= max);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, String[] comment, double defaultValue, double min, double max) {
            super(path, comment, defaultValue, Double::valueOf, v -> v >= min && v <= max);
        }
    }

    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        EnumValue(String path, String[] comment, E defaultValue) {
            super(path, comment, defaultValue, s -> Enum.valueOf(defaultValue.getDeclaringClass(), s), v -> true);
        }
    }
}
