// Stand-in for Minecraft 1.20.1 (stubs/, not the game): only what quasavia and its example call.
package net.minecraft.nbt;

import java.util.ArrayList;

/** Holds elements of one type only. */
public class ListTag extends ArrayList<Tag> implements Tag {
    @Override public int m_7060_() { return 9; }
    public int m_7264_() { return isEmpty() ? 0 : get(0).m_7060_(); }
    public CompoundTag m_128728_(int index) { return get(index) instanceof CompoundTag tag ? tag : new CompoundTag(); }

    @Override
    public boolean add(Tag tag) {
        if (!isEmpty() && tag.m_7060_() != m_7264_()) throw new UnsupportedOperationException("mixed list element types");
        return super.add(tag);
    }
}
