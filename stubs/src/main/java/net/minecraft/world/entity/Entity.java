// Stand-in for Minecraft's Entity (not the real class): only what this mod calls.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Something in the level that is not a block: a position, an id, synched data, a tick. */
public abstract class Entity implements SyncedDataHolder {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    public int tickCount;
    protected final SynchedEntityData entityData;
    @Nullable
    private RemovalReason removalReason;
    @Nullable
    private Component customName;
    @Nullable
    private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public Level level() {
        return level;
    }

    public RegistryAccess registryAccess() {
        return level.registryAccess();
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    // ---- position -------------------------------------------------------------------------

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void moveTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        // Each set wraps the angle modulo 360 here; Minecraft's setter stores the value as given
        // and only rejects a non-finite one.
        this.yRot = yRot % 360.0F;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        // Each set clamps pitch to -90..90 here; Minecraft's setter does not clamp, though its
        // moveTo does.
        this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot % 360.0F));
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public float getBbWidth() {
        return type == null ? 0.6F : type.getWidth();
    }

    public float getBbHeight() {
        return type == null ? 1.8F : type.getHeight();
    }

    public AABB getBoundingBox() {
        double half = getBbWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + getBbHeight(), z + half);
    }

    public double distanceToSqr(double px, double py, double pz) {
        double dx = x - px;
        double dy = y - py;
        double dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.getX(), other.getY(), other.getZ());
    }

    // ---- life -----------------------------------------------------------------------------

    /** One game tick; the level calls it once per tick while the entity is in the world. */
    public void tick() {
        // Only the tick counter advances here; Minecraft's base tick also handles fire, water,
        // portals, air and similar per-tick state.
        tickCount++;
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public void remove(RemovalReason reason) {
        if (removalReason == null) {
            removalReason = reason;
        }
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    public boolean isPushable() {
        return false;
    }

    public void sendSystemMessage(Component message) {
    }

    /** A player right-clicks this entity. */
    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    // ---- names ----------------------------------------------------------------------------

    public Component getName() {
        Component custom = getCustomName();
        return custom != null ? custom : getTypeName();
    }

    protected Component getTypeName() {
        return type.getDescription();
    }

    public Component getDisplayName() {
        return getName();
    }

    @Nullable
    public Component getCustomName() {
        return customName;
    }

    // ---- saving ---------------------------------------------------------------------------

    /** NeoForge's per-entity data kept for mods, saved with the entity. */
    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Only position, rotation, UUID and the NeoForge data are written here; Minecraft's entity
        // also saves motion, fall distance, fire, air, on-ground and other flags.
        ListTag pos = new ListTag();
        pos.add(DoubleTag.valueOf(x));
        pos.add(DoubleTag.valueOf(y));
        pos.add(DoubleTag.valueOf(z));
        tag.put("Pos", pos);
        ListTag rotation = new ListTag();
        rotation.add(FloatTag.valueOf(yRot));
        rotation.add(FloatTag.valueOf(xRot));
        tag.put("Rotation", rotation);
        tag.putUUID("UUID", uuid);
        if (persistentData != null) {
            tag.put("NeoForgeData", persistentData.copy());
        }
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        ListTag pos = tag.getList("Pos", Tag.TAG_DOUBLE);
        if (pos.size() == 3) {
            setPos(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2));
        }
        ListTag rotation = tag.getList("Rotation", Tag.TAG_FLOAT);
        if (rotation.size() == 2) {
            setYRot(((NumericTag) rotation.get(0)).getAsFloat());
            setXRot(((NumericTag) rotation.get(1)).getAsFloat());
        }
        if (tag.hasUUID("UUID")) {
            uuid = tag.getUUID("UUID");
        }
        if (tag.contains("NeoForgeData")) {
            persistentData = tag.getCompound("NeoForgeData").copy();
        }
        readAdditionalSaveData(tag);
    }

    public void addAdditionalSaveData(CompoundTag tag) {
    }

    public void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + id + " @ " + x + ", " + y + ", " + z + "]";
    }

    public enum RemovalReason {
        /**
         * DISCARDED is the only reason here; Minecraft's enum also has KILLED, UNLOADED_TO_CHUNK,
         * UNLOADED_WITH_PLAYER and CHANGED_DIMENSION.
         */
        DISCARDED
    }
}
