package com.example.datacenter.staff;

import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModMenuTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * Menu of the Parts Depot block.
 *
 * <p>Slot layout:
 * <ul>
 *   <li>9 output slots that can only be drained.
 *   <li>1 intake slot: anything placed here is moved into the depot.
 *   <li>The player's inventory, 36 slots.
 * </ul>
 *
 * <p>Menu buttons adjust a bin's target, set it to automatic, take parts
 * out, or toggle collecting defective parts.
 */
public class PartsDepotMenu extends AbstractContainerMenu {

    /** Rows of bins visible at once. */
    public static final int ROWS = 4;

    // Pixel layout, shared with the screen.
    public static final int LIST_TOP = 18;
    public static final int ROW_HEIGHT = 18;
    public static final int INTAKE_X = 8;
    public static final int INTAKE_Y = 94;
    public static final int OUTPUT_LABEL_Y = 116;
    public static final int OUTPUT_TOP = 128;
    public static final int PLAYER_INV_TOP = 160;

    /** Button actions per bin; a button id is {@code itemId * ACTIONS + action}. */
    public static final int ACTIONS = 8;
    public static final int ACTION_LESS = 0;
    public static final int ACTION_MORE = 1;
    public static final int ACTION_AUTO = 2;
    public static final int ACTION_TAKE = 3;
    public static final int ACTION_LESS_8 = 4;
    public static final int ACTION_MORE_8 = 5;
    public static final int ACTION_TAKE_STACK = 6;
    public static final int TOGGLE_COLLECT = ACTIONS - 1;
    /**
     * Slot indices follow the addSlot order: 0-8 outputs, 9 intake, 10-45 player inventory.
     * quickMoveStack relies on this split.
     */
    public static final int INTAKE_SLOT = 9;

    private final PartsDepotBlockEntity depot;
    private final ContainerLevelAccess access;

    /** Separate from the depot: whatever lands here is moved into the depot at once. */
    private final SimpleContainer intake = new SimpleContainer(1);

    private final boolean serverSide;

    public PartsDepotMenu(int id, Inventory playerInv, PartsDepotBlockEntity depot) {
        super(ModMenuTypes.PARTS_DEPOT.get(), id);
        this.depot = depot;
        this.serverSide = !playerInv.player.level().isClientSide;
        this.access = depot.getLevel() != null
                ? ContainerLevelAccess.create(depot.getLevel(), depot.getBlockPos())
                : ContainerLevelAccess.NULL;

        // These nine slots must be added first so they take indices 0-8.
        for (int i = 0; i < 9; i++) {
            addSlot(new SlotItemHandler(depot.getOutput(), i, 8 + i * 18, OUTPUT_TOP) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return false; // drain only
                }
            });
        }

        addSlot(new Slot(intake, 0, INTAKE_X, INTAKE_Y) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                // Accepts only what the depot reports room for, so the intake never holds
                // something the depot refuses outright.
                return depot.room(stack) > 0;
            }

            @Override
            public void setChanged() {
                super.setChanged();
                // Placing an item moves it straight into the depot. Whatever does not fit stays in
                // the intake.
                absorb();
            }
        });

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(playerInv, col + row * 9 + 9, 8 + col * 18, PLAYER_INV_TOP + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            // Player inventory indices 0-8 are the hotbar, drawn 4 pixels below the three main
            // rows.
            addSlot(new Slot(playerInv, col, 8 + col * 18, PLAYER_INV_TOP + 3 * 18 + 4));
        }
    }

    /** Client side: reads the depot's position from the buffer. */
    public PartsDepotMenu(int id, Inventory playerInv, RegistryFriendlyByteBuf buf) {
        this(id, playerInv, resolve(playerInv, buf.readBlockPos()));
    }

    /**
     * If the block entity is gone by the time the client builds the menu, opening fails with this
     * exception.
     */
    private static PartsDepotBlockEntity resolve(Inventory playerInv, BlockPos pos) {
        if (playerInv.player.level().getBlockEntity(pos) instanceof PartsDepotBlockEntity be) {
            return be;
        }
        throw new IllegalStateException("No PartsDepotBlockEntity at " + pos);
    }

    /** The depot this menu shows. */
    public PartsDepotBlockEntity depot() {
        return depot;
    }

    /** The menu-button id that orders {@code action} for {@code item}. */
    public static int button(Item item, int action) {
        // Example: item id 5 with ACTION_TAKE gives 5 * 8 + 3 = 43, and clickMenuButton decodes 43
        // / 8 = 5 and 43 % 8 = 3.
        return BuiltInRegistries.ITEM.getId(item) * ACTIONS + action;
    }

    private void absorb() {
        if (!serverSide) { // only the server moves items into the depot
            return;
        }
        ItemStack waiting = intake.getItem(0);
        if (!waiting.isEmpty()) {
            // The returned leftover becomes the new intake content, and removed() hands it back on
            // close.
            intake.setItem(0, depot.insert(waiting, false));
        }
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (id == TOGGLE_COLLECT) {
            depot.setCollectDefective(!depot.collectsDefective());
            return true;
        }
        // Any other id in 0..7 would decode to item id 0.
        if (id < ACTIONS) {
            return false;
        }
        Item item = BuiltInRegistries.ITEM.byId(id / ACTIONS);
        if (item == Items.AIR || !depot.hasBin(item)) { // unknown item or no bin for it: do nothing
            return false;
        }
        switch (id % ACTIONS) {
            case ACTION_LESS -> depot.adjustTarget(item, -1);
            case ACTION_MORE -> depot.adjustTarget(item, 1);
            case ACTION_LESS_8 -> depot.adjustTarget(item, -8);
            case ACTION_MORE_8 -> depot.adjustTarget(item, 8);
            case ACTION_AUTO -> depot.setTarget(item, -1);
            case ACTION_TAKE, ACTION_TAKE_STACK -> {
                // One part, or up to a full stack, until the bin runs dry.
                int wanted = id % ACTIONS == ACTION_TAKE ? 1 : item.getDefaultMaxStackSize();
                for (int i = 0; i < wanted; i++) {
                    ItemStack bought = depot.takeOne(item);
                    if (bought.isEmpty()) {
                        break;
                    }
                    // Parts that do not fit the inventory are dropped at the player.
                    player.getInventory().placeItemBackInInventory(bought);
                }
            }
            default -> {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }

        ItemStack original = slot.getItem();
        // Indices 0-9 are the outputs and the intake. Their contents go to the player's slots,
        // filling from the end.
        if (index <= INTAKE_SLOT) {
            // Output or intake slot to the player's inventory.
            ItemStack copy = original.copy();
            if (!moveItemStackTo(original, 10, slots.size(), true)) {
                return ItemStack.EMPTY;
            }
            if (original.isEmpty()) {
                slot.set(ItemStack.EMPTY);
            } else {
                slot.setChanged();
                // Marks the depot dirty after a partial drain so the remaining output is saved.
                depot.setChanged();
            }
            return copy;
        }

        // Inventory into the depot; whatever doesn't fit stays in the slot.
        if (serverSide) {
            // Only the server inserts. Returning EMPTY ends the shift-click after one pass on both
            // sides.
            slot.set(depot.insert(original, false));
        }
        return ItemStack.EMPTY;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        if (serverSide) { // hand back whatever is left in the intake
            // clearContainer gives the intake back to the player, or drops it when the player
            // cannot receive it.
            clearContainer(player, intake);
        }
    }

    @Override
    public boolean stillValid(Player player) {
        // Without a level the access is ContainerLevelAccess.NULL, and this check then passes.
        return AbstractContainerMenu.stillValid(access, player, ModBlocks.PARTS_DEPOT.get());
    }
}
