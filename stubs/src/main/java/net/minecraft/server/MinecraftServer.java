// Stand-in for Minecraft's MinecraftServer (not the real class): only what this mod calls.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** One overworld, a player list, the command tree and the mod's data files from the classpath. */
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList;
    private final Commands commands = new Commands();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    /** {@code data/<namespace>/<path>} on the classpath. */
    private final ResourceManager resourceManager = id -> {
        // Reads only the classpath's data folder, unlike Minecraft, whose resource manager serves
        // the loaded data packs.
        URL url = MinecraftServer.class.getResource("/data/" + id.getNamespace() + "/" + id.getPath());
        return url == null ? Optional.empty() : Optional.of(new Resource(url::openStream));
    };
    @Nullable
    private Path serverDirectory;
    private int tickCount;

    public MinecraftServer() {
        // Only the overworld exists in this stub; Minecraft also creates the Nether and the End.
        ServerLevel overworld = new ServerLevel(this, Level.OVERWORLD);
        levels.put(Level.OVERWORLD, overworld);
        this.playerList = new PlayerList(this);
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return Collections.unmodifiableCollection(levels.values());
    }

    public int getTickCount() {
        return tickCount;
    }

    /** One server tick: the tick events around every level's tick. */
    public void tickServer() {
        tickCount++;
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(() -> true, this));
        for (ServerLevel level : levels.values()) {
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(level));
            level.tick();
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(level));
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(() -> true, this));
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Commands getCommands() {
        return commands;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this);
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    /** A fresh temporary directory, made on first use. */
    public Path getServerDirectory() {
        // Makes a new temporary directory, unlike Minecraft, which returns the server's own
        // directory.
        if (serverDirectory == null) {
            try {
                serverDirectory = Files.createTempDirectory("datacenter-server");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return serverDirectory;
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    public RegistryAccess registryAccess() {
        // Gives empty registries, unlike Minecraft's loaded ones.
        return RegistryAccess.EMPTY;
    }
}
