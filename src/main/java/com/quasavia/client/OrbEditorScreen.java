/*
 * A client container screen for editing an orb. It holds a paged list of command/permission
 * drafts, a mode toggle with an interval field, and rich-text name and description documents. When
 * formatting is non-null, a second view replaces the layout with style, color and undo/redo
 * controls for that one document. m_7856_ lays out every widget from the screen's fields, and
 * handlers change those fields and then call m_232761_, so state lives in drafts, page, mode and
 * intervalValue rather than in the widgets. Each edit calls validateInput, which enables saving
 * only when OrbData.prepare accepts the input; save locks the screen and sends the data through
 * OrbNetwork.
 */
package com.quasavia.client;

import com.quasavia.item.OrbData;
import com.quasavia.menu.OrbEditorMenu;
import com.quasavia.network.OrbNetwork;
import com.quasavia.text.StyledText;
import com.quasavia.text.TextDocument;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.MultiLineEditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import org.lwjgl.glfw.GLFW;

public final class OrbEditorScreen extends AbstractContainerScreen<OrbEditorMenu> {
    /**
     * Never empty: the constructor adds one draft and the remove handler adds a blank one back, so
     * the page arithmetic can rely on size >= 1.
     */
    private final List<Draft> drafts = new ArrayList<>();
    private final List<MultiLineEditBox> multilineFields = new ArrayList<>();
    private final List<EditBox> singleLineFields = new ArrayList<>();

    private OrbData.Mode mode = OrbData.Mode.SIMULTANEOUS;
    /**
     * Kept as raw text so that invalid input survives a relayout; only intervalTicks() parses it.
     */
    private String intervalValue = "1";

    private final TextDocument nameDocument = new TextDocument(StyledText.EMPTY, 256, false);
    private final TextDocument descriptionDocument = new TextDocument(StyledText.EMPTY, 2048, true);
    private final List<RichTextBox> richFields = new ArrayList<>();
    /**
     * When non-null, this selects the formatting view; it is compared by identity with
     * nameDocument to pick labels and colors.
     */
    private TextDocument formatting;
    private RichTextBox formattingBox;
    private Component formatStatus = Component.m_237119_();

    private int page;
    private int rowsPerPage;
    private int commandWidth;

    private Button saveButton;
    private EditBox interval;
    private Component validationMessage = Component.m_237119_();
    private boolean valid;
    /**
     * Once set, this is never cleared in this class, and it blocks input, closing and a second
     * save.
     */
    private boolean saving;

    public OrbEditorScreen(OrbEditorMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        drafts.add(new Draft());
        // Until m_7856_ creates saveButton, these callbacks return early inside validateInput.
        nameDocument.onChange(this::validateInput);
        descriptionDocument.onChange(this::validateInput);
    }

    @Override
    protected void m_7856_() {
        // The panel is capped at 520x408 and otherwise leaves a 12 px margin inside the window.
        f_97726_ = Math.min(520, f_96543_ - 12);
        f_97727_ = Math.min(408, f_96544_ - 12);
        super.m_7856_();
        multilineFields.clear();
        singleLineFields.clear();
        richFields.clear();
        // Cleared so that validateInput does nothing during layout; in the formatting view it
        // stays null, so validation is skipped there.
        saveButton = null;
        // The formatting view returns before the main layout, so no command, interval or save
        // widgets exist in that view.
        if (formatting != null) {
            initFormatting();
            return;
        }
        int left = f_97735_ + 12;
        int width = f_97726_ - 24;
        this.commandWidth = width - 98;
        // 192 px of fixed parts leave room for rows of 48 px each; a 408 px panel gives
        // (408-192)/48 = 4 rows, and the minimum is 1.
        this.rowsPerPage = Math.max(1, (this.f_97727_ - 192) / 48);
        // Pulls page back after a deletion or a smaller window; 5 drafts at 4 rows per page gives
        // at most page 1.
        this.page = Math.min(page, (drafts.size() - 1) / rowsPerPage);
        rich(left, f_97736_ + 34, width - 54, 20, text("name"), nameDocument, 0xFFFFFF);
        m_142416_(Button.m_253074_(text("format"), b -> openFormatting(nameDocument)).m_252987_(left + width - 48, f_97736_ + 34, 48, 20).m_253136_());
        m_142416_(Button.m_253074_(
                text(mode == OrbData.Mode.SIMULTANEOUS ? "simultaneous" : "sequential"), b -> {
                    mode = mode == OrbData.Mode.SIMULTANEOUS ? OrbData.Mode.SEQUENTIAL : OrbData.Mode.SIMULTANEOUS;
                    this.m_232761_();
                }).m_252987_(left, f_97736_ + 58, width - 114, 20).m_253136_());
        interval = m_142416_(new EditBox(f_96547_, left + width - 40, f_97736_ + 58, 40, 20, text("interval")));
        interval.m_94199_(8);
        interval.m_94144_(intervalValue);
        // The interval field is only active and editable in sequential mode, but its text is kept
        // in either mode.
        interval.f_93623_ = mode == OrbData.Mode.SEQUENTIAL;
        interval.m_94186_(mode == OrbData.Mode.SEQUENTIAL);
        interval.m_94151_(value -> {
            intervalValue = value;
            validateInput();
        });
        singleLineFields.add(interval);
        // Builds only the drafts on the current page; index % rowsPerPage gives the row within
        // that page.
        for (int index = page * rowsPerPage; index < Math.min(drafts.size(), (page + 1) * rowsPerPage); index++) {
            final int current = index;
            Draft draft = drafts.get(current);
            int y = f_97736_ + 96 + index % rowsPerPage * 48;
            MultiLineEditBox command = multiline(left, y, commandWidth, 32,
                    text("command_hint"), Component.m_237110_("screen.quasavia.command_number", index + 1), 32767);
            command.m_240159_(draft.command);
            command.m_239273_(value -> {
                draft.command = value;
                validateInput();
            });
            EditBox permission = m_142416_(new EditBox(f_96547_, left + commandWidth + 12, y, 56, 20, text("permission")));
            permission.m_94199_(32);
            permission.m_257771_(Component.m_237113_("2"));
            permission.m_94144_(draft.permission);
            permission.m_94151_(value -> {
                draft.permission = value;
                validateInput();
            });
            singleLineFields.add(permission);
            // Removes the captured index; the relayout that follows rebuilds every button, so no
            // stale index is reused.
            m_142416_(Button.m_253074_(Component.m_237113_("−"), b -> {
                drafts.remove(current);
                if (drafts.isEmpty()) {
                    drafts.add(new Draft());
                }
                this.m_232761_();
            }).m_252987_(left + width - 20, y, 20, 20).m_253136_());
        }
        int buttonY = f_97736_ + f_97727_ - 96;
        Button add = m_142416_(Button.m_253074_(text("add"), b -> {
            drafts.add(new Draft());
            // Jumps to the page holding the new draft; with 5 drafts at 4 rows per page, that is
            // page 1.
            page = (drafts.size() - 1) / rowsPerPage;
            this.m_232761_();
        }).m_252987_(left, buttonY, 96, 20).m_253136_());
        // The limit of 128 drafts is kept only by disabling this button.
        add.f_93623_ = drafts.size() < 128;
        Button previous = m_142416_(Button.m_253074_(Component.m_237113_("<"), b -> {
            page--;
            this.m_232761_();
        }).m_252987_(left + width - 48, buttonY, 22, 20).m_253136_());
        previous.f_93623_ = page > 0;
        Button next = m_142416_(Button.m_253074_(Component.m_237113_(">"), b -> {
            page++;
            this.m_232761_();
        }).m_252987_(left + width - 22, buttonY, 22, 20).m_253136_());
        // Enabled only when drafts exist beyond the current page.
        next.f_93623_ = (page + 1) * rowsPerPage < drafts.size();
        rich(left, f_97736_ + f_97727_ - 62, width - 54, 26, text("description_hint"), descriptionDocument, 0xAAAAAA);
        m_142416_(Button.m_253074_(text("format"), b -> openFormatting(descriptionDocument)).m_252987_(left + width - 48, f_97736_ + f_97727_ - 62, 48, 26).m_253136_());
        int halfWidth = (width - 8) / 2;
        saveButton = m_142416_(Button.m_253074_(text("save"), b -> save())
                .m_252987_(left, f_97736_ + f_97727_ - 20, halfWidth, 18).m_253136_());
        m_142416_(Button.m_253074_(text("cancel"), b -> m_7379_())
                .m_252987_(left + halfWidth + 8, f_97736_ + f_97727_ - 20, width - halfWidth - 8, 18).m_253136_());
        // Runs after saveButton exists, so that the button's active state reflects the current
        // input.
        validateInput();
        // Focus goes to the first command field, except while saving.
        if (!saving && !multilineFields.isEmpty()) {
            m_264313_(multilineFields.get(0));
        }
    }
    private RichTextBox rich(int x, int y, int w, int h, Component label, TextDocument document, int color) {
        RichTextBox box = m_142416_(new RichTextBox(f_96547_, x, y, w, h, label, document, color));
        richFields.add(box);
        return box;
    }
    private void openFormatting(TextDocument document) {
        this.formatting = document;
        this.formatStatus = text("format_help");
        this.m_232761_();
    }
    /**
     * After a style change, this resets the status line and moves focus back to the text box so
     * typing continues there.
     */
    private void formatAction(Runnable action) {
        action.run();
        formatStatus = text("format_help");
        m_7522_(formattingBox);
        formattingBox.ensureCursorVisible();
    }
    private void initFormatting() {
        int left = f_97735_ + 12;
        int width = f_97726_ - 24;
        String[] labels = {"B", "I", "U", "S", "k"};
        String[] keys = {"bold", "italic", "underline", "strike", "obfuscated"};
        int[] flags = {StyledText.BOLD, StyledText.ITALIC, StyledText.UNDERLINE, StyledText.STRIKE, StyledText.OBFUSCATED};
        // Seven buttons (five styles, undo, redo) share the width, with 72 px held back for the
        // reset button; a 496 px width gives 60, capped at 34.
        int buttonSize = Math.min(34, (width - 72) / 7);
        for (int index = 0; index < flags.length; index++) {
            int flag = flags[index];
            Button button = m_142416_(Button.m_253074_(Component.m_237113_(labels[index]),
                    b -> formatAction(() -> formatting.toggle(flag)))
                    .m_252987_(left + index * buttonSize, f_97736_ + 36, buttonSize - 2, 20).m_253136_());
            button.m_257544_(Tooltip.m_257550_(text(keys[index])));
        }
        // Placed after the five style buttons; undo sits 68 px further on, which is the reset
        // button's 64 px plus a 4 px gap.
        m_142416_(Button.m_253074_(text("reset_style"), b -> formatAction(formatting::reset))
                .m_252987_(left + 5 * buttonSize, f_97736_ + 36, 64, 20).m_253136_());
        Button undo = m_142416_(Button.m_253074_(Component.m_237113_("↶"), b -> formatAction(formatting::undo))
                .m_252987_(left + 5 * buttonSize + 68, f_97736_ + 36, buttonSize - 2, 20).m_253136_());
        undo.m_257544_(Tooltip.m_257550_(text("undo")));
        Button redo = m_142416_(Button.m_253074_(Component.m_237113_("↷"), b -> formatAction(formatting::redo))
                .m_252987_(left + 6 * buttonSize + 68, f_97736_ + 36, buttonSize - 2, 20).m_253136_());
        redo.m_257544_(Tooltip.m_257550_(text("redo")));
        int[] colors = {0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
                0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF};

        // Sixteen swatches fit across the width, each at most 26 px.
        int swatch = Math.min(26, width / 16);
        for (int index = 0; index < colors.length; index++) {
            final int color = colors[index];
            Button button = m_142416_(Button.m_253074_(Component.m_237113_("■").m_130938_(style -> style.m_178520_(color)),
                    b -> formatAction(() -> formatting.color(color)))
                    .m_252987_(left + index * swatch, f_97736_ + 60, swatch - 1, 18).m_253136_());
            button.m_257544_(Tooltip.m_257550_(Component.m_237113_(String.format("#%06X", color))));
        }
        EditBox hex = m_142416_(new EditBox(f_96547_, left + 46, f_97736_ + 83, 76, 20, text("custom_color")));
        hex.m_94199_(7);
        // A negative typing color is shown as #FFFFFF.
        hex.m_94144_(String.format("#%06X", formatting.typing().color() < 0 ? 0xFFFFFF : formatting.typing().color()));
        singleLineFields.add(hex);
        m_142416_(Button.m_253074_(text("apply_color"), b -> {
            String value = hex.m_94155_().strip();
            // Accepts exactly six hex digits with an optional leading #, so "#ff8800" becomes
            // 0xFF8800; anything else only changes the status line.
            if (value.matches("#?[0-9a-fA-F]{6}")) {
                int color = Integer.parseInt(value.replace("#", ""), 16);
                formatAction(() -> formatting.color(color));
            } else {
                formatStatus = text("invalid_color");
            }
        }).m_252987_(left + 128, f_97736_ + 83, 76, 20).m_253136_());
        // The box takes the panel height left after the controls above and the back button below,
        // that is, height minus 157.
        formattingBox = rich(left, f_97736_ + 111, width, f_97727_ - 157,
                text(formatting == nameDocument ? "name" : "description"), formatting, formatting == nameDocument ? 0xFFFFFF : 0xAAAAAA);
        m_142416_(Button.m_253074_(text("back_editor"), b -> {
            formatting = null;
            this.m_232761_();
        }).m_252987_(left, f_97736_ + f_97727_ - 24, width, 20).m_253136_());
        m_264313_(formattingBox);
    }
    private void renderFormattingLabels(GuiGraphics g) {
        draw(g, text(formatting == nameDocument ? "format_name" : "format_description"), 12, 10, 0xFFFFFF, f_97726_ - 24);
        draw(g, text("format_selection"), 12, 23, 0xB0A8C7, f_97726_ - 24);
        draw(g, Component.m_237113_("RGB"), 12, 89, 0xDCD8EE, 42);
        draw(g, formatStatus, 12, f_97727_ - 38, 0xDCD8EE, f_97726_ - 24);
    }

    private MultiLineEditBox multiline(int x, int y, int w, int h, Component hint, Component label, int limit) {
        MultiLineEditBox box = new MultiLineEditBox(f_96547_, x, y, w, h, hint, label) {
            // Scroll bar drawn with a minimum thumb height
            @Override
            protected void m_239516_(GuiGraphics graphics) {
                int maxScroll = this.m_239509_();
                if (maxScroll > 0) {
                    // The thumb is at least 8 px tall; with a height of 32 and m_239019_ at 100,
                    // it is 32*32/108 = 9 px.
                    int thumb = Math.max(8, this.m_93694_() * this.m_93694_() / (this.m_239019_() + 8));
                    // The scroll amount is scaled into the free track; at maxScroll 60, scroll 30
                    // and a 23 px free track, thumbY is 11.
                    int thumbY = (int) (this.m_239030_() * (this.m_93694_() - thumb) / maxScroll);
                    graphics.m_280509_(this.m_252754_() + this.m_5711_() + 1, this.m_252907_(),
                            this.m_252754_() + this.m_5711_() + 7, this.m_252907_() + this.m_93694_(), 0xFF30283F);
                    graphics.m_280509_(this.m_252754_() + this.m_5711_() + 1, this.m_252907_() + thumbY,
                            this.m_252754_() + this.m_5711_() + 7, this.m_252907_() + thumbY + thumb, 0xFFAC99CD);
                }
            }
        };
        box.m_239313_(limit);
        multilineFields.add(m_142416_(box));
        return box;
    }
    /**
     * Validation and save both build their input from this same method, so what is checked matches
     * what is sent.
     */
    private List<OrbData.Input> inputs() {
        return drafts.stream().map(draft -> new OrbData.Input(draft.command, draft.permission)).toList();
    }

    private int intervalTicks() {
        // Simultaneous mode sends 0 and never parses the interval text, so bad text there does not
        // block saving.
        return mode == OrbData.Mode.SIMULTANEOUS ? 0 : OrbData.parseInterval(intervalValue);
    }

    private void validateInput() {
        if (saveButton == null) {
            return;
        }
        try {
            // The result is discarded; only whether prepare throws matters, and the exception
            // message is then used as a message key, as text() does.
            OrbData.prepare(inputs(), mode, intervalTicks(), nameDocument.value(), descriptionDocument.value());
            valid = true;
            validationMessage = text("ready");
        } catch (IllegalArgumentException exception) {
            valid = false;
            validationMessage = Component.m_237115_(exception.getMessage());
        }
        saveButton.f_93623_ = valid && !saving;
    }

    private void save() {
        if (saving) {
            return;
        }
        // Re-checks at click time, in case the state changed since the last edit.
        validateInput();
        if (!valid) {
            return;
        }
        saving = true;
        // Every widget is disabled, and because saving is never reset here, the screen stays
        // locked after sending.
        m_6702_().forEach(child -> {
            if (child instanceof AbstractWidget widget) {
                widget.f_93623_ = false;
            }
        });
        m_7522_(null);
        OrbNetwork.save(f_97732_.f_38840_, inputs(), mode, intervalTicks(), nameDocument.value(), descriptionDocument.value());
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();
        // Forwards this callback to each tracked multi-line and single-line field; rich fields are
        // not in these lists.
        multilineFields.forEach(MultiLineEditBox::m_239213_);
        singleLineFields.forEach(EditBox::m_94120_);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // While saving, every key is consumed and ignored.
        if (saving) {
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            // In the formatting view, m_7379_ returns to the editor instead of closing.
            m_7379_();
            return true;
        }
        // Any key except Tab goes straight to a focused text field, so the superclass never sees
        // it; Tab still reaches the superclass.
        if (keyCode != GLFW.GLFW_KEY_TAB && (m_7222_() instanceof EditBox
                || m_7222_() instanceof MultiLineEditBox
                || m_7222_() instanceof RichTextBox)) {
            m_7222_().m_7933_(keyCode, scanCode, modifiers);
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char character, int modifiers) {
        // While saving, typed characters are swallowed.
        return saving || super.m_5534_(character, modifiers);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // While saving, clicks are swallowed.
        return saving || super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double amount) {
        // Scrolling goes to the first rich field under the cursor, then to the multi-line fields;
        // otherwise it is not handled.
        for (RichTextBox box : richFields) {
            if (box.m_5953_(mouseX, mouseY)) {
                return box.m_6050_(mouseX, mouseY, amount);
            }
        }
        for (MultiLineEditBox box : multilineFields) {
            if (box.m_5953_(mouseX, mouseY)) {
                return box.m_6050_(mouseX, mouseY, amount);
            }
        }
        return false;
    }

    @Override
    public void m_7379_() {
        if (saving) {
            return;
        }
        // Closing the formatting view only clears formatting and lays out the main editor again.
        if (formatting != null) {
            formatting = null;
            m_232761_();
        } else {
            super.m_7379_();
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        // Draws the outer border, then the panel background, then a 2 px accent stripe along the
        // top.
        g.m_280509_(f_97735_ - 1, f_97736_ - 1, f_97735_ + f_97726_ + 1, f_97736_ + f_97727_ + 1, 0xFF8C7BAA);
        g.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, 0xFF211B30);
        g.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + 2, 0xFFCCB6F4);
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        if (formatting != null) {
            renderFormattingLabels(g);
            return;
        }
        draw(g, f_96539_, 12, 10, 0xFFFFFF, f_97726_ - 24);
        draw(g, text("notice"), 12, 23, 0xB0A8C7, f_97726_ - 24);
        draw(g, text("interval"), f_97726_ - 118, 64, 0xB0A8C7, 60);
        draw(g, text("commands"), 12, 84, 0xDCD8EE, commandWidth);
        draw(g, text("permission_short"), 24 + commandWidth, 84, 0xDCD8EE, 76);
        for (int index = page * rowsPerPage; index < Math.min(drafts.size(), (page + 1) * rowsPerPage); index++) {
            // Each number sits 25 px below its row's top, just under that row's permission box.
            draw(g, Component.m_237113_("#" + (index + 1)), 24 + commandWidth, 121 + index % rowsPerPage * 48,
                    0xB0A8C7, 56);
        }
        // The page count is (size-1)/rowsPerPage+1; 5 drafts at 4 rows per page shows "1/2".
        draw(g, Component.m_237113_((page + 1) + "/" + ((drafts.size() - 1) / rowsPerPage + 1)), 116, f_97727_ - 90,
                0xB0A8C7, f_97726_ - 190);
        draw(g, text("description"), 12, f_97727_ - 74, 0xDCD8EE, f_97726_ - 24);
        // The color follows valid, even while "saving" is shown.
        draw(g, saving ? text("saving") : validationMessage, 12, f_97727_ - 32,
                valid ? 0xB0A8C7 : 0xFFB3AC, f_97726_ - 24);
    }
    private void draw(GuiGraphics g, Component text, int x, int y, int color, int maxWidth) {
        String value = text.getString();
        // Text that is too wide is cut so that the text plus "..." fits within maxWidth; the
        // max(0, ...) guard keeps very small widths from going negative.
        if (f_96547_.m_92895_(value) > maxWidth) {
            value = f_96547_.m_92834_(value, Math.max(0, maxWidth - f_96547_.m_92895_("..."))) + "...";
        }
        g.m_280056_(f_96547_, value, x, y, color, false);
    }

    private static Component text(String key) {
        return Component.m_237115_("screen.quasavia." + key);
    }

    /**
     * Raw field text; an empty permission shows the hint "2".
     */
    private static final class Draft {
        String command = "";
        String permission = "";
    }
}
