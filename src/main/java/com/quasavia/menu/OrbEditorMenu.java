package com.quasavia.menu;

import com.quasavia.Quasavia;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** The editor's menu: it has no slots and stays open while the hand it was opened with holds an orb. */
public final class OrbEditorMenu extends AbstractContainerMenu {
    private final InteractionHand hand;

    /**
     * The hand is fixed when the menu opens, and every later check uses it.
     */
    public OrbEditorMenu(int containerId, InteractionHand hand) {
        super(Quasavia.ORB_EDITOR.get(), containerId);
        this.hand = hand;
    }

    public InteractionHand hand() {
        return hand;
    }

    /**
     * The menu counts as valid only while its hand holds an orb. Save checks this again before
     * storing.
     */
    @Override
    public boolean m_6875_(Player player) {
        return player.m_21120_(hand).m_150930_(Quasavia.ORB.get());
    }

    /**
     * With no slots there is nothing to move, so every index gives the empty stack.
     */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }
}
