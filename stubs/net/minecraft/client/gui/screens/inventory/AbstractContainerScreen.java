// Stand-in for Minecraft 1.20.1 (stubs/, not the game): only what quasavia and its example call.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * Draws background, widgets and labels but no slots or items, and handles no slot clicks, unlike
 * the game's container screen.
 */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T f_97732_;
    protected int f_97726_ = 176, f_97727_ = 166, f_97735_, f_97736_;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        f_97732_ = menu;
    }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mx, int my, float partialTick) {
        m_7286_(graphics, partialTick, mx, my);
        super.m_88315_(graphics, mx, my, partialTick);
        m_280003_(graphics, mx, my);
    }

    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mx, int my);
    protected void m_280003_(GuiGraphics graphics, int mx, int my) {}
    protected void m_280072_(GuiGraphics graphics, int mx, int my) {}
    protected void m_181908_() {}

    /** Closing the screen closes the player's menu. */
    @Override
    public void m_7379_() {
        f_96541_.f_91074_.m_6915_();
        super.m_7379_();
    }
}
