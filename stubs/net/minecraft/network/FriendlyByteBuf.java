// Stand-in for Minecraft 1.20.1 (stubs/, not the game): only what quasavia and its example call.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.nbt.CompoundTag;

/** Keeps written values in order and reads them back; strings longer than the limit fail both ways. */
public class FriendlyByteBuf {
    private final Deque<Object> values = new ArrayDeque<>();

    public FriendlyByteBuf m_130130_(int value) { values.add(value); return this; }
    public int m_130242_() { return (Integer) values.remove(); }
    public FriendlyByteBuf m_130068_(Enum<?> value) { return m_130130_(value.ordinal()); }
    public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[m_130242_()]; }
    public FriendlyByteBuf m_130079_(CompoundTag tag) { values.add(tag); return this; }
    public CompoundTag m_130260_() { return (CompoundTag) values.remove(); }
    public FriendlyByteBuf m_130072_(String value, int max) { values.add(limit(value, max)); return this; }
    public String m_130136_(int max) { return limit((String) values.remove(), max); }

    private static String limit(String value, int max) {
        // Throws IllegalStateException, while the game throws EncoderException on write and
        // DecoderException on read.
        if (value.length() > max) throw new IllegalStateException("string longer than " + max);
        return value;
    }
}
