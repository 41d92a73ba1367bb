/*
 * Represents formatted text as an immutable list of runs, each pairing a string with a Format made
 * of an optional RGB color and five style bit flags. The canonical constructor normalizes every
 * instance by dropping empty runs and merging neighbours with equal formats, so slice and the
 * other builders can concatenate runs freely and still end up with the shortest run list. Runs
 * become chat components, either as one component or split per line. They round-trip through NBT
 * via toTag and fromTag, where fromTag checks tag types and sizes and applies the same limits as
 * validate before returning.
 */
package com.quasavia.text;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;

/** Immutable styled text made of formatted runs. */
public record StyledText(List<Run> runs) {
    /**
     * Bit values for Format.flags; together they sum to 31, the highest flags value Format
     * accepts.
     */
    public static final int BOLD = 1, ITALIC = 2, UNDERLINE = 4, STRIKE = 8, OBFUSCATED = 16;
    public static final Format DEFAULT = new Format(-1, 0);
    public static final StyledText EMPTY = new StyledText(List.of());

    /** 0x00RRGGBB, or -1 for the inherited color. */
    public record Format(int color, int flags) {
        /**
         * Rejects colors outside -1..0xffffff and flags outside 0..31, so a Format can only carry
         * the five known bits.
         */
        public Format {
            if (color < -1 || color > 0xffffff || flags < 0 || flags > 31) throw invalid();
        }
        public Format color(int value) { return new Format(value, flags); }
        /**
         * Sets or clears the given bits; for example flags 3 with flag(ITALIC, false) gives 3 & ~2
         * = 1.
         */
        public Format flag(int value, boolean enabled) {
            return new Format(color, enabled ? flags | value : flags & ~value);
        }
        public boolean has(int value) { return (flags & value) != 0; }
        /**
         * A color of -1 takes the caller's inherited color, and each flag's has() result is passed
         * into the Style chain started from Style.f_131099_.
         */
        public Style style(int inherited) {
            return Style.f_131099_.m_178520_(color < 0 ? inherited : color)
                    .m_131136_(has(BOLD)).m_131155_(has(ITALIC))
                    .m_131162_(has(UNDERLINE)).m_178522_(has(STRIKE))
                    .m_178524_(has(OBFUSCATED));
        }
    }
    public record Run(String text, Format format) {}

    /** Merges adjacent runs with identical formatting and drops empty runs. */
    public StyledText {
        // Example: runs "ab"/bold, ""/plain, "cd"/bold become one run "abcd"/bold, because the
        // empty run is skipped before the format comparison.
        List<Run> merged = new ArrayList<>();
        for (Run run : runs) {
            if (run.text().isEmpty()) continue;
            if (!merged.isEmpty() && merged.get(merged.size() - 1).format().equals(run.format())) {
                Run previous = merged.remove(merged.size() - 1);
                merged.add(new Run(previous.text() + run.text(), run.format()));
            } else merged.add(run);
        }
        // Stores an unmodifiable copy, so later changes to the caller's list do not reach this
        // record.
        runs = List.copyOf(merged);
    }

    public static StyledText plain(String text) { return new StyledText(List.of(new Run(text, DEFAULT))); }
    public String text() { return runs.stream().map(Run::text).collect(Collectors.joining()); }
    /**
     * Counts UTF-16 units, not code points; slice, validate and the caret offsets all use the same
     * units.
     */
    public int length() { return runs.stream().mapToInt(run -> run.text().length()).sum(); }

    /** Throws if the text or run count exceeds the limit, contains NUL, or has line breaks when single-line. */
    public void validate(int maxUnits, boolean multiline) {
        String text = text();
        // The run-count check also limits text split into many short pieces; indexOf(0) finds a
        // NUL character.
        if (length() > maxUnits || runs.size() > maxUnits || text.indexOf(0) >= 0) throw invalid();
        if (!multiline && (text.indexOf('\n') >= 0 || text.indexOf('\r') >= 0)) throw invalid();
    }

    /**
     * Appends one styled literal per run to an empty component, in run order.
     */
    public MutableComponent component(int inherited) {
        MutableComponent out = Component.m_237119_();
        for (Run run : runs) out.m_7220_(Component.m_237113_(run.text()).m_6270_(run.format().style(inherited)));
        return out;
    }

    /** Splits the text into one component per line while keeping per-run styling. */
    public List<Component> lines(int inherited) {
        List<Component> out = new ArrayList<>();
        MutableComponent line = Component.m_237119_();
        for (Run run : runs) {
            // Normalizes CRLF and lone CR to LF, and the -1 limit keeps trailing empty parts, so
            // "a\n" still starts a second, empty line.
            String[] parts = run.text().replace("\r\n", "\n").replace('\r', '\n').split("\n", -1);
            for (int i = 0; i < parts.length; i++) {
                // Each part after the first closes the current line, while a run without breaks
                // just extends it; "a\nb"/bold followed by "c" gives the lines "a" and "bc".
                if (i > 0) { out.add(line); line = Component.m_237119_(); }
                line.m_7220_(Component.m_237113_(parts[i]).m_6270_(run.format().style(inherited)));
            }
        }
        // The last line is added even when it is empty, so empty text yields one empty component.
        out.add(line);
        return out;
    }

    public StyledText slice(int start, int end) {
        List<Run> selected = new ArrayList<>();
        int offset = 0;
        for (Run run : runs) {
            // Clips the [start, end) range to this run's local offsets; for runs "abc" and "de",
            // slice(2,4) takes "c" (from 2, to 3) and "d" (from 0, to 1).
            int from = Math.max(0, start - offset), to = Math.min(run.text().length(), end - offset);
            if (from < to) selected.add(new Run(run.text().substring(from, to), run.format()));
            offset += run.text().length();
        }
        // Passing the pieces through the constructor re-merges them and drops empty ones.
        return new StyledText(selected);
    }

    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        ListTag list = new ListTag();
        for (Run run : runs) {
            CompoundTag value = new CompoundTag();
            value.m_128359_("Text", run.text());
            value.m_128405_("Color", run.format().color());
            value.m_128405_("Flags", run.format().flags());
            list.add(value);
        }
        // Each run is stored as a compound with Text, Color and Flags entries under the Runs list.
        tag.m_128365_("Runs", list);
        return tag;
    }

    /**
     * Checks the run count before reading and the text length as it accumulates, so oversized
     * input fails before the whole list is built; Format's constructor rejects out-of-range color
     * or flags.
     */
    public static StyledText fromTag(CompoundTag tag, int maxUnits, boolean multiline) {
        // 10 = compound, 8 = string, 3 = int tag types
        if (!(tag.m_128423_("Runs") instanceof ListTag list) || list.size() > maxUnits
                || !list.isEmpty() && list.m_7264_() != 10) throw invalid();
        List<Run> runs = new ArrayList<>();
        int total = 0;
        for (Tag element : list) {
            CompoundTag value = (CompoundTag) element;
            if (!value.m_128425_("Text", 8) || !value.m_128425_("Color", 3)
                    || !value.m_128425_("Flags", 3)) throw invalid();
            String text = value.m_128461_("Text");
            total += text.length();
            if (total > maxUnits) throw invalid();
            runs.add(new Run(text, new Format(value.m_128451_("Color"), value.m_128451_("Flags"))));
        }
        StyledText result = new StyledText(runs);
        // Applies the NUL, line-break and run-count checks after merging.
        result.validate(maxUnits, multiline);
        return result;
    }

    /**
     * Returns the exception rather than throwing it, so callers write throw invalid().
     */
    public static IllegalArgumentException invalid() {
        return new IllegalArgumentException("error.quasavia.invalid_text_style");
    }
}
