/*
 * Lays out a TextDocument's styled runs into per-codepoint glyphs grouped into lines, then uses
 * that layout to turn clicks, drags and arrow keys into cursor offsets, to draw text, selection,
 * caret and scrollbar, and to keep the caret scrolled into view. layout() rebuilds only when
 * document.value() returns a different object, and methods that read glyphs or lines call it
 * first. Edits go through the document; each handled key or typed character then calls
 * ensureCursorVisible, which re-lays out and clamps scrolling. The static copiedText is shared by
 * every box, so a styled copy in one can be pasted with its styling into another.
 */
package com.quasavia.client;

import com.quasavia.text.StyledText;
import com.quasavia.text.TextDocument;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.SharedConstants;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public final class RichTextBox extends AbstractWidget {
    // Last styled copy; pasted with its styling while the clipboard still holds the same text.
    private static StyledText copiedText = StyledText.EMPTY;
    /**
     * Pixel step between line indexes, also the unit for wheel scrolling.
     */
    private static final int LINE_HEIGHT = 12;
    private static final int PAD = 4;
    private final Font font;
    private final TextDocument document;
    private final int defaultColor;
    /**
     * Glyphs in document order, each tagged with its line index; newlines get no glyph.
     */
    private final List<Glyph> glyphs = new ArrayList<>();
    private final List<Line> lines = new ArrayList<>();
    /**
     * Compared by reference, so an equal but new value still triggers a relayout.
     */
    private StyledText layoutValue;
    private int scrollY;
    /**
     * Only adjusted for single-line documents; multiline text wraps instead.
     */
    private int scrollX;
    private boolean dragging;
    private boolean scrolling;
    public RichTextBox(Font font, int x, int y, int width, int height, Component message, TextDocument document, int defaultColor) {
        super(x, y, width, height, message);
        this.font = font;
        this.document = document;
        this.defaultColor = defaultColor;
        // Builds the first layout and clamps scrolling before any input.
        ensureCursorVisible();
    }
    public TextDocument document() {
        return document;
    }
    /**
     * Offsets are char indexes across all runs joined together, so "ab\ncd" gives glyphs at 0, 1,
     * 3, 4 and lines (0,2) and (3,5); the newline itself belongs to no line.
     */
    private void layout() {
        if (layoutValue == document.value()) return;
        layoutValue = document.value();
        glyphs.clear();
        lines.clear();
        int index = 0;
        int lineIndex = 0;
        int lineStart = 0;
        int x = 0;
        for (StyledText.Run run : layoutValue.runs()) {
            for (int offset = 0; offset < run.text().length();) {
                int codepoint = run.text().codePointAt(offset);
                int length = Character.charCount(codepoint);
                if (codepoint == '\n') {
                    lines.add(new Line(lineStart, index, x));
                    lineIndex++;
                    lineStart = index + length;
                    x = 0;
                } else {
                    Component component = Component.m_237113_(new String(Character.toChars(codepoint)))
                            .m_6270_(run.format().style(defaultColor));
                    int width = font.m_92852_(component);
                    // The x > 0 check places a glyph wider than the box alone on its line rather
                    // than wrapping forever; a wrap starts the next line at this index because no
                    // character is consumed.
                    if (document.multiline() && x > 0 && x + width > f_93618_ - PAD * 2 - 6) {
                        lines.add(new Line(lineStart, index, x));
                        lineIndex++;
                        lineStart = index;
                        x = 0;
                    }
                    glyphs.add(new Glyph(index, index + length, lineIndex, x, width, component));
                    x += width;
                }
                index += length;
                offset += length;
            }
        }
        // Always closes the last line, so lines is never empty; empty text gives one Line(0,0,0).
        lines.add(new Line(lineStart, index, x));
    }
    /**
     * Picks the last line starting at or before the cursor, so at a wrap point the caret belongs
     * to the lower line.
     */
    private int lineAt(int cursor) {
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (cursor >= lines.get(i).start) return i;
        }
        return 0;
    }
    /**
     * Caret x is the x of the first glyph on that line at or after the cursor; past every glyph it
     * sits at the line's width.
     */
    private int xAt(int cursor, int lineIndex) {
        for (Glyph glyph : glyphs) {
            if (glyph.line == lineIndex && cursor <= glyph.start) return glyph.x;
        }
        return lines.get(lineIndex).width;
    }
    /**
     * Returns the start of the first glyph whose midpoint lies right of targetX: a glyph at x 10,
     * width 6 has midpoint 13, so 12 lands before it and 14 after it.
     */
    private int seek(int lineIndex, double targetX) {
        lineIndex = Math.max(0, Math.min(lines.size() - 1, lineIndex));
        for (Glyph glyph : glyphs) {
            if (glyph.line == lineIndex && targetX < glyph.x + glyph.width / 2.0) return glyph.start;
        }
        Line line = lines.get(lineIndex);
        // A wrapped line's end is the next line's start, so the caret stops before its last glyph.
        boolean wrapped = lineIndex + 1 < lines.size() && lines.get(lineIndex + 1).start == line.end;
        if (wrapped) {
            for (Glyph glyph : glyphs) {
                if (glyph.end == line.end) return glyph.start;
            }
        }
        return line.end;
    }
    public void ensureCursorVisible() {
        layout();
        int lineIndex = lineAt(document.cursor());
        int y = lineIndex * LINE_HEIGHT;
        if (y < scrollY) scrollY = y;
        if (y + LINE_HEIGHT > scrollY + f_93619_ - PAD * 2) scrollY = y + LINE_HEIGHT - (f_93619_ - PAD * 2);
        scrollY = Math.max(0, Math.min(maxScroll(), scrollY));
        int x = xAt(document.cursor(), lineIndex);
        if (!document.multiline()) {
            if (x < scrollX) scrollX = x;
            // Keeps a 2-pixel margin so the caret stays drawn at the right edge.
            if (x > scrollX + f_93618_ - PAD * 2 - 2) scrollX = x - (f_93618_ - PAD * 2 - 2);
            scrollX = Math.max(0, scrollX);
        }
    }
    /**
     * Five lines (60) with f_93619_ 40 allow 60 - 40 + 8 = 28 pixels of scroll.
     */
    private int maxScroll() {
        return Math.max(0, lines.size() * LINE_HEIGHT - f_93619_ + PAD * 2);
    }
    private void seekMouse(double mouseX, double mouseY, boolean extend) {
        layout();
        int lineIndex = (int) Math.floor((mouseY - m_252907_() - PAD + scrollY) / LINE_HEIGHT);
        document.move(seek(lineIndex, mouseX - m_252754_() - PAD + scrollX), extend);
        ensureCursorVisible();
    }
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (f_93623_ && f_93624_ && button == 0 && m_5953_(mouseX, mouseY)) {
            m_93692_(true);
            layout();
            // A press in the rightmost 6 pixels grabs the scrollbar only when there is something
            // to scroll.
            scrolling = maxScroll() > 0 && mouseX >= m_252754_() + f_93618_ - 6;
            if (scrolling) {
                scrollFromMouse(mouseY);
            } else {
                dragging = true;
                // Shift held extends the existing selection instead of starting a new one.
                seekMouse(mouseX, mouseY, Screen.m_96638_());
            }
            return true;
        }
        return false;
    }
    private void scrollFromMouse(double mouseY) {
        // Maps the pointer's position over f_93619_ straight onto 0..maxScroll, so the top edge
        // scrolls to 0 and the bottom to the end.
        scrollY = (int) Math.max(0, Math.min(maxScroll(), (mouseY - m_252907_()) / f_93619_ * maxScroll()));
    }
    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // Continues whichever mode the press chose; a drag keeps extending the selection.
        if (f_93623_ && button == 0) {
            if (scrolling) {
                scrollFromMouse(mouseY);
                return true;
            }
            if (dragging) {
                seekMouse(mouseX, mouseY, true);
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Both modes end on release regardless of button or position.
        scrolling = false;
        dragging = false;
        return super.m_6348_(mouseX, mouseY, button);
    }
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (!m_5953_(mouseX, mouseY)) return false;
        layout();
        // Each wheel step moves three lines, 36 pixels, clamped to the scroll range.
        scrollY = (int) Math.max(0, Math.min(maxScroll(), scrollY - delta * LINE_HEIGHT * 3));
        return true;
    }
    @Override
    public boolean m_5534_(char codepoint, int modifiers) {
        if (f_93623_ && m_93696_() && SharedConstants.m_136188_(codepoint)) {
            document.insert(Character.toString(codepoint));
            ensureCursorVisible();
            return true;
        }
        return false;
    }
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (f_93623_ && m_93696_()) {
            layout();
            boolean control = Screen.m_96637_();
            boolean shift = Screen.m_96638_();
            if (Screen.m_96634_(keyCode)) {
                document.selectAll();
            } else if (Screen.m_96632_(keyCode)) {
                copy();
            } else if (Screen.m_96628_(keyCode)) {
                copy();
                // Cut: after copying, an empty insert removes the selection.
                if (document.selected()) document.insert("");
            } else if (Screen.m_96630_(keyCode)) {
                String clipboard = Minecraft.m_91087_().f_91068_.m_90876_();
                // Styling is restored only when the clipboard still matches the last styled copy
                // exactly; otherwise plain text is inserted.
                if (!clipboard.isEmpty() && clipboard.equals(copiedText.text())) document.insertStyled(copiedText);
                else document.insert(clipboard);
            } else if (control && keyCode == GLFW.GLFW_KEY_Z) {
                if (shift) document.redo();
                else document.undo();
            } else if (control && keyCode == GLFW.GLFW_KEY_Y) {
                document.redo();
            } else if (control && keyCode == GLFW.GLFW_KEY_B) {
                document.toggle(StyledText.BOLD);
            } else if (control && keyCode == GLFW.GLFW_KEY_I) {
                document.toggle(StyledText.ITALIC);
            } else if (control && keyCode == GLFW.GLFW_KEY_U) {
                document.toggle(StyledText.UNDERLINE);
            } else if (keyCode == GLFW.GLFW_KEY_BACKSPACE || keyCode == GLFW.GLFW_KEY_DELETE) {
                document.delete(keyCode == GLFW.GLFW_KEY_BACKSPACE);
            } else if (keyCode == GLFW.GLFW_KEY_LEFT || keyCode == GLFW.GLFW_KEY_RIGHT) {
                int direction = keyCode == GLFW.GLFW_KEY_LEFT ? -1 : 1;
                String value = document.value().text();
                int target = document.cursor();
                // Without shift, an arrow collapses a selection to its matching edge instead of
                // moving.
                if (!shift && document.selected()) {
                    target = direction < 0 ? document.start() : document.end();
                } else if (target + direction >= 0 && target + direction <= value.length()) {
                    target = value.offsetByCodePoints(target, direction);
                    if (control) {
                        // Word jump checks the character on the side being moved toward: in "ab
                        // cd" from 5, control-left steps to 4, then 3 ('c' precedes it), then
                        // stops because a space precedes 3.
                        while (target > 0 && target < value.length() && !Character.isWhitespace(value.codePointAt(direction < 0 ? value.offsetByCodePoints(target, -1) : target))) {
                            target = value.offsetByCodePoints(target, direction);
                        }
                    }
                }
                document.move(target, shift);
            } else if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
                if (document.multiline()) document.insert("\n");
            } else if (keyCode == GLFW.GLFW_KEY_HOME || keyCode == GLFW.GLFW_KEY_END) {
                // Uses the laid-out line, so on wrapped text Home and End reach the visual line's
                // ends; control goes to the document's ends.
                Line line = lines.get(lineAt(document.cursor()));
                document.move(keyCode == GLFW.GLFW_KEY_HOME
                        ? (control ? 0 : line.start)
                        : (control ? document.value().length() : line.end), shift);
            } else if (keyCode == GLFW.GLFW_KEY_UP || keyCode == GLFW.GLFW_KEY_DOWN) {
                int lineIndex = lineAt(document.cursor());
                // Keeps the caret's pixel x from the current line; seek clamps past the first or
                // last line.
                document.move(seek(lineIndex + (keyCode == GLFW.GLFW_KEY_UP ? -1 : 1), xAt(document.cursor(), lineIndex)), shift);
            } else {
                // Unhandled keys skip ensureCursorVisible and pass to other handlers.
                return false;
            }
            ensureCursorVisible();
            return true;
        }
        return false;
    }
    /**
     * Does nothing without a selection; keeps the styled slice for pasting and puts only its plain
     * text on the clipboard.
     */
    private void copy() {
        if (!document.selected()) return;
        copiedText = document.value().slice(document.start(), document.end());
        Minecraft.m_91087_().f_91068_.m_90911_(copiedText.text());
    }
    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        layout();
        // The document can shrink between frames, so a stale scroll is clamped before drawing.
        scrollY = Math.min(scrollY, maxScroll());
        graphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, m_93696_() ? 0xFFCCB6F4 : 0xFF776887);
        graphics.m_280509_(m_252754_() + 1, m_252907_() + 1, m_252754_() + f_93618_ - 1, m_252907_() + f_93619_ - 1, 0xFF100D17);
        // Drawing up to m_280618_ is clipped to the inner border.
        graphics.m_280588_(m_252754_() + 1, m_252907_() + 1, m_252754_() + f_93618_ - 1, m_252907_() + f_93619_ - 1);
        // Placeholder message shows only when empty and m_93696_() is false.
        if (document.value().length() == 0 && !m_93696_()) {
            graphics.m_280056_(font, font.m_92834_(m_6035_().getString(), f_93618_ - PAD * 2), m_252754_() + PAD, m_252907_() + PAD, 0x887F99, false);
        }
        for (Glyph glyph : glyphs) {
            int x = m_252754_() + PAD + glyph.x - scrollX;
            int y = m_252907_() + PAD + glyph.line * LINE_HEIGHT - scrollY;
            // Skips glyphs whose row lies wholly above or below the box.
            if (y + LINE_HEIGHT < m_252907_() || y >= m_252907_() + f_93619_) continue;
            // Highlights glyphs overlapping the half-open range start..end.
            if (glyph.start < document.end() && glyph.end > document.start()) {
                graphics.m_280509_(x, y - 1, x + glyph.width, y + 10, 0xFF55467D);
            }
            graphics.m_280614_(font, glyph.text, x, y, defaultColor, false);
        }
        // The caret blinks, shown on even 500-unit steps of Util.m_137550_().
        if (m_93696_() && Util.m_137550_() / 500 % 2 == 0) {
            int lineIndex = lineAt(document.cursor());
            int x = m_252754_() + PAD + xAt(document.cursor(), lineIndex) - scrollX;
            int y = m_252907_() + PAD + lineIndex * LINE_HEIGHT - scrollY;
            graphics.m_280509_(x, y - 1, x + 1, y + 10, 0xFFFFFFFF);
        }
        graphics.m_280618_();
        if (maxScroll() > 0) {
            // Thumb length follows the visible share of content, minimum 8: f_93619_ 40 over 68
            // content pixels gives 23.
            int thumb = Math.max(8, f_93619_ * f_93619_ / (lines.size() * LINE_HEIGHT + PAD * 2));
            // The thumb travels f_93619_ - thumb pixels as scrollY goes from 0 to maxScroll.
            int y = m_252907_() + scrollY * (f_93619_ - thumb) / maxScroll();
            graphics.m_280509_(m_252754_() + f_93618_ - 5, y, m_252754_() + f_93618_ - 1, y + thumb, 0xFFAC99CD);
        }
    }
    @Override
    protected void m_168797_(NarrationElementOutput narrationElementOutput) {
        narrationElementOutput.m_169146_(NarratedElementType.TITLE, m_6035_());
        // The whole plain text is narrated, without styling.
        narrationElementOutput.m_169146_(NarratedElementType.USAGE, Component.m_237113_(document.value().text()));
    }
    private record Glyph(int start, int end, int line, int x, int width, Component text) {}
    /**
     * end is exclusive; width is the pixel x where the caret sits after the line's last glyph.
     */
    private record Line(int start, int end, int width) {}
}
