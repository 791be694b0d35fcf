// Stand-in for Minecraft's FormattedCharSequence (not the real class): only what this mod calls.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

/** Stand-in: a sequence's toString() is its plain text (what a recording GuiGraphics prints). */
public interface FormattedCharSequence {
    /**
     * Drops the style, unlike Minecraft's, which keeps it.
     */
    static FormattedCharSequence forward(String text, Style style) {
        return new Plain(text);
    }

    /** Stand-in: plain text without styles. */
    record Plain(String text) implements FormattedCharSequence {
        @Override
        public String toString() {
            return text;
        }
    }
}
