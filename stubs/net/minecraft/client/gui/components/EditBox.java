// Stand-in for Minecraft 1.20.1 (stubs/, not the game): only what quasavia and its example call.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.SharedConstants;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

/** One line of text: typed characters are added at the end up to the limit, Backspace removes the last. */
public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private boolean editable = true;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public String m_94155_() { return value; }
    public void m_94199_(int maxLength) { this.maxLength = maxLength; m_94144_(value); }
    public void m_94144_(String text) { set(text.length() > maxLength ? text.substring(0, maxLength) : text); }
    public void m_94186_(boolean editable) { this.editable = editable; }
    public void m_94151_(Consumer<String> responder) { this.responder = responder; }
    public void m_257771_(Component hint) {}
    public void m_94120_() {}

    private boolean set(String text) {
        value = text;
        if (responder != null) responder.accept(text);
        return true;
    }

    @Override
    public boolean m_5534_(char c, int modifiers) {
        // Visibility is not checked here, unlike the game, where a hidden box takes no keys.
        return editable && m_93696_() && SharedConstants.m_136188_(c) && value.length() < maxLength && set(value + c);
    }

    @Override
    public boolean m_7933_(int key, int scan, int modifiers) {
        return editable && m_93696_() && key == GLFW.GLFW_KEY_BACKSPACE && !value.isEmpty()
                && set(value.substring(0, value.length() - 1));
    }
}
