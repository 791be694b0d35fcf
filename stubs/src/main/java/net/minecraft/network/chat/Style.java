// Stand-in for Minecraft's Style (not the real class): only what this mod calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;

/** Stand-in: a colour plus the formats (bold, italic ...) applied, kept as ChatFormatting values. */
public final class Style {
    public static final Style EMPTY = new Style(null, List.of());

    @Nullable
    private final ChatFormatting color;
    private final List<ChatFormatting> formats;

    private Style(@Nullable ChatFormatting color, List<ChatFormatting> formats) {
        this.color = color;
        this.formats = formats;
    }

    public Style applyFormat(ChatFormatting format) {
        if (format == ChatFormatting.RESET) return EMPTY;
        if (format.isColor()) return new Style(format, formats);
        if (formats.contains(format)) return this;
        List<ChatFormatting> list = new ArrayList<>(formats);
        list.add(format);
        return new Style(color, Collections.unmodifiableList(list));
    }

    /** Stand-in: colour first, then the formats, as applied. */
    public List<ChatFormatting> asFormattings() {
        List<ChatFormatting> list = new ArrayList<>();
        if (color != null) list.add(color);
        list.addAll(formats);
        return list;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Style s && s.color == color && s.formats.equals(formats);
    }

    @Override
    public int hashCode() {
        return 31 * (color == null ? 0 : color.hashCode()) + formats.hashCode();
    }

    @Override
    public String toString() {
        return "Style" + asFormattings();
    }
}
