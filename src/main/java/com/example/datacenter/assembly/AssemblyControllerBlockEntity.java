/*
 * Runs the controller of an assembly line. It keeps a pattern, a chassis, a buffer of ingredients
 * and finished devices in one 35-slot inventory, along with an energy store. On each server tick
 * it rescans the line when due, then calls step(), which builds the chassis one part at a time
 * following the blueprint read from the pattern slot, and moves the finished device to an output
 * slot. The blueprint is cached and rebuilt after the pattern slot changes, and it also decides
 * how much of each ingredient the buffer slots will accept. Clients get only a small update tag
 * (shape, chassis present, installed/total, arms active), and the menu reads live values through
 * ContainerData.
 */
package com.example.datacenter.assembly;

import com.example.datacenter.Config;
import com.example.datacenter.component.ComponentCondition;
import com.example.datacenter.registry.ModBlockEntities;
import com.example.datacenter.server.ServerBlueprint;

import java.util.List;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.util.Mth;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * The controller of a placed line.  It owns the pattern, the ingredient buffer, the chassis
 * being worked and the finished pile, works every tick, and rescans the belt every 20 ticks.
 */
public class AssemblyControllerBlockEntity extends BlockEntity implements MenuProvider {

    /**
     * Slot layout: 0 is the pattern, 1 is the chassis, 2 to 28 are the 27 buffer slots, and 29 to
     * 34 are the output slots, so OUTPUT_START is 29 and SLOTS is 35.
     */
    public static final int SLOT_PATTERN = 0;
    public static final int SLOT_WORK = 1;
    public static final int BUFFER_START = 2;
    public static final int BUFFER_SLOTS = 27;
    public static final int OUTPUT_START = BUFFER_START + BUFFER_SLOTS;
    public static final int OUTPUT_SLOTS = 6;
    public static final int SLOTS = OUTPUT_START + OUTPUT_SLOTS;

    /**
     * Also used as the maximum receive and extract rate in Buffer, so one transfer can fill the
     * store from empty.
     */
    public static final int ENERGY_CAPACITY = 100_000;

    /** How long the arms keep swinging after the last work step. */
    private static final int ACTIVE_LINGER = 20;

    /**
     * Index table for the menu data. Energy and the missing item's registry id are each split into
     * the low 15 bits and the remaining high bits. For example, 100000 energy becomes low 1696 and
     * high 3, and (3 << 15) | 1696 gives 100000 back.
     */
    public static final int DATA_STATUS = 0;
    public static final int DATA_PROGRESS = 1;
    public static final int DATA_GOAL = 2;
    public static final int DATA_ENERGY_LOW = 3;
    public static final int DATA_ENERGY_HIGH = 4;
    public static final int DATA_MISSING_LOW = 5;
    public static final int DATA_MISSING_HIGH = 6;
    public static final int DATA_INSTALLED = 7;
    public static final int DATA_TOTAL = 8;
    public static final int DATA_ARMS = 9;
    public static final int DATA_LENGTH = 10;
    public static final int DATA_COUNT = 11;

    /** Pattern, chassis, ingredient buffer and finished devices. */
    private final ItemStackHandler inventory = new ItemStackHandler(SLOTS) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Player clicks and automation both go through accepts(), so both obey the same
            // per-slot rules.
            return accepts(slot, stack);
        }

        @Override
        public int getSlotLimit(int slot) {
            // The pattern and chassis slots hold a single item; buffer and output slots use the
            // handler's default limit.
            return slot < BUFFER_START ? 1 : super.getSlotLimit(slot);
        }

        @Override
        protected int getStackLimit(int slot, ItemStack stack) {
            // Example: this slot holds 2 of an item, the chassis still misses 3, and nothing else
            // is buffered. wanted() is 3 - 2 = 1, so the limit is min(default, 2 + 1) = 3. When
            // the buffer already holds too much, max(0, ...) stops the limit from falling below
            // the current count.
            int limit = super.getStackLimit(slot, stack);
            if (isBuffer(slot)) {
                // never take more of an ingredient than the chassis still needs
                limit = Math.min(limit, getStackInSlot(slot).getCount() + Math.max(0, wanted(stack.getItem())));
            }
            return limit;
        }

        @Override
        protected void onContentsChanged(int slot) {
            // Only pattern and chassis changes push a block update, because those are what the
            // update tag summarises. A pattern change marks the blueprint stale so the next
            // blueprint() call reads it again.
            setChanged();
            if (slot == SLOT_PATTERN) {
                blueprintStale = true;
            }
            if (slot == SLOT_PATTERN || slot == SLOT_WORK) {
                sync();
            }
        }
    };
    /**
     * Both views wrap the same inventory. One accepts chassis and ingredients, the other ignores
     * inserts. Both only allow extraction from output slots.
     */
    private final IItemHandler automation = new View(true);
    private final IItemHandler outputView = new View(false);
    private final Buffer energy = new Buffer();

    // What is actually running, which is only worth knowing on the server.
    private int progress;
    /**
     * Null means no formed line. It is restored from NBT and replaced by each rescan.
     */
    private AssemblyLine.Shape shape;
    private AssemblyStatus status = AssemblyStatus.NO_CONVEYOR;
    /**
     * The reason the last rescan gave for there being no line. tick() shows it as the status
     * whenever shape is null.
     */
    private AssemblyStatus problem = AssemblyStatus.NO_CONVEYOR;
    /**
     * Set only when no buffered item matches any missing part. It holds the first missing part's
     * item and is sent to the menu as a registry id.
     */
    private Item missingItem;
    private ServerBlueprint blueprint;
    /**
     * Starts true so that the first blueprint() call reads the pattern slot.
     */
    private boolean blueprintStale = true;

    /**
     * Game time until which the arms count as busy. Each working step pushes it ACTIVE_LINGER
     * ticks ahead.
     */
    private long activeUntil;
    private boolean armsActive;
    /**
     * False until the first rescan, which forces a scan on the first server tick however the
     * stagger falls.
     */
    private boolean scanned;

    // Built from synced state, which is all a client ever holds.
    private boolean clientWork;
    private int clientInstalled;
    private int clientTotal;
    private boolean clientActive;

    public float renderSlide;

    /**
     * A read-only view for the menu. set() ignores writes, and every get() reads current fields,
     * so the menu's periodic sync sees live values.
     */
    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case DATA_STATUS -> status.ordinal();
                case DATA_PROGRESS -> progress;
                case DATA_GOAL -> Config.ASSEMBLY_TICKS_PER_PART.get();
                case DATA_ENERGY_LOW -> energy.getEnergyStored() & 0x7FFF;
                case DATA_ENERGY_HIGH -> energy.getEnergyStored() >> 15;
                case DATA_MISSING_LOW -> missingId() & 0x7FFF;
                case DATA_MISSING_HIGH -> missingId() >> 15;
                case DATA_INSTALLED -> installed();
                case DATA_TOTAL -> total();
                case DATA_ARMS -> shape == null ? 0 : shape.arms();
                case DATA_LENGTH -> shape == null ? 0 : shape.length();
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
        }

        @Override
        public int getCount() {
            return DATA_COUNT;
        }
    };

    public AssemblyControllerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ASSEMBLY_CONTROLLER.get(), pos, state);
    }

    /** Whether a slot holds raw ingredients. */
    public static boolean isBuffer(int slot) {
        return slot >= BUFFER_START && slot < OUTPUT_START;
    }

    /**
     * True for slots 29 to 34.
     */
    public static boolean isOutput(int slot) {
        return slot >= OUTPUT_START && slot < SLOTS;
    }

    /** What the slot itself allows, automation and a player alike. */
    private boolean accepts(int slot, ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        if (slot == SLOT_PATTERN) {
            return ServerBlueprint.of(stack) != null;
        }
        if (slot == SLOT_WORK) {
            return fitsPattern(stack);
        }
        if (isBuffer(slot)) {
            return !ComponentCondition.isDefective(stack) && wanted(stack.getItem()) > 0;
        }
        return false;
    }

    /** Whether a server is the pattern's item and matches its blueprint. */
    private boolean fitsPattern(ItemStack server) {
        ServerBlueprint plan = blueprint();
        return plan != null
                && server.getItem() == inventory.getStackInSlot(SLOT_PATTERN).getItem()
                && plan.matches(server);
    }

    /** How many more of this item the chassis still needs, given what is already buffered. */
    private int wanted(Item item) {
        ServerBlueprint plan = blueprint();
        if (plan == null) {
            return 0;
        }
        ItemStack work = inventory.getStackInSlot(SLOT_WORK);
        if (!work.isEmpty() && !fitsPattern(work)) {
            return 0;
        }
        int buffered = 0;
        for (int i = BUFFER_START; i < OUTPUT_START; i++) {
            ItemStack stack = inventory.getStackInSlot(i);
            if (stack.is(item)) {
                buffered += stack.getCount();
            }
        }
        return plan.missing(work, item) - buffered;
    }

    /**
     * Reads the pattern again only when the stale flag is set. It returns null when the pattern
     * slot holds no recognised blueprint.
     */
    private ServerBlueprint blueprint() {
        if (blueprintStale) {
            blueprint = ServerBlueprint.of(inventory.getStackInSlot(SLOT_PATTERN));
            blueprintStale = false;
        }
        return blueprint;
    }

    // --- the beat ---

    public static void serverTick(Level level, BlockPos pos, BlockState state, AssemblyControllerBlockEntity controller) {
        // Static adapter suited to a block ticker; the work is done in tick().
        controller.tick();
    }

    public void tick() {
        if (level == null || level.isClientSide) {
            return;
        }
        // floorMod keeps the result in 0..19 even when the position's long value is negative. For
        // example, with a position value of 7 the rescan runs whenever the game time is 13 more
        // than a multiple of 20.
        long time = level.getGameTime();
        // Rescan on the first tick, then every 20 ticks, staggered by position.
        if (!scanned || Math.floorMod(time + worldPosition.asLong(), 20L) == 0) {
            rescan();
        }

        boolean worked = false;
        // With no line there is nothing to work, so the scan's reason is shown instead of a
        // working status.
        if (shape == null) {
            status = problem;
            missingItem = null;
        } else {
            worked = step();
        }
        if (worked) {
            activeUntil = time + ACTIVE_LINGER;
        }
        boolean active = shape != null && time < activeUntil;
        // Arm blocks are updated and clients synced only when the active flag flips, not on every
        // tick.
        if (active != armsActive) {
            armsActive = active;
            if (shape != null) {
                AssemblyLine.setArmsActive(level, worldPosition, shape, active);
            }
            sync();
        }
    }

    /** Find the belt, update the shape and the formed state, and mark the line's blocks. */
    public void rescan() {
        if (level == null || level.isClientSide) {
            return;
        }
        // Remembered before scanned is set, so the first-scan steps below run exactly once per
        // loaded controller.
        boolean first = !scanned;
        scanned = true;

        BlockState state = getBlockState();
        AssemblyLine.Scan scan = AssemblyLine.scan(level, worldPosition,
                state.getValue(HorizontalDirectionalBlock.FACING));
        AssemblyLine.Shape found = scan.shape();

        // Objects.equals handles null on either side. When the shape changes, the old blocks are
        // unmarked, the arm state is reset, and the change is saved and synced.
        if (!Objects.equals(found, shape)) {
            if (shape != null) {
                AssemblyLine.mark(level, worldPosition, shape, false);
            }
            shape = found;
            armsActive = false;
            activeUntil = 0;
            setChanged();
            sync();
        }
        // Keeps the controller's FORMED block state in step with whether a shape exists.
        if (state.getValue(AssemblyLine.FORMED) != (shape != null)) {
            level.setBlock(worldPosition, state.setValue(AssemblyLine.FORMED, shape != null), Block.UPDATE_CLIENTS);
        }
        if (shape != null) {
            // Marking happens on every rescan that finds a line, not only when the shape changes.
            AssemblyLine.mark(level, worldPosition, shape, true);
        }
        // On the first scan with a line, the block past the line's end has its capabilities
        // invalidated, and the arms are explicitly set inactive to match armsActive.
        if (first && shape != null) {
            invalidateOutput();
            // Arms start inactive after the first scan.
            AssemblyLine.setArmsActive(level, worldPosition, shape, false);
        }
        // If the scan reports no problem, NO_CONVEYOR is used.
        problem = scan.problem() == null ? AssemblyStatus.NO_CONVEYOR : scan.problem();
    }

    /** Invalidate cached capabilities at the block just past the end of the line. */
    private void invalidateOutput() {
        if (level == null || level.isClientSide || shape == null) {
            return;
        }
        // The block length + 1 steps from the controller along the line's direction, for example
        // five blocks away for a line of length 4.
        BlockPos output = worldPosition.relative(shape.direction(), shape.length() + 1);
        // The check keeps this from touching a chunk that isn't loaded.
        if (level.isLoaded(output)) {
            level.invalidateCapabilities(output);
        }
    }

    @Override
    public void onChunkUnloaded() {
        // Invalidates the neighbour past the line's end before this entity goes away, the same as
        // on removal below.
        invalidateOutput();
        super.onChunkUnloaded();
    }

    @Override
    public void setRemoved() {
        invalidateOutput();
        super.setRemoved();
    }

    /** Give the line's blocks back and forget the shape. */
    public void dissolve() {
        // Block marks are returned only on the server, but the shape is cleared on either side.
        if (level != null && !level.isClientSide && shape != null) {
            AssemblyLine.mark(level, worldPosition, shape, false);
        }
        shape = null;
    }

    // --- the work ---

    private boolean step() {
        // The checks run in order, and every failure before the energy check goes through idle(),
        // which discards progress. A true return means work happened and extends the arm linger.
        missingItem = null;
        ItemStack pattern = inventory.getStackInSlot(SLOT_PATTERN);
        if (pattern.isEmpty()) {
            return idle(AssemblyStatus.NO_PATTERN);
        }
        ServerBlueprint plan = blueprint();
        if (plan == null) {
            return idle(AssemblyStatus.BAD_PATTERN);
        }
        ItemStack work = inventory.getStackInSlot(SLOT_WORK);
        if (work.isEmpty()) {
            return idle(AssemblyStatus.NO_CHASSIS);
        }
        if (!fitsPattern(work)) {
            return idle(AssemblyStatus.MISMATCH);
        }

        List<ServerBlueprint.Part> missing = plan.missingParts(work);
        // Nothing is missing, so the chassis is finished. It is copied into the first free output
        // slot and the work slot is emptied.
        if (missing.isEmpty()) {
            // Finished: move the device to a free output slot.
            int free = freeOutput();
            if (free < 0) {
                return idle(AssemblyStatus.OUTPUT_FULL);
            }
            inventory.setStackInSlot(free, work.copy());
            inventory.setStackInSlot(SLOT_WORK, ItemStack.EMPTY);
            progress = 0;
            status = AssemblyStatus.WORKING;
            return true;
        }

        ServerBlueprint.Part part = null;
        int from = -1;
        // Takes the first missing part, in the blueprint's order, whose item sits in the buffer as
        // a non-defective stack.
        for (ServerBlueprint.Part candidate : missing) {
            int slot = bufferSlotOf(candidate.item());
            if (slot >= 0) {
                part = candidate;
                from = slot;
                break;
            }
        }
        if (part == null) {
            missingItem = missing.get(0).item();
            return idle(AssemblyStatus.MISSING_PART);
        }

        // Both cost and speed scale with the arm count. For example, with a config of 40 energy
        // per tick and 3 arms, each tick costs 120 and adds 3 progress. With a goal of 100, a part
        // is installed on the 34th tick (102 ≥ 100).
        int cost = Config.ASSEMBLY_ENERGY_PER_TICK.get() * shape.arms();
        if (energy.getEnergyStored() < cost) {
            // Lack of power keeps the progress instead of idling.
            status = AssemblyStatus.NO_POWER;
            return false;
        }
        energy.use(cost);
        progress += shape.arms();

        if (progress >= (int) Config.ASSEMBLY_TICKS_PER_PART.get()) {
            // Progress resets whether or not the install succeeds.
            progress = 0;
            // Install one part; it leaves the buffer only if the install succeeded.
            ItemStack source = inventory.getStackInSlot(from);
            // install() works on copies, and the results are written back with setStackInSlot so
            // the handler's change hook fires for both slots.
            ItemStack next = work.copy();
            if (plan.install(next, part, source.copyWithCount(1))) {
                ItemStack rest = source.copy();
                rest.shrink(1);
                inventory.setStackInSlot(from, rest);
                inventory.setStackInSlot(SLOT_WORK, next);
            }
        }
        status = AssemblyStatus.WORKING;
        // Progress changed, so the entity is marked for saving on every working tick.
        setChanged();
        return true;
    }

    private boolean idle(AssemblyStatus why) {
        status = why;
        if (progress != 0) {
            progress = 0;
            // Saving is requested only if there was progress to lose.
            setChanged();
        }
        return false;
    }

    /**
     * Returns the first matching non-defective buffer slot, or -1.
     */
    private int bufferSlotOf(Item item) {
        for (int i = BUFFER_START; i < OUTPUT_START; i++) {
            ItemStack stack = inventory.getStackInSlot(i);
            if (stack.is(item) && !ComponentCondition.isDefective(stack)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first empty output slot, or -1 when all six are occupied.
     */
    private int freeOutput() {
        for (int i = OUTPUT_START; i < SLOTS; i++) {
            if (inventory.getStackInSlot(i).isEmpty()) {
                return i;
            }
        }
        return -1;
    }

    // --- access ---

    public ItemStackHandler getInventory() {
        return inventory;
    }

    public IItemHandler getAutomation() {
        return automation;
    }

    public IItemHandler getOutputView() {
        return outputView;
    }

    public IEnergyStorage getEnergyStorage() {
        return energy;
    }

    public ContainerData getData() {
        return data;
    }

    public AssemblyLine.Shape shape() {
        return shape;
    }

    public AssemblyStatus status() {
        return status;
    }

    public Item missingItem() {
        return missingItem;
    }

    public int progress() {
        return progress;
    }

    public int installed() {
        // Clients return the value from the last update tag. The server counts from the blueprint,
        // and the result is 0 with no blueprint or no chassis.
        if (level != null && level.isClientSide) {
            return clientInstalled;
        }
        ServerBlueprint plan = blueprint();
        ItemStack work = inventory.getStackInSlot(SLOT_WORK);
        return plan == null || work.isEmpty() ? 0 : plan.installed(work);
    }

    public int total() {
        // Clients use the synced value. On the server it is the number of parts in the blueprint,
        // or 0 with no blueprint.
        if (level != null && level.isClientSide) {
            return clientTotal;
        }
        ServerBlueprint plan = blueprint();
        return plan == null ? 0 : plan.parts().size();
    }

    public boolean hasWork() {
        return level != null && level.isClientSide ? clientWork : !inventory.getStackInSlot(SLOT_WORK).isEmpty();
    }

    public boolean isActive() {
        return level != null && level.isClientSide ? clientActive : armsActive;
    }

    private int missingId() {
        // 0 stands for no missing item.
        return missingItem == null ? 0 : BuiltInRegistries.ITEM.getId(missingItem);
    }

    private void sync() {
        if (level != null && !level.isClientSide) {
            // Sends a block update, which carries getUpdateTag's contents to clients.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    // --- menu ---

    @Override
    public Component getDisplayName() {
        return Component.translatable("gui.datacenter.assembly.title");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new AssemblyLineMenu(containerId, playerInventory, this, data);
    }

    // --- persistence ---

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        // The client-side fields are not saved. The shape is saved too, so it is known before the
        // first rescan.
        super.saveAdditional(tag, registries);
        tag.put("inventory", inventory.serializeNBT(registries));
        tag.putInt("energy", energy.getEnergyStored());
        tag.putInt("progress", progress);
        writeShape(tag);
    }

    private void writeShape(CompoundTag tag) {
        // A length of 0 means no line. Direction and arms are written only when a line exists.
        tag.putInt("lineLength", shape == null ? 0 : shape.length());
        if (shape != null) {
            tag.putInt("lineDir", shape.direction().get2DDataValue());
            tag.putInt("arms", shape.arms());
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains("inventory")) {
            inventory.deserializeNBT(registries, tag.getCompound("inventory"));
            // If the stored inventory has a different slot count, the first min(stored, 35) stacks
            // are kept and the inventory is resized to 35. For example, a stored 30-slot inventory
            // keeps its 30 stacks and gains 5 empty output slots.
            if (inventory.getSlots() != SLOTS) {
                ItemStack[] kept = new ItemStack[Math.min(inventory.getSlots(), SLOTS)];
                for (int i = 0; i < kept.length; i++) {
                    kept[i] = inventory.getStackInSlot(i);
                }
                inventory.setSize(SLOTS);
                for (int i = 0; i < kept.length; i++) {
                    inventory.setStackInSlot(i, kept[i]);
                }
            }
            blueprintStale = true;
        }
        if (tag.contains("energy")) {
            energy.set(tag.getInt("energy"));
        }
        if (tag.contains("progress")) {
            progress = Math.max(0, tag.getInt("progress"));
        }
        if (tag.contains("lineLength")) {
            // Length is clamped to 0..8 and arms to at least 1, so a damaged tag can't build an
            // impossible shape.
            int length = Mth.clamp(tag.getInt("lineLength"), 0, 8);
            shape = length == 0 ? null : new AssemblyLine.Shape(
                    Direction.from2DDataValue(tag.getInt("lineDir")), length, Math.max(1, tag.getInt("arms")));
        }
        // Only the update tag writes "work", so this branch fills the client-side fields and is
        // skipped when loading a save.
        if (tag.contains("work")) {
            clientWork = tag.getBoolean("work");
            clientInstalled = tag.getInt("installed");
            clientTotal = tag.getInt("total");
            clientActive = tag.getBoolean("active");
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // No items are sent, only the shape and summary numbers, and installed() and total() are
        // computed here on the server.
        CompoundTag tag = new CompoundTag();
        writeShape(tag);
        tag.putBoolean("work", !inventory.getStackInSlot(SLOT_WORK).isEmpty());
        tag.putInt("installed", installed());
        tag.putInt("total", total());
        tag.putBoolean("active", armsActive);
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet carries getUpdateTag's contents.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    /** Energy store that marks the block entity changed when it receives energy, and never drops below empty. */
    private final class Buffer extends EnergyStorage {

        Buffer() {
            // Capacity, maximum receive and maximum extract are all ENERGY_CAPACITY.
            super(ENERGY_CAPACITY, ENERGY_CAPACITY, ENERGY_CAPACITY);
        }

        @Override
        public int receiveEnergy(int toReceive, boolean simulate) {
            int received = super.receiveEnergy(toReceive, simulate);
            // Simulated or empty transfers don't mark the entity changed.
            if (received > 0 && !simulate) {
                setChanged();
            }
            return received;
        }

        void use(int amount) {
            // It does not mark the entity changed; step() does that after spending.
            energy = Math.max(0, energy - amount);
        }

        void set(int amount) {
            // Loaded values are clamped into 0..capacity.
            energy = Mth.clamp(amount, 0, capacity);
        }
    }

    /** Automation view: inserts into the work and buffer slots only when it takes input, extracts from the output slots only. */
    private final class View implements IItemHandler {

        /**
         * When false, every insert is refused; extraction rules are the same either way.
         */
        private final boolean takesInput;

        View(boolean takesInput) {
            this.takesInput = takesInput;
        }

        @Override
        public int getSlots() {
            return SLOTS;
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return inventory.getStackInSlot(slot);
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            // The view's own check allows only the chassis and buffer slots. inventory.insertItem
            // then still applies the slot limits, including the buffer's wanted() cap.
            if (isRemoved() || !isItemValid(slot, stack)) {
                return stack;
            }
            return inventory.insertItem(slot, stack, simulate);
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            // Extraction is limited to output slots, so patterns, chassis and ingredients can't be
            // pulled out by automation.
            if (isRemoved() || !isOutput(slot)) {
                return ItemStack.EMPTY;
            }
            return inventory.extractItem(slot, amount, simulate);
        }

        @Override
        public int getSlotLimit(int slot) {
            return inventory.getSlotLimit(slot);
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return takesInput && (slot == SLOT_WORK || isBuffer(slot)) && inventory.isItemValid(slot, stack);
        }
    }
}
