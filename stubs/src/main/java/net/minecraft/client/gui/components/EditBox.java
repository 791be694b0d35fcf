// Stand-in for Minecraft's EditBox (not the real class): only what this mod calls.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** A one-line text field: keeps its value, takes typed characters and backspace while focused, and tells
 *  its responder about every change. Draws its value (or the hint while empty) as text. */
public class EditBox extends AbstractWidget {
    private static final int KEY_BACKSPACE = 259;

    private final Font font;
    private String value = "";
    private int maxLength = 32;
    @Nullable
    private Consumer<String> responder;
    @Nullable
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) responder.accept(value);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) setValue(value);
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    public void setTextColor(int color) {
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        boolean inside = visible && isMouseOver(mouseX, mouseY);
        setFocused(inside);
        return inside;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Backspace is the only key handled, and since there is no cursor, edits act at the end of
        // the value, unlike Minecraft's field.
        if (!isFocused() || keyCode != KEY_BACKSPACE || value.isEmpty()) return false;
        setValue(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        // Minecraft also rejects '§' and DEL, and it still returns true when the field is full.
        if (!isFocused() || codePoint < ' ' || value.length() >= maxLength) return false;
        setValue(value + codePoint);
        return true;
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        String shown = value.isEmpty() && hint != null && !isFocused() ? hint.getString() : value;
        graphics.drawString(font, shown, getX() + 4, getY() + (height - 8) / 2, 0xFFE0E0E0, true);
    }
}
