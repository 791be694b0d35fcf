// Stand-in for Minecraft's Minecraft (not the real class): only what this mod calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** The client singleton. Client and server share one process here: the start sets {@link #level} to the
 *  server's level and {@link #player} to the logged-in server player. */
public class Minecraft {
    private static Minecraft instance;

    @Nullable
    public Level level;
    @Nullable
    public Player player;
    public final MultiPlayerGameMode gameMode;
    public final Options options = new Options();
    public final Font font = new Font();
    @Nullable
    public Screen screen;
    private final Window window = new Window(1920, 1080);
    private final SoundManager soundManager = new SoundManager();

    private Minecraft() {
        gameMode = new MultiPlayerGameMode(this);
        window.setGuiScale(window.calculateScale(options.guiScale().get(), isEnforceUnicode()));
    }

    public static Minecraft getInstance() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /** Closes the current screen (removed()) and opens the new one, sized to the window. */
    public void setScreen(@Nullable Screen next) {
        if (screen != null) screen.removed();
        screen = next;
        if (next != null) next.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    public Window getWindow() {
        return window;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public boolean isEnforceUnicode() {
        return false;
    }
}
