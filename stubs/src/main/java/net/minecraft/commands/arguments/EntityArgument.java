// Stand-in for Minecraft's EntityArgument (not the real class): only what this mod calls.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;

/** Player targets only: a name (among the server's players) or @s / @p / @a. */
public class EntityArgument implements ArgumentType<EntitySelector> {
    private final boolean single;

    private EntityArgument(boolean single) {
        this.single = single;
    }

    public static EntityArgument player() {
        return new EntityArgument(true);
    }

    public static EntityArgument players() {
        return new EntityArgument(false);
    }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).findSinglePlayer(context.getSource());
    }

    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        List<ServerPlayer> players = context.getArgument(name, EntitySelector.class).findPlayers(context.getSource());
        if (players.isEmpty()) throw new CommandSyntaxException(() -> "No player was found");
        return players;
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String text = reader.readUnquotedString();
        if (text.isEmpty()) {
            throw new CommandSyntaxException(() -> "Invalid name or UUID", reader.getString(), start);
        }
        // Unlike Minecraft, which also accepts @e and @r, selector arguments in brackets and
        // UUIDs, this stub accepts only @s, @p and @a, and takes any other text, a UUID included,
        // as a player name.
        if (text.startsWith("@") && !List.of("@s", "@p", "@a").contains(text)) {
            reader.setCursor(start);
            throw new CommandSyntaxException(() -> "Unknown selector type '" + text + "'", reader.getString(), start);
        }
        EntitySelector selector = new EntitySelector(text);
        if (single && !selector.isSingle()) {
            reader.setCursor(start);
            throw new CommandSyntaxException(
                    () -> "Only one player is allowed, but the provided selector allows more than one",
                    reader.getString(), start);
        }
        return selector;
    }
}
