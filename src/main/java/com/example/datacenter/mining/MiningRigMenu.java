package com.example.datacenter.mining;

import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModMenuTypes;
import com.example.datacenter.software.SoftwareSwitch;
import com.example.datacenter.trading.CoinMarket;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * GPU rig container: 5 mount bays in a row, 4 fan bays in a row below,
 * followed by the player inventory.
 */
public class MiningRigMenu extends AbstractContainerMenu {

    /** GPU mount bays. */
    private static final int RIG_SLOTS = 5;
    /** Fan bays. */
    private static final int FAN_SLOTS = 4;
    /** Bays + fans — everything before this index is a machine slot. */
    private static final int BLOCK_SLOTS = RIG_SLOTS + FAN_SLOTS;
    /**
     * Player slots occupy menu indices 9 to 44; END is exclusive.
     */
    private static final int PLAYER_INV_START = BLOCK_SLOTS;
    private static final int PLAYER_INV_END = PLAYER_INV_START + 36;

    /** Height of the diagnostics block between bay row and inventory. */
    public static final int DIAGNOSTICS_HEIGHT = 172;
    /** The y at which the player inventory starts. */
    public static final int PLAYER_INV_TOP = 210;
    /** The y of the bay row. */
    public static final int BAY_SLOT_Y = 20;
    /** The fan row sits directly under the bay row. */
    public static final int FAN_SLOT_Y = BAY_SLOT_Y + 20;

    private final MiningRigBlockEntity blockEntity;
    private final ContainerLevelAccess access;

    /**
     * Menu button to toggle the payout mode.
     */
    public static final int PAYOUT_TOGGLE_BUTTON = 100;
    /**
     * Overclock buttons: DOWN (200) and UP (201). Their own IDs so they
     * cannot collide with algorithm buttons, which map to plain ordinals 0,1,2,…
     */
    public static final int OVERCLOCK_DOWN_BUTTON = 200;
    public static final int OVERCLOCK_UP_BUTTON = 201;
    /**
     * Chain-selection buttons: {@code CHAIN_BUTTON_BASE + ordinal} — ID 300+
     * cannot collide with overclock buttons (200/201) or algorithm buttons (0,1…).
     */
    public static final int CHAIN_BUTTON_BASE = 300;

    public MiningRigMenu(int containerId, Inventory playerInventory, MiningRigBlockEntity blockEntity) {
        super(ModMenuTypes.MINING_RIG.get(), containerId);
        this.blockEntity = blockEntity;
        // Without a level there is no position, so NULL access leaves stillValid nothing to check
        // against.
        this.access = blockEntity.getLevel() != null
                ? ContainerLevelAccess.create(blockEntity.getLevel(), blockEntity.getBlockPos())
                : ContainerLevelAccess.NULL;

        IItemHandler inv = blockEntity.getInventory();

        // GPU mount bays in the top row.
        for (int column = 0; column < RIG_SLOTS; column++) {
            // Columns 18 px apart from x = 8, e.g. column 4 sits at x = 80.
            int slotX = 8 + column * 18;
            addSlot(new SlotItemHandler(inv, column, slotX, BAY_SLOT_Y));
        }
        // Fan bays in their own row below the bays — in the slot array directly after the bays.
        IItemHandler fans = blockEntity.getFanBay();
        for (int column = 0; column < FAN_SLOTS; column++) {
            // Fan handler indices 0 to 3 become menu indices 5 to 8.
            addSlot(new SlotItemHandler(fans, column, 8 + column * 18, FAN_SLOT_Y));
        }

        // Player inventory, pushed below the diagnostics block.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Inventory indices 9 to 35 are the main rows; the hotbar (0 to 8) is added below.
                addSlot(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18,
                        PLAYER_INV_TOP + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            // The rows end at 210 + 3 * 18 = 264, so the hotbar at 268 leaves a 4 px gap.
            addSlot(new Slot(playerInventory, column, 8 + column * 18, PLAYER_INV_TOP + 58));
        }

        // These data slots carry the block entity's selections to the client; the button handlers
        // below rely on them instead of local state.
        addDataSlots(blockEntity.getDataAccess());
    }

    /** Client-side instance created by the menu factory from the network buffer. */
    public MiningRigMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        // The opener must write the rig position into the buffer; this reads it back.
        this(containerId, playerInventory, resolveBlockEntity(playerInventory, extraData.readBlockPos()));
    }

    private static MiningRigBlockEntity resolveBlockEntity(Inventory playerInventory, BlockPos pos) {
        BlockEntity blockEntity = playerInventory.player.level().getBlockEntity(pos);
        if (blockEntity instanceof MiningRigBlockEntity rig) {
            return rig;
        }
        // The menu cannot run without its rig, so a missing or different block entity fails fast.
        throw new IllegalStateException("No MiningRigBlockEntity found at " + pos);
    }

    public MiningRigMenu getBlockEntity$unused() {
        return this;
    }

    public MiningRigBlockEntity getBlockEntity() {
        return blockEntity;
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // Service contract button (ID 230).
        if (id == 230) {
            if (player.level() instanceof ServerLevel contractLevel) {
                blockEntity.getServiceContract().toggle(contractLevel, blockEntity, player);
            }
            return true;
        }
        // Software buttons, handled server-side by SoftwareSwitch.
        if (player.level() instanceof ServerLevel serverLevel
                && SoftwareSwitch.handleButton(
                        serverLevel, blockEntity.getBlockPos(), blockEntity.getSoftware(), blockEntity.getOwner(), player, id)) {
            return true;
        }
        // Overclock: server-authoritative — the client's displayed step is always derived from
        // the synced BE field (via menu data slot), never guessed locally.
        if (id == OVERCLOCK_DOWN_BUTTON || id == OVERCLOCK_UP_BUTTON) {
            if (!player.level().isClientSide) {
                blockEntity.setOverclockStep(blockEntity.getOverclockStep()
                        + (id == OVERCLOCK_UP_BUTTON ? 1 : -1));
            }
            return true;
        }
        if (id == PAYOUT_TOGGLE_BUTTON) {
            // Per-player setting: toggles this player's mining policy.
            if (player.level() instanceof ServerLevel sl) {
                // Toggles only this player's policy, stamped with the current fictional date.
                MiningPolicy.forPlayer(sl, player.getUUID()).toggle(MiningEra.currentDate(sl));
            }
            return true;
        }
        // Chain selection: server-authoritative, synced via the containerData mechanism.
        if (id >= CHAIN_BUTTON_BASE) {
            CoinMarket chain = CoinMarket.byOrdinal(id - CHAIN_BUTTON_BASE);
            if (chain == null) return false;
            if (!player.level().isClientSide) blockEntity.setChain(chain);
            return true;
        }
        // Algorithm selection: server-authoritative, synced via the containerData mechanism.
        MiningAlgorithm[] algos = MiningAlgorithm.values();
        // Whatever is left must be an algorithm ordinal; gaps such as 101 or 202 fall out here as
        // false.
        if (id < 0 || id >= algos.length) {
            return false;
        }
        if (!player.level().isClientSide) {
            blockEntity.setAlgorithm(algos[id]);
        }
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // Machine slots empty into the player inventory starting from the end, so the hotbar fills
        // first. Player items go into slots 0 to 8 in order, bays before fans.
        if (index < PLAYER_INV_START) {
            if (!moveItemStackTo(stack, PLAYER_INV_START, PLAYER_INV_END, true)) {
                return ItemStack.EMPTY;
            }
        } else if (!moveItemStackTo(stack, 0, PLAYER_INV_START, false)) {
            return ItemStack.EMPTY;
        }
        // A fully moved stack leaves the slot cleared; a partial move only marks it changed.
        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        // Returning the pre-move copy keeps vanilla shift-click repeating; EMPTY stops it.
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(access, player, ModBlocks.MINING_RIG.get());
    }
}
