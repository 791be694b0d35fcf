package com.example.datacenter.staff;

import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.registry.ModBlockEntities;
import com.example.datacenter.wallet.MachineOwner;
import com.example.datacenter.wallet.OwnedMachine;
import com.example.datacenter.wallet.OwnerMessages;
import com.example.datacenter.wallet.Wallet;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * The bench an automated technician staffs. It hires the technician, pays its wages from the
 * owner's wallet and holds the spare-parts shelf and the swap order.
 */
public class WorkstationBlockEntity extends BlockEntity implements MenuProvider, OwnedMachine {
    /**
     * Base technician wage, in cents per fictional day.
     */
    public static final long BASE_WAGE_CENTS = 300L;

    /**
     * Spare component capacity of the shelf.
     */
    public static final int SHELF_SLOTS = 9;

    /**
     * Ticks between server-side rounds (wages, shelf work, hiring).
     */
    private static final int CHECK_INTERVAL = 40;

    private final MachineOwner owner = new MachineOwner();
    private final ItemStackHandler shelf = new ItemStackHandler(SHELF_SLOTS) {
        @Override
        protected void onContentsChanged(int slot) {
            // Shelf changes only mark the block entity for saving. They send nothing to clients.
            setChanged();
        }
    };

    @Nullable
    private UUID technicianId;
    /** Wages accrued but not yet cut to whole cents. */
    private double owedCents;
    private boolean unpaid;
    /** Game time wages were last settled at; {@link Long#MIN_VALUE} until first settled after load. */
    private long lastWageTick = Long.MIN_VALUE;

    public WorkstationBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.WORKSTATION.get(), pos, state);
    }

    public ItemStackHandler getShelf() {
        return shelf;
    }

    @Override
    public MachineOwner getOwner() {
        return owner;
    }

    @Nullable
    public UUID getTechnicianId() {
        return technicianId;
    }

    public boolean isUnpaid() {
        return unpaid;
    }

    public SwapOrder getSwapOrder() {
        return swapOrder;
    }

    /** Marks the block entity dirty and, on the server, sends its update tag to clients. */
    public void changedForClient() {
        setChanged();
        // Clients are only sent updates from the server side.
        if (level != null && !level.isClientSide) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    /** Forgets the technician and tells the owner it was lost. */
    public void onTechnicianLost() {
        technicianId = null;
        setChanged();
        if (level instanceof ServerLevel serverLevel) {
            OwnerMessages.aboutMachine(serverLevel, worldPosition,
                    Component.translatable("staff.datacenter.lost",
                                    worldPosition.getX(), worldPosition.getY(), worldPosition.getZ())
                            .withStyle(ChatFormatting.RED));
        }
    }

    /**
     * Game time shelf work last ran at; {@link Long#MIN_VALUE} until it first runs.
     */
    private long lastShelfWork = Long.MIN_VALUE;

    /**
     * Rate limit for shelf work: true at most once per {@code intervalTicks}, recording {@code tick}
     * whenever it returns true.
     */
    public boolean shelfWorkDue(long tick, long intervalTicks) {
        // The first call always returns true, because of the Long.MIN_VALUE sentinel.
        if (lastShelfWork != Long.MIN_VALUE && tick - lastShelfWork < intervalTicks) return false;
        lastShelfWork = tick;
        return true;
    }

    private String lastNoteKey;
    private long lastNoteAt;

    /**
     * Whether a note named by {@code key} should be given now: false if the same key was last noted less than
     * {@code repeatTicks} ago, otherwise true, recording the key and time.
     */
    public boolean shouldNote(String key, long tick, long repeatTicks) {
        // A different key always passes. Only a repeat of the same key within repeatTicks is
        // suppressed. key must not be null.
        if (key.equals(lastNoteKey) && tick - lastNoteAt < repeatTicks) return false;
        lastNoteKey = key;
        lastNoteAt = tick;
        return true;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, WorkstationBlockEntity be) {
        if (!(level instanceof ServerLevel server)) return;
        // Game time modulo 40 means every workstation runs its round on the same tick.
        if (level.getGameTime() % CHECK_INTERVAL != 0) return;
        be.serverTick(server, pos, state);
    }

    private void serverTick(ServerLevel level, BlockPos pos, BlockState state) {
        payWages(level);
        // A new technician is hired whenever findTechnician returns null. This includes a stored
        // id that is not found in this level.
        if (findTechnician(level) == null) hire(level, pos, state);
    }

    /**
     * The technician by id, or null if there is none, it is not found in this level, or it is dead.
     */
    @Nullable
    public TechnicianEntity findTechnician(ServerLevel level) {
        if (technicianId == null) return null;
        return level.getEntity(technicianId) instanceof TechnicianEntity tech && tech.isAlive()
                ? tech : null;
    }

    private void hire(ServerLevel level, BlockPos pos, BlockState state) {
        BlockPos spot = TechnicianEntity.spot(level, pos, state);
        if (spot == null) return;
        TechnicianEntity tech = TechnicianEntity.create(level, pos, spot);
        level.addFreshEntity(tech);
        technicianId = tech.getUUID();
        // The wage clock starts at hiring, so no time before it is billed.
        lastWageTick = level.getGameTime();
        setChanged();
        OwnerMessages.aboutMachine(level, worldPosition,
                Component.translatable("staff.datacenter.hired",
                                pos.getX(), pos.getY(), pos.getZ())
                        .withStyle(ChatFormatting.GREEN));
    }

    private void payWages(ServerLevel level) {
        TechnicianEntity tech = findTechnician(level);
        // Shelf work runs whether or not a technician is present.
        ShelfWork.tick(level, worldPosition, this, tech);
        // No technician: keep the wage clock current so nothing accrues meanwhile.
        if (tech == null) {
            lastWageTick = level.getGameTime();
            return;
        }

        long now = level.getGameTime();
        // lastWageTick is not saved, so the first round after load bills nothing. Math.max keeps a
        // clock that went backwards from giving negative time.
        long elapsed = lastWageTick == Long.MIN_VALUE ? 0L : Math.max(0L, now - lastWageTick);
        lastWageTick = now;

        // For example, a wage of 300 cents over half a fictional day adds 150.0 to owedCents.
        double fictionalDays = elapsed * MiningEra.fictionalHoursPerTick() / 24.0;
        owedCents += tech.wageCents() * fictionalDays;

        // Only whole cents are charged. For example, 2.7 owed charges 2 and carries 0.7.
        long due = (long) Math.floor(owedCents);
        if (due < 1L) return;

        Wallet wallet = owner.wallet(level);
        // On a failed payment owedCents is left as it is. The sum keeps growing and the whole
        // amount is tried again next round.
        if (wallet != null && wallet.trySpendUsdCents(due)) {
            owedCents -= due;
            // Clients are updated only when the unpaid flag actually changes, not on every round.
            if (unpaid) {
                unpaid = false;
                changedForClient();
            }
        } else if (!unpaid) {
            // The owner is told once, when wages first go unpaid.
            unpaid = true;
            changedForClient();
            OwnerMessages.aboutMachine(level, worldPosition,
                    Component.translatable("staff.datacenter.unpaid",
                                    worldPosition.getX(), worldPosition.getY(), worldPosition.getZ())
                            .withStyle(ChatFormatting.RED));
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        owner.save(tag);
        tag.put("shelf", shelf.serializeNBT(registries));
        // The key is absent when there is no technician, and loading then reads it back as null.
        if (technicianId != null) tag.putUUID("technician", technicianId);
        tag.putDouble("owed", owedCents);
        tag.putBoolean("unpaid", unpaid);
        // An empty swap order is left out. On load, getCompound then yields an empty tag, and that
        // tag is passed to load.
        if (!swapOrder.isEmpty()) tag.put("swapOrder", swapOrder.save());
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        owner.load(tag);
        // When the key is missing, the shelf keeps its current contents.
        if (tag.contains("shelf")) shelf.deserializeNBT(registries, tag.getCompound("shelf"));
        technicianId = tag.hasUUID("technician") ? tag.getUUID("technician") : null;
        // getDouble and getBoolean return 0 and false for missing keys.
        owedCents = tag.getDouble("owed");
        unpaid = tag.getBoolean("unpaid");
        swapOrder.load(tag.getCompound("swapOrder"));
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Only the unpaid flag and the swap order reach clients. The shelf, the owner and the
        // wages are never sent.
        CompoundTag tag = new CompoundTag();
        tag.putBoolean("unpaid", unpaid);
        tag.put("swapOrder", swapOrder.save());
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet carries the tag built by getUpdateTag.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    // MenuProvider

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.datacenter.workstation");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new WorkstationMenu(containerId, playerInventory, this);
    }

    /**
     * The swap order held by this workstation; saved with it and sent to clients in the update tag.
     */
    private final SwapOrder swapOrder = new SwapOrder();
}
