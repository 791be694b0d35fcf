// Stand-in for Minecraft's ServerLevel (not the real class): only what this mod calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

/** A server-side level: ticks time, block entities and entities; its players are the server's in this level. */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public RegistryAccess registryAccess() {
        return server.registryAccess();
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    /** Game and day time advance, then block-entity tickers run, then entities tick. */
    public void tick() {
        gameTime++;
        dayTime++;
        tickBlockEntities();
        tickEntities();
    }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> here = new ArrayList<>();
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (player.level() == this) here.add(player);
        }
        return here;
    }

    /** Entities of this level (players included), removed ones excepted. */
    public Iterable<Entity> getAllEntities() {
        Set<Entity> all = Collections.newSetFromMap(new IdentityHashMap<>());
        List<Entity> found = new ArrayList<>();
        for (Entity e : entities) if (!e.isRemoved() && all.add(e)) found.add(e);
        for (Entity e : players()) if (!e.isRemoved() && all.add(e)) found.add(e);
        return found;
    }

    @Nullable
    public Entity getEntity(UUID id) {
        for (Entity entity : getAllEntities()) {
            if (entity.getUUID().equals(id)) return entity;
        }
        return null;
    }
}
