// Stand-in for Minecraft's Level (not the real class): only what this mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.BlockCapability;

/**
 * Block states and block entities by position, a list of entities, game and day time. Everything
 * counts as loaded; nothing is saved.
 */
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("minecraft", "dimension")),
            ResourceLocation.fromNamespaceAndPath("minecraft", "overworld"));

    public final boolean isClientSide;
    /** Seeded alike in every run, as a world from one seed: the runs repeat. */
    public final RandomSource random = RandomSource.create(0);

    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;
    protected long dayTime;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    @Nullable
    public MinecraftServer getServer() {
        // Always null here; a server-side level in the game returns its server.
        return null;
    }

    public RegistryAccess registryAccess() {
        // Empty registries, unlike the game, where a level exposes its world's registries.
        return RegistryAccess.EMPTY;
    }

    public RandomSource getRandom() {
        return random;
    }

    @Override
    public long getGameTime() {
        return gameTime;
    }

    @Override
    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    // ---- blocks ---------------------------------------------------------------------------

    @Override
    public boolean isLoaded(BlockPos pos) {
        return true;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = states.get(pos);
        return state != null ? state : Blocks.AIR.defaultBlockState();
    }

    @Override
    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /**
     * Replaces the state. A changed block gets {@code onRemove} (its block entity still present),
     * loses its block entity, gets a new one if it is an {@link EntityBlock}, then {@code onPlace};
     * the same block keeps its block entity, which learns the new state.
     */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored: no neighbour updates, client sync or lighting follow, as they
        // would in the game.
        BlockPos key = new BlockPos(pos.getX(), pos.getY(), pos.getZ());
        BlockState old = getBlockState(key);
        if (old.equals(state)) return false;
        if (state.isAir()) states.remove(key);
        else states.put(key, state);
        boolean changed = old.getBlock() != state.getBlock();
        if (changed) {
            if (!isClientSide) old.onRemove(this, key, state, false);
            removeBlockEntity(key);
        }
        BlockEntity be = blockEntities.get(key);
        if (be != null) {
            be.setBlockState(state);
        } else if (state.getBlock() instanceof EntityBlock entityBlock) {
            be = entityBlock.newBlockEntity(key, state);
            if (be != null) {
                be.setLevel(this);
                blockEntities.put(key, be);
                be.onLoad();
            }
        }
        if (changed && !isClientSide) state.onPlace(this, key, old, false);
        return true;
    }

    /** No loot tables in the stand-in: {@code drop} spawns nothing by itself. */
    public boolean destroyBlock(BlockPos pos, boolean drop) {
        return destroyBlock(pos, drop, null);
    }

    /**
     * The breaker is ignored as well, and no break particles or sound are played as in the game.
     */
    public boolean destroyBlock(BlockPos pos, boolean drop, @Nullable Entity breaker) {
        if (getBlockState(pos).isAir()) return false;
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }

    /** Runs the ticker of every block entity whose block supplies one. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void tickBlockEntities() {
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            BlockPos pos = be.getBlockPos();
            if (be.isRemoved() || blockEntities.get(pos) != be) continue;
            BlockState state = getBlockState(pos);
            if (!(state.getBlock() instanceof EntityBlock entityBlock)) continue;
            BlockEntityTicker ticker = entityBlock.getTicker(this, state, (BlockEntityType) be.getType());
            if (ticker != null) ticker.tick(this, pos, state, be);
        }
    }

    /**
     * Does nothing here; in the game this passes the change on to clients and listeners.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /**
     * No-op; the game updates neighbouring comparators.
     */
    public void updateNeighbourForOutputSignal(BlockPos pos, Block block) {
    }

    /**
     * Silent in this stub.
     */
    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    // ---- capabilities (NeoForge) ----------------------------------------------------------

    @Nullable
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        return getCapability(capability, pos, null, null, context);
    }

    @Nullable
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, @Nullable BlockState state,
                                  @Nullable BlockEntity blockEntity, C context) {
        if (state == null) state = getBlockState(pos);
        if (blockEntity == null) blockEntity = getBlockEntity(pos);
        return capability.getCapability(this, pos, state, blockEntity, context);
    }

    /** Nothing is cached, so nothing to forget. */
    public void invalidateCapabilities(BlockPos pos) {
    }

    // ---- entities -------------------------------------------------------------------------

    public List<? extends Player> players() {
        // Always empty, unlike the game, which lists the level's players, so a player is found
        // here only if it was added as an entity.
        return List.of();
    }

    public boolean addFreshEntity(Entity entity) {
        if (!entities.contains(entity)) entities.add(entity);
        return true;
    }

    @Nullable
    public Entity getEntity(int id) {
        for (Entity e : entities) if (e.getId() == id && !e.isRemoved()) return e;
        for (Entity e : players()) if (e.getId() == id) return e;
        return null;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        return getEntitiesOfClass(type, area, e -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        Set<Entity> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        List<T> found = new ArrayList<>();
        List<Entity> all = new ArrayList<>(entities);
        all.addAll(players());
        for (Entity e : all) {
            if (!seen.add(e) || e.isRemoved() || !type.isInstance(e)) continue;
            T t = type.cast(e);
            if (e.getBoundingBox().intersects(area) && filter.test(t)) found.add(t);
        }
        return found;
    }

    /** Ticks every entity that is still in the world and drops the removed ones. */
    protected void tickEntities() {
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.isRemoved()) e.tick();
        }
        entities.removeIf(Entity::isRemoved);
    }
}
