// Stand-in for Minecraft 1.20.1 (stubs/, not the game): only what quasavia and its example call.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null);
    private final Item item;
    private final CompoundTag tag = new CompoundTag();

    public ItemStack(Item item) { this.item = item; }

    public boolean m_150930_(Item other) { return item == other; }
    public CompoundTag m_41737_(String key) { return tag.m_128425_(key, 10) ? tag.m_128469_(key) : null; }
    public CompoundTag m_41698_(String key) {
        if (!tag.m_128425_(key, 10)) tag.m_128365_(key, new CompoundTag());
        return tag.m_128469_(key);
    }
}
