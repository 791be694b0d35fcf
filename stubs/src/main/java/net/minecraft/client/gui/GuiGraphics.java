// Stand-in for Minecraft's GuiGraphics (not the real class): only what this mod calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

/** Draws nothing: every string (and tooltip line) is recorded in {@link #drawn} so a screen can be read as
 *  text; textures, fills and items are ignored. */
public class GuiGraphics {
    /** One recorded string at its screen position. */
    public record Text(int x, int y, String text, boolean tooltip) {
    }

    public final List<Text> drawn = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack pose() {
        return pose;
    }

    private void record(int x, int y, String text, boolean tooltip) {
        drawn.add(new Text(x + pose.offsetX(), y + pose.offsetY(), text, tooltip));
    }

    public int drawString(Font font, @Nullable String text, int x, int y, int color, boolean shadow) {
        if (text == null) return 0;
        record(x, y, text, false);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        return drawString(font, text.getString(), x, y, color, shadow);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return drawString(font, Font.plain(text), x, y, color, shadow);
    }

    public void drawWordWrap(Font font, FormattedText text, int x, int y, int width, int color) {
        for (FormattedCharSequence line : font.split(text, width)) {
            drawString(font, line, x, y, color, false);
            y += font.lineHeight;
        }
    }

    private void tooltip(List<String> lines, int x, int y) {
        for (int i = 0; i < lines.size(); i++) {
            // Lines land at fixed offsets, 12 right of and 12 above the mouse and 10 apart, with
            // none of Minecraft's moving of tooltips to keep them on screen.
            record(x + 12, y - 12 + i * 10, lines.get(i), true);
        }
    }

    public void renderTooltip(Font font, ItemStack stack, int x, int y) {
        // Only the hover name is recorded, unlike Minecraft, which shows the stack's full tooltip
        // lines.
        tooltip(List.of(stack.getHoverName().getString()), x, y);
    }

    public void renderTooltip(Font font, Component text, int x, int y) {
        tooltip(List.of(text.getString()), x, y);
    }

    public void renderTooltip(Font font, List<? extends FormattedCharSequence> lines, int x, int y) {
        List<String> text = new ArrayList<>();
        for (FormattedCharSequence line : lines) text.add(Font.plain(line));
        tooltip(text, x, y);
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int x, int y) {
        List<String> text = new ArrayList<>();
        for (Component line : lines) text.add(line.getString());
        tooltip(text, x, y);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
    }

    /**
     * Scissor has no effect here, so strings outside the region are still recorded.
     */
    public void enableScissor(int x1, int y1, int x2, int y2) {
    }

    public void disableScissor() {
    }

    public void renderItem(ItemStack stack, int x, int y) {
    }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
    }
}
