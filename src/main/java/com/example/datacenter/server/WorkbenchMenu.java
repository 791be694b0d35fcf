package com.example.datacenter.server;

import com.example.datacenter.component.ComponentCondition;
import com.example.datacenter.component.MainboardItem;
import com.example.datacenter.component.ProcessorItem;
import com.example.datacenter.component.PsuItem;
import com.example.datacenter.rack.MachineMenu;
import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModMenuTypes;

import java.util.function.IntUnaryOperator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * The server workbench. Menu slot 0 holds the server, slots 1-71 its chest slots (the mainboard
 * first, see {@link ServerLayout}), then the player inventory. Every change is written back into the
 * server's container at once; on close the server goes back to the player.
 *
 * <p>Slot positions follow the art of the mainboard the server had when the menu opened. Slots the
 * art has no place for go into overflow rows beside the board. After a board change the positions
 * are stale until the workbench is opened again.
 */
public class WorkbenchMenu extends MachineMenu<BlockEntity> {

    private static final int CHEST_SLOTS = ServerLayout.SLOTS;
    private static final int PLAYER_INV_START = 1 + CHEST_SLOTS;
    private static final int BOARD_X = 8;
    private static final int BOARD_Y = 42;
    /** Left edge of the column beside the board: overflow rows, then the player inventory. */
    private static final int SIDE_X = 260;
    /** Overflow rows leave room for their labels. */
    private static final int OVERFLOW_ROW = 30;

    /** Panel height; depends on the mainboard art. */
    public int windowHeight;
    /** Top y of the player inventory grid. */
    public int playerInvTop;

    private final boolean clientSide;
    /** The mainboard the slot positions were laid out for; null when there was none. */
    private final MainboardItem openBoard;
    private boolean loading;

    private final ItemStackHandler bench = new ItemStackHandler(1 + CHEST_SLOTS) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            if (slot == 0) return stack.getItem() instanceof ServerItem;
            if (!hasServer()) return false;
            if (slot == 1) return stack.getItem() instanceof MainboardItem;
            return ServerCompatibility.isValidFor(board(), slot - 1, stack);
        }

        @Override
        public int getSlotLimit(int slot) {
            return 1;
        }

        @Override
        protected void onContentsChanged(int slot) {
            if (loading || clientSide) return;
            if (slot == 0) loadParts();
            else saveParts();
        }
    };

    /** Server-side constructor: {@code server} (may be empty) is put on the bench. */
    public WorkbenchMenu(int containerId, Inventory playerInventory, BlockPos pos, ItemStack server) {
        this(containerId, playerInventory, pos, boardOf(server));
        loading = true;
        bench.setStackInSlot(0, server);
        loading = false;
        loadParts();
    }

    /** Client-side constructor: reads what {@link #writeOpenData} wrote. */
    public WorkbenchMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf data) {
        this(containerId, playerInventory, data.readBlockPos(), boardById(data.readVarInt()));
    }

    private WorkbenchMenu(int containerId, Inventory playerInventory, BlockPos pos, MainboardItem openBoard) {
        super(ModMenuTypes.WORKBENCH.get(), containerId,
                ContainerLevelAccess.create(playerInventory.player.level(), pos));
        this.clientSide = playerInventory.player.level().isClientSide;
        this.openBoard = openBoard;

        addSlot(new SlotItemHandler(bench, 0, 12, 20));
        addSlot(new BenchSlot(0, 32, 20));
        MainboardLayout layout = openBoard == null ? null : MainboardLayouts.of(openBoard);
        int[] cursor = {0, BOARD_Y};
        // Chest slots in their numeric order, so menu slot = 1 + chest slot.
        addKind(layout == null ? null : layout.psuPos(), 4, activeOf(openBoard, 4, Kind.PSU), ServerLayout::psuSlot, cursor);
        addKind(layout == null ? null : layout.cpuPos(), 2, activeOf(openBoard, 2, Kind.CPU), ServerLayout::cpuSlot, cursor);
        addKind(layout == null ? null : layout.gpuPos(), 20, activeOf(openBoard, 20, Kind.GPU), ServerLayout::gpuSlot, cursor);
        addKind(layout == null ? null : layout.ramPos(), 24, activeOf(openBoard, 24, Kind.RAM), ServerLayout::ramSlot, cursor);
        addKind(layout == null ? null : layout.storagePos(), 12, activeOf(openBoard, 12, Kind.STORAGE), ServerLayout::storageSlot, cursor);
        addKind(layout == null ? null : layout.fanPos(), 4, activeOf(openBoard, 4, Kind.FAN), ServerLayout::fanSlot, cursor);
        addKind(layout == null ? null : layout.riserPos(), 4, activeOf(openBoard, 4, Kind.RISER), ServerLayout::riserSlot, cursor);

        int belowOverflow = cursor[0] == 0 ? cursor[1] : cursor[1] + OVERFLOW_ROW;
        this.playerInvTop = belowOverflow + 12;
        this.windowHeight = Math.max(BOARD_Y + (layout == null ? 0 : layout.height()) + 8, playerInvTop + 76 + 8);

        addPlayerInventory(playerInventory, playerInvX(), playerInvTop);
    }

    /** Writes the open-menu data the client constructor reads: position and the server's mainboard. */
    public static void writeOpenData(RegistryFriendlyByteBuf data, BlockPos pos, ItemStack server) {
        MainboardItem board = boardOf(server);
        data.writeBlockPos(pos);
        data.writeVarInt(board == null ? -1 : BuiltInRegistries.ITEM.getId(board));
    }

    /** Left edge of the player inventory. */
    public static int playerInvX() {
        return SIDE_X;
    }

    // ---- slot layout -------------------------------------------------------------------

    private enum Kind { PSU, CPU, GPU, RAM, STORAGE, FAN, RISER }

    private static int activeOf(MainboardItem board, int cap, Kind kind) {
        if (board == null) return 0;
        int n = switch (kind) {
            case PSU -> board.getPsuSlots();
            case CPU -> board.getCpuSlots();
            case GPU -> board.getGpuSlots();
            case RAM -> board.getRamSlots();
            case STORAGE -> board.getStorageSlots();
            case FAN -> board.getFanSlots();
            case RISER -> board.getRiserKitSlots();
        };
        return Math.min(cap, n);
    }

    /** Adds one kind's slots: on the art where it has a place, else in the overflow rows. */
    private void addKind(int[][] art, int cap, int active, IntUnaryOperator chestSlot, int[] cursor) {
        int artSlots = art == null ? 0 : art.length;
        for (int i = 0; i < cap; i++) {
            int x = BOARD_X;
            int y = BOARD_Y;
            if (i < artSlots) {
                x = BOARD_X + art[i][0];
                y = BOARD_Y + art[i][1];
            } else if (i < active) {
                x = SIDE_X + cursor[0] * 18;
                y = cursor[1];
                if (++cursor[0] == 9) {
                    cursor[0] = 0;
                    cursor[1] += OVERFLOW_ROW;
                }
            }
            addSlot(new BenchSlot(chestSlot.applyAsInt(i), x, y));
        }
    }

    /** A chest slot; shown while the server is on the bench and the board's slot exists. */
    private class BenchSlot extends SlotItemHandler {
        private final int chestSlot;

        BenchSlot(int chestSlot, int x, int y) {
            super(bench, 1 + chestSlot, x, y);
            this.chestSlot = chestSlot;
        }

        @Override
        public boolean isActive() {
            if (!hasServer()) return false;
            if (chestSlot == 0) return true;
            return hasMainboard() && !isLayoutStale() && isActiveChestSlot(chestSlot);
        }
    }

    private boolean isActiveChestSlot(int chestSlot) {
        return ServerCompatibility.indexIn(chestSlot, ServerLayout::psuSlot, getActivePsuSlots()) >= 0
                || ServerCompatibility.indexIn(chestSlot, ServerLayout::cpuSlot, getActiveCpuSlots()) >= 0
                || ServerCompatibility.indexIn(chestSlot, ServerLayout::gpuSlot, getActiveGpuSlots()) >= 0
                || ServerCompatibility.indexIn(chestSlot, ServerLayout::ramSlot, getActiveRamSlots()) >= 0
                || ServerCompatibility.indexIn(chestSlot, ServerLayout::storageSlot, getActiveStorageSlots()) >= 0
                || ServerCompatibility.indexIn(chestSlot, ServerLayout::fanSlot, getActiveFanSlots()) >= 0
                || ServerCompatibility.indexIn(chestSlot, ServerLayout::riserSlot, getActiveRiserSlots()) >= 0;
    }

    public int menuSlotIndex(int chestSlot) {
        return 1 + chestSlot;
    }

    // ---- server <-> chest slots ----------------------------------------------------------

    private static MainboardItem boardOf(ItemStack server) {
        ItemContainerContents contents = server.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
        return contents.getSlots() > 0 && contents.getStackInSlot(0).getItem() instanceof MainboardItem board
                ? board : null;
    }

    private static MainboardItem boardById(int id) {
        return id >= 0 && BuiltInRegistries.ITEM.byId(id) instanceof MainboardItem board ? board : null;
    }

    /** Fills the chest slots from the server on the bench (all empty without one). */
    private void loadParts() {
        ItemStack server = bench.getStackInSlot(0);
        ItemContainerContents contents = server.isEmpty() ? ItemContainerContents.EMPTY
                : server.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
        loading = true;
        for (int s = 0; s < CHEST_SLOTS; s++) {
            bench.setStackInSlot(1 + s, s < contents.getSlots() ? contents.getStackInSlot(s).copy() : ItemStack.EMPTY);
        }
        loading = false;
    }

    /** Writes the chest slots back into the server on the bench. */
    private void saveParts() {
        ItemStack server = bench.getStackInSlot(0);
        if (server.isEmpty()) return;
        server.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(chest()));
    }

    private NonNullList<ItemStack> chest() {
        NonNullList<ItemStack> list = NonNullList.withSize(CHEST_SLOTS, ItemStack.EMPTY);
        for (int s = 0; s < CHEST_SLOTS; s++) list.set(s, bench.getStackInSlot(1 + s).copy());
        return list;
    }

    /** A part in a chest slot, or empty when it is defective. */
    private ItemStack working(int chestSlot) {
        ItemStack stack = bench.getStackInSlot(1 + chestSlot);
        return ComponentCondition.isDefective(stack) ? ItemStack.EMPTY : stack;
    }

    private MainboardItem board() {
        return bench.getStackInSlot(1).getItem() instanceof MainboardItem board ? board : null;
    }

    // ---- what the screen reads -----------------------------------------------------------

    public boolean hasServer() {
        return bench.getStackInSlot(0).getItem() instanceof ServerItem;
    }

    public boolean hasMainboard() {
        return hasServer() && board() != null;
    }

    /** True when the board differs from the one the slots were laid out for. */
    public boolean isLayoutStale() {
        return board() != openBoard;
    }

    public MainboardLayout getLayout() {
        return MainboardLayouts.of(openBoard != null ? openBoard : board());
    }

    public int getActivePsuSlots() { return activeOf(board(), 4, Kind.PSU); }
    public int getActiveCpuSlots() { return activeOf(board(), 2, Kind.CPU); }
    public int getActiveGpuSlots() { return activeOf(board(), 20, Kind.GPU); }
    public int getActiveRamSlots() { return activeOf(board(), 24, Kind.RAM); }
    public int getActiveStorageSlots() { return activeOf(board(), 12, Kind.STORAGE); }
    public int getActiveFanSlots() { return activeOf(board(), 4, Kind.FAN); }
    public int getActiveRiserSlots() { return activeOf(board(), 4, Kind.RISER); }

    /** GPU slots that run with the installed riser kits. */
    public int getPoweredGpuSlots() {
        MainboardItem board = board();
        return board == null ? 0 : ServerAssembly.poweredGpuSlots(ItemContainerContents.fromItems(chest()), board);
    }

    /** Watts the working CPUs and the powered GPUs draw. */
    public int getTotalPowerDemand() {
        int watts = 0;
        for (int i = 0; i < getActiveCpuSlots(); i++) {
            if (working(ServerLayout.cpuSlot(i)).getItem() instanceof ProcessorItem cpu) watts += cpu.getPowerDrawPerTick();
        }
        for (int i = 0; i < getPoweredGpuSlots(); i++) {
            if (working(ServerLayout.gpuSlot(i)).getItem() instanceof ProcessorItem gpu) watts += gpu.getPowerDrawPerTick();
        }
        return watts;
    }

    /** Watts the working PSUs deliver. */
    public int getTotalPsuCapacity() {
        int watts = 0;
        for (int i = 0; i < getActivePsuSlots(); i++) {
            if (working(ServerLayout.psuSlot(i)).getItem() instanceof PsuItem psu) watts += psu.getMaxPowerThroughput();
        }
        return watts;
    }

    public boolean isUnderpowered() {
        return getTotalPowerDemand() > getTotalPsuCapacity();
    }

    /** True when no working CPU is installed. */
    public boolean isMissingProcessor() {
        for (int i = 0; i < getActiveCpuSlots(); i++) {
            if (working(ServerLayout.cpuSlot(i)).getItem() instanceof ProcessorItem) return false;
        }
        return true;
    }

    /** True when a GPU sits in a slot no riser kit feeds. */
    public boolean hasUnfedGpu() {
        for (int i = getPoweredGpuSlots(); i < getActiveGpuSlots(); i++) {
            if (bench.getStackInSlot(1 + ServerLayout.gpuSlot(i)).getItem() instanceof ProcessorItem) return true;
        }
        return false;
    }

    // ---- menu ----------------------------------------------------------------------------

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack original = slot.getItem();
        ItemStack copy = original.copy();
        if (index < PLAYER_INV_START) {
            if (!moveItemStackTo(original, PLAYER_INV_START, slots.size(), true)) return ItemStack.EMPTY;
        } else if (original.getItem() instanceof ServerItem) {
            if (!moveItemStackTo(original, 0, 1, false)) return ItemStack.EMPTY;
        } else if (!moveItemStackTo(original, 1, PLAYER_INV_START, false)) {
            return ItemStack.EMPTY;
        }
        if (original.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        return copy;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        if (clientSide) return;
        ItemStack server = bench.extractItem(0, 1, false);
        if (server.isEmpty()) return;
        boolean gone = !player.isAlive() || (player instanceof ServerPlayer sp && sp.hasDisconnected());
        if (gone) {
            player.drop(server, false);
        } else if (player.getMainHandItem().isEmpty()) {
            // In hand, so using the workbench again puts it back on the bench.
            player.setItemInHand(InteractionHand.MAIN_HAND, server);
        } else {
            player.getInventory().placeItemBackInInventory(server);
        }
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(access, player, ModBlocks.WORKBENCH.get());
    }
}
