package com.example.datacenter.hosting;

import com.example.datacenter.registry.ModMenuTypes;
import com.example.datacenter.software.SoftwareSwitch;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * The rack's inventory screen: five rack bays, four fan bays, then the
 * player's 27-slot backpack and nine-slot hotbar. Shift-clicking moves items
 * between the rack's slots and the player inventory.
 *
 * <p>Bays beyond the rack's current capacity stay in the layout but are
 * inactive, so slot indices are the same for every rack.</p>
 */
public class HostingRackMenu extends AbstractContainerMenu {

    /**
     * Slot index layout, which quickMoveStack relies on: 0-4 are rack bays, 5-8 are fan bays, and
     * 9-44 are the player's 36 slots. PLAYER_INV_END (45) is exclusive.
     */
    private static final int RACK_SLOTS = 5;
    private static final int FAN_SLOTS = 4;
    private static final int BLOCK_SLOTS = RACK_SLOTS + FAN_SLOTS;
    private static final int PLAYER_INV_START = BLOCK_SLOTS;
    private static final int PLAYER_INV_END = PLAYER_INV_START + 36;

    /** Y of the fan-bay slot row. */
    public static final int FAN_SLOT_Y = 40;
    /**
     * With no mode row the player inventory starts at 170 + 38 = 208. With the mode row it starts
     * at 236.
     */
    public static final int DIAGNOSTICS_HEIGHT = 170;
    /** Where the player inventory starts when no mode row is shown. */
    public static final int PLAYER_INV_TOP = DIAGNOSTICS_HEIGHT + 38;
    /** Height of the Hosting Mode row shown in early worlds. */
    public static final int MODE_ROW_HEIGHT = 28;

    /** Where the player inventory starts in this instance — the mode row pushes
     *  it down and nothing else moves. */
    private final int playerInvTop;

    private final HostingRackBlockEntity blockEntity;
    private final ContainerLevelAccess access;

    /**
     * These ids share one id space with 230 (service contract) and with whatever SoftwareSwitch
     * accepts. SoftwareSwitch is asked first, so an id it claims never reaches these checks.
     */
    public static final int OVERCLOCK_DOWN_BUTTON = 200;
    public static final int OVERCLOCK_UP_BUTTON = 201;
    public static final int FILL_DOWN_BUTTON = 220;
    public static final int FILL_UP_BUTTON = 221;
    public static final int MODE_PREV_BUTTON = 222;
    public static final int MODE_NEXT_BUTTON = 223;

    /** Client-side constructor used by the menu registration. */
    public HostingRackMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        // The position written by the opener picks the rack. If no rack is there, construction
        // fails.
        this(containerId, playerInventory, resolveBlockEntity(playerInventory, buf.readBlockPos()));
    }

    /**
     * Throws instead of returning null because the main constructor dereferences the rack
     * immediately.
     */
    private static HostingRackBlockEntity resolveBlockEntity(Inventory playerInventory, BlockPos pos) {
        BlockEntity blockEntity = playerInventory.player.level().getBlockEntity(pos);
        if (blockEntity instanceof HostingRackBlockEntity rack) {
            return rack;
        }
        throw new IllegalStateException("No HostingRackBlockEntity found at " + pos);
    }

    public HostingRackMenu(int containerId, Inventory playerInventory, HostingRackBlockEntity blockEntity) {
        super(ModMenuTypes.HOSTING_RACK.get(), containerId);
        this.blockEntity = blockEntity;
        // With no level, ContainerLevelAccess.NULL makes stillValid fall back to its default of
        // true.
        this.access = blockEntity.getLevel() != null
                ? ContainerLevelAccess.create(blockEntity.getLevel(), blockEntity.getBlockPos())
                : ContainerLevelAccess.NULL;

        // In early worlds the Hosting Mode row pushes the player inventory down.
        Level level = blockEntity.getLevel();
        // The offset is fixed when the menu opens, so later mode changes don't move an open menu's
        // slots.
        this.playerInvTop = PLAYER_INV_TOP + (level != null && HostingMode.earlyWorld(level) ? MODE_ROW_HEIGHT : 0);

        IItemHandler inventory = blockEntity.getInventory();
        for (int i = 0; i < RACK_SLOTS; i++) {
            int x = 8 + i * 18;
            int y = 20;
            int slot = i;
            // Capacity is read once and captured. Bays beyond it still hold their index but report
            // inactive until the menu is reopened.
            boolean active = i < blockEntity.bayCapacity();
            addSlot(new SlotItemHandler(inventory, slot, x, y) {
                @Override
                public boolean isActive() {
                    return active;
                }
            });
        }

        IItemHandler fans = blockEntity.getFanBay();
        for (int i = 0; i < FAN_SLOTS; i++) {
            addSlot(new SlotItemHandler(fans, i, 8 + i * 18, FAN_SLOT_Y));
        }

        // Player's three rows of inventory.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Container indices 9-35 are the backpack. The hotbar is 0-8.
                addSlot(new Slot(playerInventory, 9 + row * 9 + col, 8 + col * 18, playerInvTop + row * 18));
            }
        }
        // Player's hotbar.
        for (int col = 0; col < 9; col++) {
            // The extra 4 pixels separate the hotbar from the backpack: its row sits at top + 58.
            addSlot(new Slot(playerInventory, col, 8 + col * 18, playerInvTop + 54 + 4));
        }

        // Keeps the rack's synced values updated on the client while the menu is open.
        addDataSlots(blockEntity.getDataAccess());
    }

    public HostingRackBlockEntity getBlockEntity() {
        return blockEntity;
    }

    /** Y of the player's backpack grid in this instance's layout. */
    public int playerInvTop() {
        return playerInvTop;
    }

    /** {@code true} when the Hosting Mode row is drawn. */
    public boolean showsModeRow() {
        // True exactly when the early-world offset was added in the constructor.
        return playerInvTop != PLAYER_INV_TOP;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // Indices below 9 are the block's slots. The reverse fill puts items into the hotbar end
        // first.
        if (index < PLAYER_INV_START) {
            // Rack slot -> player inventory.
            if (!moveItemStackTo(stack, PLAYER_INV_START, PLAYER_INV_END, true)) {
                // Returning EMPTY when nothing moved ends the vanilla shift-click loop.
                return ItemStack.EMPTY;
            }
        } else {
            // Player inventory -> rack and fan bays.
            if (!moveItemStackTo(stack, 0, BLOCK_SLOTS, false)) {
                return ItemStack.EMPTY;
            }
        }
        // A fully moved stack leaves its source slot cleared. A partial move only marks the slot
        // changed.
        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return original;
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // Service contract toggle.
        if (id == 230) {
            if (player.level() instanceof ServerLevel serverLevel) {
                blockEntity.getServiceContract().toggle(serverLevel, blockEntity, player);
            }
            return true;
        }
        // SoftwareSwitch is consulted only on the server. On the client its ids fall through to
        // the checks below.
        if (player.level() instanceof ServerLevel serverLevel
                && SoftwareSwitch.handleButton(serverLevel, blockEntity.getBlockPos(), blockEntity.getSoftware(),
                blockEntity.getOwner(), player, id)) {
            return true;
        }
        if (id == MODE_PREV_BUTTON || id == MODE_NEXT_BUTTON) {
            if (!player.level().isClientSide) {
                // The clicking player claims an unowned rack before the mode changes.
                blockEntity.getOwner().claimIfUnowned(player);
                blockEntity.stepMode(id == MODE_NEXT_BUTTON ? 1 : -1);
            }
            return true;
        }
        if (id == FILL_UP_BUTTON || id == FILL_DOWN_BUTTON) {
            if (!player.level().isClientSide) {
                blockEntity.stepFill(id == FILL_UP_BUTTON ? 1 : -1);
            }
            return true;
        }
        // Any unrecognised id is reported unhandled.
        if (id != OVERCLOCK_DOWN_BUTTON && id != OVERCLOCK_UP_BUTTON) {
            return false;
        }
        if (!player.level().isClientSide) {
            // The step is passed on unclamped. Any bounds are left to setOverclockStep.
            int step = blockEntity.getOverclockStep();
            blockEntity.setOverclockStep(step + (id == OVERCLOCK_UP_BUTTON ? 1 : -1));
        }
        return true;
    }

    @Override
    public boolean stillValid(Player player) {
        // The block must still be a rack and within 4 blocks of the player.
        return access.evaluate((level, pos) ->
                        level.getBlockState(pos).getBlock() instanceof HostingRackBlock
                                && player.canInteractWithBlock(pos, 4.0D),
                true);
    }
}
