// Stand-in for Minecraft 1.20.1 (stubs/, not the game): only what quasavia and its example call.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds tags by key; contains with type 99, any number tag in the game, matches nothing here.
 */
public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new HashMap<>();

    @Override public int m_7060_() { return 10; }
    public void m_128359_(String key, String value) { tags.put(key, new StringTag(value)); }
    public void m_128405_(String key, int value) { tags.put(key, new IntTag(value)); }
    public Tag m_128365_(String key, Tag value) { return tags.put(key, value); }
    public Tag m_128423_(String key) { return tags.get(key); }
    public boolean m_128425_(String key, int type) { return tags.containsKey(key) && tags.get(key).m_7060_() == type; }
    public String m_128461_(String key) { return tags.get(key) instanceof StringTag tag ? tag.value() : ""; }
    public int m_128451_(String key) { return tags.get(key) instanceof IntTag tag ? tag.value() : 0; }
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag(); }
    public ListTag m_128437_(String key, int type) {
        return tags.get(key) instanceof ListTag list && (list.isEmpty() || list.m_7264_() == type) ? list : new ListTag();
    }
}
