/* Stand-in for Minecraft's class of this name: only the members the mod and the host call (SRG names). */
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag(); }
    public double m_128459_(String key) { return values.get(key) instanceof Number n ? n.doubleValue() : 0.0; }
    public int m_128451_(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }
    public long m_128454_(String key) { return values.get(key) instanceof Number n ? n.longValue() : 0L; }
    public void m_128365_(String key, CompoundTag tag) { values.put(key, tag); }
    public void m_128347_(String key, double value) { values.put(key, value); }
    public void m_128405_(String key, int value) { values.put(key, value); }
    public void m_128356_(String key, long value) { values.put(key, value); }
}
