// Stand-in for Minecraft 1.20.1 (stubs/, not the game): only what quasavia and its example call.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(String text) { this.text = text; }

    public MutableComponent m_6270_(Style style) { this.style = style; return this; }
    public MutableComponent m_130938_(UnaryOperator<Style> change) { return m_6270_(change.apply(style)); }
    public MutableComponent m_7220_(Component sibling) { siblings.add(sibling); return this; }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(text);
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }
}
