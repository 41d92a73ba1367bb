/*
 * Holds a styled text value together with a caret, a selection anchor and the format used for
 * newly typed text, and edits all of them as one unit. Each edit that changes state goes through
 * checkpoint first, so undo can restore the full earlier state, and then runs the registered
 * listener. insert and insertStyled strip the same characters and cap the inserted text to the
 * room left under the limit given at construction. replace swaps the selected range for the new
 * runs and puts the caret after them.
 */
package com.quasavia.text;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.UnaryOperator;

/** Editable styled text with caret, selection, typing style and undo history. */
public final class TextDocument {
    private StyledText value;
    /**
     * cursor is the moving end of the selection and anchor the fixed end; they are equal when
     * nothing is selected.
     */
    private int cursor, anchor;
    private StyledText.Format typing = StyledText.DEFAULT;
    private final int limit;
    private final boolean multiline;
    /**
     * Both stacks hold whole snapshots of value, caret, anchor and typing style, pushed and popped
     * at the front.
     */
    private final Deque<State> undo = new ArrayDeque<>(), redo = new ArrayDeque<>();
    private Runnable listener = () -> {};

    private record State(StyledText value, int cursor, int anchor, StyledText.Format typing) {}

    public TextDocument(StyledText value, int limit, boolean multiline) {
        // The starting value must already satisfy the limit and the line rule, or the constructor
        // throws.
        value.validate(limit, multiline);
        this.value = value;
        this.limit = limit;
        this.multiline = multiline;
    }

    public void onChange(Runnable action) { listener = action; }
    public StyledText value() { return value; }
    public int cursor() { return cursor; }
    public int start() { return Math.min(cursor, anchor); }
    public int end() { return Math.max(cursor, anchor); }
    public boolean selected() { return cursor != anchor; }
    public boolean multiline() { return multiline; }
    public StyledText.Format typing() { return typing; }

    /** Places the caret at the position without splitting a surrogate pair. */
    public void move(int position, boolean select) {
        // Clamps the position to 0..length, then steps back one unit if it lands on a low
        // surrogate, so a surrogate pair stays whole.
        cursor = Math.max(0, Math.min(value.length(), position));
        String text = value.text();
        if (cursor > 0 && cursor < text.length()
                && Character.isLowSurrogate(text.charAt(cursor))) cursor--;
        if (!select) anchor = cursor;
        // The typing style follows the character before the caret, or the first character at the start.
        if (value.length() > 0) {
            // At cursor 0 this slices (0,1), the first character; at cursor 3 it slices (2,3), the
            // character before the caret.
            typing = value.slice(Math.max(0, cursor - 1), Math.max(1, cursor))
                    .runs().get(0).format();
        }
    }
    /**
     * Unlike move, this leaves the typing style unchanged.
     */
    public void selectAll() { anchor = 0; cursor = value.length(); }

    public void select(int begin, int end) {
        // Places the anchor first, then extends the caret from it.
        move(begin, false);
        move(end, true);
    }

    private State state() { return new State(value, cursor, anchor, typing); }

    /**
     * Keeps at most 100 undo states by dropping the oldest, and clears redo because a new edit
     * ends the redo branch.
     */
    private void checkpoint() {
        undo.push(state());
        while (undo.size() > 100) undo.removeLast();
        redo.clear();
    }

    private void restore(State state) {
        value = state.value;
        cursor = state.cursor;
        anchor = state.anchor;
        typing = state.typing;
        listener.run();
    }

    /**
     * The current state goes onto the opposite stack before restoring, so undo and redo reverse
     * each other.
     */
    public void undo() { if (!undo.isEmpty()) { redo.push(state()); restore(undo.pop()); } }

    public void redo() { if (!redo.isEmpty()) { undo.push(state()); restore(redo.pop()); } }

    /** Removes control characters and `§`, and trims the input to the remaining room. */
    public void insert(String raw) {
        String text = raw.replace("\r\n", "\n").replace('\r', '\n');
        StringBuilder clean = new StringBuilder();
        text.codePoints().filter(c -> c == '\n' || (c >= 32 && c != 127 && c != 167))
                .forEach(clean::appendCodePoint);
        text = multiline ? clean.toString() : clean.toString().replace('\n', ' ');
        // Room is the limit minus the text left after the selection is removed; with limit 10,
        // length 8 and selection 2..5 it is 10 - 8 + 3 = 5.
        int room = limit - value.length() + end() - start();
        if (text.length() > room) {
            // If the last kept unit is a high surrogate, it is dropped too, so no half pair is
            // inserted.
            int cut = room > 0 && Character.isHighSurrogate(text.charAt(room - 1)) ? room - 1 : room;
            text = text.substring(0, cut);
        }
        // Empty input with a selection still goes on, which deletes the selection.
        if (text.isEmpty() && !selected()) return;
        // plain() drops an empty string, so the list has zero runs or one run, restyled with the
        // typing format.
        replace(StyledText.plain(text).runs().stream()
                .map(run -> new StyledText.Run(run.text(), typing)).toList());
    }

    /** Inserts formatted runs, removing the same characters and respecting the same limit. */
    public void insertStyled(StyledText inserted) {
        List<StyledText.Run> clean = new ArrayList<>();
        for (StyledText.Run run : inserted.runs()) {
            String text = run.text().replace("\r\n", "\n").replace('\r', '\n').codePoints()
                    .filter(c -> c == '\n' || (c >= 32 && c != 127 && c != 167))
                    .collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append)
                    .toString();
            if (!multiline) text = text.replace('\n', ' ');
            clean.add(new StyledText.Run(text, run.format()));
        }
        StyledText sanitized = new StyledText(clean);
        // Uses the same room as insert, capped at the sanitized length.
        int room = Math.min(sanitized.length(), limit - value.length() + end() - start());
        if (room > 0 && Character.isHighSurrogate(sanitized.text().charAt(room - 1))) room--;
        if (room == 0 && !selected()) return;
        replace(sanitized.slice(0, room).runs());
    }

    /**
     * Rebuilds the value as prefix, inserted runs and suffix, and the constructor merges runs at
     * the joins. The caret ends after the insertion; replacing selection 2..5 with "xy" leaves
     * cursor and anchor at 4.
     */
    private void replace(List<StyledText.Run> inserted) {
        checkpoint();
        int from = start(), to = end();
        List<StyledText.Run> runs = new ArrayList<>(value.slice(0, from).runs());
        runs.addAll(inserted);
        runs.addAll(value.slice(to, value.length()).runs());
        value = new StyledText(runs);
        cursor = anchor = from + inserted.stream().mapToInt(run -> run.text().length()).sum();
        listener.run();
    }

    public void delete(boolean backward) {
        if (!selected()) {
            String text = value.text();
            if (backward && cursor == 0 || !backward && cursor == text.length()) return;
            // With no selection, the anchor moves one code point away, so a surrogate pair is
            // deleted as a whole; replace then removes the range from start to end.
            anchor = text.offsetByCodePoints(cursor, backward ? -1 : 1);
        }
        replace(List.of());
    }

    public void toggle(int flag) {
        // With a selection, the flag is removed only when every selected run already has it;
        // otherwise the typing style decides.
        boolean remove = selected() ? value.slice(start(), end()).runs().stream()
                .allMatch(run -> run.format().has(flag)) : typing.has(flag);
        apply(format -> format.flag(flag, !remove));
    }

    public void color(int rgb) { apply(format -> format.color(rgb)); }
    public void reset() { apply(format -> StyledText.DEFAULT); }

    private void apply(UnaryOperator<StyledText.Format> operation) {
        checkpoint();
        // The typing style changes even with a selection, so later input picks up the new format.
        typing = operation.apply(typing);
        if (selected()) {
            List<StyledText.Run> runs = new ArrayList<>(value.slice(0, start()).runs());
            for (StyledText.Run run : value.slice(start(), end()).runs()) {
                // Only formats change while text and offsets stay the same, so the selection range
                // remains valid.
                runs.add(new StyledText.Run(run.text(), operation.apply(run.format())));
            }
            runs.addAll(value.slice(end(), value.length()).runs());
            value = new StyledText(runs);
        }
        listener.run();
    }
}
