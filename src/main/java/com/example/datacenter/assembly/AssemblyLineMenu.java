/*
 * Container for the assembly controller: it lays out 35 controller inventory slots followed by the
 * 36 player slots, and mirrors eleven integers of controller state through ContainerData for the
 * screen getters to read. The first constructor takes a ContainerData from its caller. The client
 * constructor reads a block position from the open-menu buffer and passes a blank eleven-slot
 * array that data-slot syncing then fills. Shift-click moves stacks between the two slot ranges,
 * and the menu stays open only while the controller block stands within 24 blocks of the player.
 */
package com.example.datacenter.assembly;

import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModMenuTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * Container behind the assembly controller. Controller inventory slots:
 * <ul>
 *   <li>0 — pattern</li>
 *   <li>1 — chassis</li>
 *   <li>2-28 — parts</li>
 *   <li>29-34 — finished products</li>
 * </ul>
 */
public class AssemblyLineMenu extends AbstractContainerMenu {

	/**
	 * Y of the pattern slot, the chassis slot and the first finished-product row; the second
	 * product row sits at 36.
	 */
	public static final int TOP_ROW = 18;
	/** Pattern slot column. */
	public static final int PATTERN_X = 8;
	/**
	 * Chassis slot column.
	 */
	public static final int WORK_X = 52;
	/** Parts grid: 3x9 starting at {@link #BUFFER_TOP}. */
	public static final int BUFFER_TOP = 82;
	/** Finished-products grid, right-aligned to the player inventory. */
	public static final int OUTPUT_X = 116;
	/**
	 * Y of the first player-inventory row; the hotbar sits 58 below it, which is three 18-pixel
	 * rows plus a 4-pixel gap.
	 */
	public static final int PLAYER_INV_TOP = 150;

	private final ContainerLevelAccess access;
	private final ContainerData data;

	public AssemblyLineMenu(
			int containerId,
			Inventory playerInventory,
			AssemblyControllerBlockEntity controller,
			ContainerData data
	) {
		super(ModMenuTypes.ASSEMBLY_LINE.get(), containerId);
		// With no level the access is NULL, whose evaluate returns the default it is given, so
		// stillValid then reports true.
		this.access = controller.getLevel() != null
				? ContainerLevelAccess.create(controller.getLevel(), controller.getBlockPos())
				: ContainerLevelAccess.NULL;
		this.data = data;

		// Pattern + chassis.
		addSlot(new SlotItemHandler(controller.getInventory(), 0, PATTERN_X, TOP_ROW));
		addSlot(new SlotItemHandler(controller.getInventory(), 1, WORK_X, TOP_ROW));
		// Parts grid.
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 9; col++) {
				// Handler indices 2-28 run row by row; for example, row 1, col 3 is index 2 + 9 +
				// 3 = 14, at x 62 and y 100.
				addSlot(new SlotItemHandler(controller.getInventory(),
						2 + row * 9 + col,
						8 + col * 18, BUFFER_TOP + row * 18));
			}
		}
		// Products grid.
		for (int row = 0; row < 2; row++) {
			for (int col = 0; col < 3; col++) {
				// Indices 29-34 form a 3x2 grid whose last column is at x 152, the same as the
				// player inventory's last column.
				addSlot(new SlotItemHandler(controller.getInventory(),
						29 + row * 3 + col,
						OUTPUT_X + col * 18, TOP_ROW + row * 18));
			}
		}
		// Player inventory + hotbar.
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 9; col++) {
				// Player inventory indices 9-35 are the main grid; indices 0-8 are the hotbar,
				// added below.
				addSlot(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, PLAYER_INV_TOP + row * 18));
			}
		}
		for (int col = 0; col < 9; col++) {
			addSlot(new Slot(playerInventory, col, 8 + col * 18, PLAYER_INV_TOP + 58));
		}

		// Registers all eleven values for syncing to the client copy of the menu.
		addDataSlots(data);
	}

	/** Client-side constructor: the controller comes from the level via the extra screen data. */
	public AssemblyLineMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
		// The placeholder has eleven slots, one for each index the getters below read.
		this(containerId, playerInventory, resolve(playerInventory, buf.readBlockPos()),
				new SimpleContainerData(11));
	}

	private static AssemblyControllerBlockEntity resolve(Inventory playerInventory, BlockPos pos) {
		if (playerInventory.player.level().getBlockEntity(pos) instanceof AssemblyControllerBlockEntity controller) {
			return controller;
		}
		// Opening fails when the client has no controller block entity at the position sent by the
		// server.
		throw new IllegalStateException("No AssemblyControllerBlockEntity at " + pos);
	}

	public AssemblyStatus status() {
		return AssemblyStatus.byOrdinal(data.get(0));
	}

	public int progress() {
		return data.get(1);
	}

	public int goal() {
		// Never below 1, so a goal still reported as 0 reads as 1 and a progress fraction cannot
		// divide by zero.
		return Math.max(1, data.get(2));
	}

	/** Energy split over two 15-bit data slots. */
	public int energy() {
		// The low 15 bits come from slot 3 and the rest from slot 4; for example, 40000 arrives as
		// 7232 and 1, and 7232 | (1 << 15) = 40000.
		return data.get(3)
				| (data.get(4) << 15);
	}

	/** The missing part item, or null when none is reported. */
	public Item missingItem() {
		int id = data.get(5)
				| (data.get(6) << 15);
		// An id of zero or below counts as no missing part.
		return id <= 0 ? null : BuiltInRegistries.ITEM.byId(id);
	}

	public int installed() {
		return data.get(7);
	}

	public int total() {
		return data.get(8);
	}

	public int arms() {
		return data.get(9);
	}

	public int length() {
		return data.get(10);
	}

	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		Slot slot = slots.get(index);
		if (!slot.hasItem()) return ItemStack.EMPTY;
		ItemStack original = slot.getItem();
		ItemStack copy = original.copy();

		// Slots 0-34 belong to the controller, so the player's slots start at index 35.
		int playerStart = 35;
		if (index < playerStart) {
			// Machine -> player inventory.
			if (!moveItemStackTo(original, playerStart, slots.size(), true)) return ItemStack.EMPTY;
		} else {
			// Player -> machine slots.
			if (!moveItemStackTo(original, 0, playerStart, false)) {
				// Returning EMPTY reports that nothing was moved.
				return ItemStack.EMPTY;
			}
		}
		// A drained stack is replaced with EMPTY; a partly moved stack only marks the slot
		// changed.
		if (original.isEmpty()) slot.set(ItemStack.EMPTY);
		else slot.setChanged();
		// Also marks the controller block entity changed, so its altered inventory gets saved.
		access.execute((level, pos) -> {
			if (level.getBlockEntity(pos) instanceof AssemblyControllerBlockEntity be) be.setChanged();
		});
		return copy;
	}

	@Override
	public boolean stillValid(Player player) {
		// Requires the controller block to still be there and the player to be within 24 blocks of
		// its centre, comparing squared distances.
		return access.evaluate((level, pos) -> level.getBlockState(pos).is(ModBlocks.ASSEMBLY_CONTROLLER.get())
				&& player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 24.0 * 24.0, true);
	}
}
