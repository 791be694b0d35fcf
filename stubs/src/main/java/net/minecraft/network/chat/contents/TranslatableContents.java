// Stand-in for Minecraft's TranslatableContents (not the real class): only what this mod calls.
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import java.util.Objects;
import javax.annotation.Nullable;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

/** A translation key with its %s arguments; resolved through the stand-in Language. */
public class TranslatableContents implements ComponentContents {
    private final String key;
    @Nullable
    private final String fallback;
    private final Object[] args;

    public TranslatableContents(String key, @Nullable String fallback, Object[] args) {
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String resolve() {
        String format = fallback != null
                ? Language.getInstance().getOrDefault(key, fallback)
                : Language.getInstance().getOrDefault(key);
        try {
            return format(format);
        } catch (IllegalArgumentException e) {
            return format;
        }
    }

    private String format(String format) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < format.length(); i++) {
            char c = format.charAt(i);
            if (c != '%') {
                out.append(c);
                continue;
            }
            int j = i + 1;
            while (j < format.length() && Character.isDigit(format.charAt(j))) j++;
            int index;
            if (j > i + 1 && j < format.length() && format.charAt(j) == '$') {
                // Here %0$s yields index -1 and so takes the next sequential argument, and %0$%
                // gives a literal %; the game throws on that index and shows the raw string.
                index = Integer.parseInt(format.substring(i + 1, j)) - 1;
                j++;
            } else {
                j = i + 1;
                index = -1;
            }
            if (j >= format.length()) throw new IllegalArgumentException("Unsupported format: " + format);
            char conv = format.charAt(j);
            if (conv == '%' && index < 0) {
                out.append('%');
            } else if (conv == 's') {
                int arg = index >= 0 ? index : next++;
                if (arg < 0 || arg >= args.length) throw new IllegalArgumentException("Index out of bounds: " + arg);
                Object value = args[arg];
                // A Component argument keeps only its plain text here; the game keeps its style.
                out.append(value instanceof Component component ? component.getString() : String.valueOf(value));
            } else {
                throw new IllegalArgumentException("Unsupported format: " + format);
            }
            i = j;
        }
        return out.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TranslatableContents t && key.equals(t.key) && Objects.equals(fallback, t.fallback)
                && Arrays.equals(args, t.args);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, fallback, Arrays.hashCode(args));
    }

    @Override
    public String toString() {
        return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
    }
}
