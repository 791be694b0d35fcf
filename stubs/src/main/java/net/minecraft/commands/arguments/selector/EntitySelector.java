// Stand-in for Minecraft's EntitySelector (not the real class): only what this mod calls.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/** A parsed player target: a player name, or {@code @s}, {@code @p}, {@code @a}. */
public class EntitySelector {
    private final String text;

    public EntitySelector(String text) {
        this.text = text;
    }

    public boolean isSingle() {
        return !text.equals("@a");
    }

    public List<ServerPlayer> findPlayers(CommandSourceStack source) {
        List<ServerPlayer> all = source.getServer().getPlayerList().getPlayers();
        List<ServerPlayer> found = new ArrayList<>();
        switch (text) {
            case "@a" -> found.addAll(all);
            case "@s" -> {
                if (source.getPlayer() != null) found.add(source.getPlayer());
            }
            // Minecraft's @p picks the player nearest the source's position; this stub takes the
            // source's own player, else the first player on the server's list, with no distance
            // check.
            case "@p" -> {
                if (source.getPlayer() != null) found.add(source.getPlayer());
                else if (!all.isEmpty()) found.add(all.get(0));
            }
            default -> {
                ServerPlayer player = source.getServer().getPlayerList().getPlayerByName(text);
                if (player != null) found.add(player);
            }
        }
        return found;
    }

    public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> found = findPlayers(source);
        if (found.size() != 1) throw new CommandSyntaxException(() -> "No player was found");
        return found.get(0);
    }
}
