// Stand-in for Minecraft 1.20.1 (stubs/, not the game): only what quasavia and its example call.
package net.minecraft.network.chat;

/**
 * Only color and five flags here; the game's style also has click, hover, insertion and font.
 */
public record Style(Integer color, boolean bold, boolean italic, boolean underlined, boolean strikethrough, boolean obfuscated) {
    public static final Style f_131099_ = new Style(null, false, false, false, false, false);

    public Style m_178520_(int rgb) { return new Style(rgb, bold, italic, underlined, strikethrough, obfuscated); }
    public Style m_131136_(Boolean value) { return new Style(color, value, italic, underlined, strikethrough, obfuscated); }
    public Style m_131155_(Boolean value) { return new Style(color, bold, value, underlined, strikethrough, obfuscated); }
    public Style m_131162_(Boolean value) { return new Style(color, bold, italic, value, strikethrough, obfuscated); }
    public Style m_178522_(Boolean value) { return new Style(color, bold, italic, underlined, value, obfuscated); }
    public Style m_178524_(Boolean value) { return new Style(color, bold, italic, underlined, strikethrough, value); }
}
