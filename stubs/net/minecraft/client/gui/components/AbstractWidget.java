// Stand-in for Minecraft 1.20.1 (stubs/, not the game): only what quasavia and its example call.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/**
 * Position is fixed here, unlike the game's movable widgets, and clicks make no sound.
 */
public abstract class AbstractWidget implements GuiEventListener {
    public int f_93618_, f_93619_;
    public boolean f_93623_ = true, f_93624_ = true;
    private final int x, y;
    private final Component message;
    private boolean focused;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        f_93618_ = width;
        f_93619_ = height;
        this.message = message;
    }

    public int m_252754_() { return x; }
    public int m_252907_() { return y; }
    public int m_5711_() { return f_93618_; }
    public int m_93694_() { return f_93619_; }
    public Component m_6035_() { return message; }
    /**
     * Tooltips are dropped here; the game keeps and shows them.
     */
    public void m_257544_(Tooltip tooltip) {}
    @Override public void m_93692_(boolean focused) { this.focused = focused; }
    @Override public boolean m_93696_() { return focused; }

    @Override
    public boolean m_5953_(double mx, double my) {
        return f_93623_ && f_93624_ && mx >= x && my >= y && mx < x + f_93618_ && my < y + f_93619_;
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        if (button != 0 || !m_5953_(mx, my)) return false;
        m_5716_(mx, my);
        return true;
    }

    public void m_5716_(double mx, double my) {}
    public void m_88315_(GuiGraphics graphics, int mx, int my, float partialTick) {
        if (f_93624_) m_87963_(graphics, mx, my, partialTick);
    }
    protected void m_87963_(GuiGraphics graphics, int mx, int my, float partialTick) {}
    protected void m_168797_(NarrationElementOutput output) {}
}
