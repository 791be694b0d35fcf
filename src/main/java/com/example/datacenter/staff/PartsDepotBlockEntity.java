/*
 * Tracks spare parts by item for a depot: each bin pairs a stocked count with the number of that
 * part installed in nearby blade cabinets, and from those it derives a target stock level. On a
 * server tick, a scan starts every SCAN_INTERVAL ticks. It first walks outward from an open
 * neighbour cell a few thousand cells per tick, then counts found machines a few per tick, and
 * finally applyCounts writes the installed totals into the bins. Every change to stock, targets or
 * orders goes through markChanged, which recounts bins and the comparator signal; sync later
 * removes empty stacks and pushes a fresh snapshot to clients. Clients only ever hold that BinView
 * snapshot and the collect flag, so view and room read the snapshot on the client side.
 */
package com.example.datacenter.staff;

import com.example.datacenter.Config;
import com.example.datacenter.component.ComponentCondition;
import com.example.datacenter.component.MainboardItem;
import com.example.datacenter.rack.BladeCabinet;
import com.example.datacenter.registry.ModBlockEntities;
import com.example.datacenter.wallet.MachineOwner;
import com.example.datacenter.wallet.OwnedMachine;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * 零件仓库：按物品分格存放备件，定期盘点附近机箱里装着的零件，据此给出每格的目标库存。
 *
 * <p>{@link #output} 的 9 格收报废零件；库存摞供巡检员取用。比较器信号表示缺货比例。</p>
 */
public class PartsDepotBlockEntity extends BlockEntity implements MenuProvider, OwnedMachine {

	/**
	 * Also the index of the single intake slot in the automation view, which comes right after the
	 * nine output slots.
	 */
	public static final int OUTPUT_SLOTS = 9;
	/**
	 * Sentinel for the target field; loading clamps any smaller saved value up to this.
	 */
	public static final int AUTO = -1;

	/**
	 * Ticks between scans, and also the range of the one-time offset applied after loading.
	 */
	private static final int SCAN_INTERVAL = 600;
	/**
	 * Cell budget handed to each walk step, so a large room is explored over several ticks.
	 */
	private static final int CELLS_PER_TICK = 2000;
	/**
	 * Machines counted per tick once the walk has finished.
	 */
	private static final int MACHINES_PER_TICK = 8;
	/** 库存多久同步一次客户端（tick）。 */
	private static final int SYNC_INTERVAL = 10;
	/**
	 * Minimum gap between scans triggered by opening the screen.
	 */
	private static final int OPEN_SCAN_INTERVAL = 100;
	/**
	 * Expiry is checked only inside applyCounts, so an order lasts until the first completed scan
	 * after this many ticks.
	 */
	private static final int ORDER_TICKS = 1500;

	/** 货架格：一种物品的库存、装机数量与目标。 */
	private static final class Bin {
		final Item item;

		/** 持久目标：覆写自动目标；{@link #AUTO} = 跟着装机数量走。 */
		int target = AUTO;

		/** 上次盘点时机箱里装着的数量。 */
		int installed;
		/**
		 * Derived by recount from the stock stacks and never saved; the save data holds only
		 * stacks.
		 */
		int count;

		/** 临时订货数量（0 = 无），到 orderedUntil 之后的盘点时作废。 */
		int ordered;

		/**
		 * Absolute game time. Neither this nor the ordered amount is written by saveAdditional, so
		 * orders are lost on reload.
		 */
		long orderedUntil;

		Bin(Item i) { item = i; }
	}

	/**
	 * 货架格对客户端的快照：target 为有效目标，auto 表示未手动设定目标。
	 */
	public record BinView(Item item, int count, int target, boolean auto, int installed) {
		/**
		 * For example, target 10 with 4 held gives 6; a surplus gives 0 rather than a negative
		 * number.
		 */
		public int missing() {
			return Math.max(0, target - count);
		}
	}

	/** 按物品分格，按注册名排序。 */
	private final Map<Item, Bin> bins = new LinkedHashMap<>();

	/** 库存摞，供巡检员取用。 */
	private final List<ItemStack> stock = new ArrayList<>();

	/**
	 * Only marks the block entity dirty: output contents do not affect bins, so no recount is
	 * needed.
	 */
	private final ItemStackHandler output = new ItemStackHandler(OUTPUT_SLOTS) {
		@Override
		protected void onContentsChanged(int slot) {
			setChanged();
		}
	};

	private final MachineOwner owner = new MachineOwner();

	/** 是否把报废零件收进 {@link #output}。 */
	private boolean collectDefective = true;

	// ---- 分步盘点（TechnicianRoom.Walk）----
	private TechnicianRoom.Walk walk;
	/**
	 * While this list is non-null the scan is in its counting phase; countIndex is the next entry
	 * to count.
	 */
	private List<BlockPos> toCount;
	private int countIndex;
	/**
	 * Accumulates item to installed quantity for the scan in progress; it is replaced at scan
	 * start and set to null once applied.
	 */
	private Map<Item, Integer> counting;
	private long nextScanTick;
	private long nextOpenScan;
	/**
	 * Set by loadAdditional so the next tick spreads scans of many depots by position.
	 */
	private boolean stagger;

	/** 有效目标：自身目标与临时订货取大，均不超过上限。 */
	private static int effectiveTarget(Bin b) {
		// With a cap of 64, an own target of 10 and an order of 20 yield 20, while an order of 100
		// yields 64.
		int cap = Config.PARTS_DEPOT_MAX_STOCK.get();
		return Math.max(ownTarget(b, cap), Math.min(b.ordered, cap));
	}

	/**
	 * In auto mode with 7 installed and 50 percent this gives ceil(3.5) = 4. The max with 1 keeps
	 * at least one spare whenever anything is installed, even when the percentage rounds to zero.
	 */
	private static int ownTarget(Bin b, int cap) {
		if (b.target >= 0) return Math.min(b.target, cap);
		if (b.installed <= 0) return 0;
		int pct = Config.PARTS_DEPOT_AUTO_STOCK_PERCENT.get();
		return Math.min(cap,
				Math.max(1, (int) Math.ceil(b.installed * pct / 100.0)));
	}

	/**
	 * Set by markChanged and on load, cleared by sync.
	 */
	private boolean viewDirty = true;

	/**
	 * Extraction leaves empty stacks in place so technician view slot indices stay stable; they
	 * are removed only in sync.
	 */
	private boolean needsCompact;

	/**
	 * 比较器输出：缺货比例映射到 1～15，无缺货为 0。
	 */
	private int signal;

	/**
	 * Client-side snapshot filled from the update tag; on the server view() builds a fresh list
	 * instead.
	 */
	private List<BinView> view = List.of();

	public PartsDepotBlockEntity(BlockPos pos, BlockState state) {
		super(ModBlockEntities.PARTS_DEPOT.get(), pos, state);
	}

	@Override
	public MachineOwner getOwner() { return owner; }

	public ItemStackHandler getOutput() { return output; }

	public boolean collectsDefective() { return collectDefective; }

	/**
	 * Only an actual change marks the block dirty and schedules a sync.
	 */
	public void setCollectDefective(boolean collect) {
		if (collectDefective != collect) {
			collectDefective = collect;
			markChanged();
		}
	}

	/** 当前信号强度 0～15，无缺货 = 0。 */
	public int signal() { return signal; }

	/**
	 * Surplus does not offset shortage: bin A with target 10 and 15 held plus bin B with target 10
	 * and 0 held gives 10 of 20, i.e. 50. Longs keep the sums from overflowing; no targets gives
	 * 0.
	 */
	public int stockPercent() {
		long want = 0;
		long held = 0;
		for (Bin b : bins.values()) {
			int e = effectiveTarget(b);
			want += e;
			held += Math.min(e, b.count);
		}
		return want <= 0 ? 0 : (int) (100 * held / want);
	}

	/**
	 * The server list is rebuilt on every call, so targets reflect the current config values.
	 */
	public List<BinView> view() {
		if (level != null && level.isClientSide) return view;
		List<BinView> out = new ArrayList<>(bins.size());
		for (Bin b : bins.values()) out.add(new BinView(b.item, b.count, effectiveTarget(b), b.target == AUTO, b.installed));
		return out;
	}

	/** 临时订货：count ≤ 0 撤单；否则记下订货量，{@link #ORDER_TICKS} 后过期。 */
	public void request(Item item, int count) {
		// An order creates a bin when needed, even for an item never installed, and re-sorts so
		// the new bin takes its name position.
		Bin b = bins.get(item);
		if (count <= 0) {
			if (b != null && b.ordered > 0) {
				b.ordered = 0;
				dropIdleBins();
				markChanged();
			}
			return;
		}
		boolean changed = false;
		if (b == null) {
			b = new Bin(item);
			bins.put(item, b);
			sortBins();
			changed = true;
		}
		// Repeating the same amount only refreshes the expiry and does not mark the block changed.
		changed |= b.ordered != count;
		b.ordered = count;
		// Without a level the order never expires.
		b.orderedUntil = level == null ? Long.MAX_VALUE : level.getGameTime() + ORDER_TICKS;
		if (changed) markChanged();
	}

	public int count(Item item) {
		Bin b = bins.get(item);
		return b == null ? 0 : b.count;
	}

	/**
	 * Effective target, including any live order; 0 for items without a bin.
	 */
	public int target(Item item) {
		Bin b = bins.get(item);
		return b == null ? 0 : effectiveTarget(b);
	}

	public boolean hasBin(Item item) { return bins.containsKey(item); }

	/** 负数 = 自动；否则不超过库存上限。 */
	public boolean setTarget(Item item, int n) {
		// A target of 0 is manual, not AUTO, so it keeps an otherwise idle bin alive; switching
		// back to AUTO may let dropIdleBins remove it.
		Bin b = bins.get(item);
		if (b == null) return false;
		b.target = n < 0 ? AUTO : Math.min(n, Config.PARTS_DEPOT_MAX_STOCK.get());
		dropIdleBins();
		markChanged();
		return true;
	}

	/** 在当前自身目标上加减，不低于 0。 */
	public boolean adjustTarget(Item item, int delta) {
		// Starts from the own target and ignores orders, so an auto bin becomes manual: auto
		// target 4 with delta -10 becomes a manual 0.
		Bin b = bins.get(item);
		return b != null && setTarget(item, Math.max(0, ownTarget(b, Config.PARTS_DEPOT_MAX_STOCK
				.get()) + delta));
	}

	/** 还能收多少：该格目标与库存之差；报废零件不收。 */
	public int room(ItemStack stack) {
		// On the client only the snapshot's missing count and defectiveness are consulted.
		if (stack.isEmpty()) return 0;
		if (level != null && level.isClientSide) {
			for (BinView v : view)
				if (v.item() == stack.getItem())
					return ComponentCondition.isDefective(stack) ? 0 : v.missing();
			return 0;
		}
		Bin b = bins.get(stack.getItem());
		// Items without a bin are refused, so the depot accepts only parts that have been
		// installed, ordered or stocked.
		if (b == null || ComponentCondition.isDefective(stack) || PartReplacement.isDoomed(stack)) return 0;
		return Math.max(0, effectiveTarget(b) - b.count);
	}

	/** 进货，返回收不下的部分。 */
	public ItemStack insert(ItemStack stack, boolean simulate) {
		// With room 5 and a stack of 12, 5 are stored and 7 returned; simulate returns the same
		// remainder without storing.
		int fill = Math.min(room(stack), stack.getCount());
		if (fill <= 0) return stack;
		// Stores a copy, so the caller's stack is never changed here.
		if (!simulate) store(stack.copyWithCount(fill));
		return stack.copyWithCount(stack.getCount() - fill);
	}

	/** 进货入库：能并则并，剩下的另起一摞。 */
	private void store(ItemStack in) {
		// Empty stacks waiting for compaction and full stacks are skipped; whatever remains after
		// merging becomes a new stack.
		for (ItemStack s : stock) {
			if (s.isEmpty() || s.getCount() >= s.getMaxStackSize()
					|| !ItemStack.isSameItemSameComponents(s, in)) continue;
			int move = Math.min(in.getCount(), s.getMaxStackSize() - s.getCount());
			s.grow(move);
			in.shrink(move);
			if (in.isEmpty()) break;
		}
		if (!in.isEmpty()) stock.add(in);
		markChanged();
	}

	/** 取出一块该物品，没有则返回空。 */
	public ItemStack takeOne(Item item) {
		// Takes from the first matching stack. The stack may become empty and stays in the list
		// until sync compacts it; dropIdleBins may then remove the bin.
		for (ItemStack s : stock)
			if (!s.isEmpty() && s.getItem() == item) {
				ItemStack out = s.split(1);
				needsCompact = true;
				dropIdleBins();
				markChanged();
				return out;
			}
		return ItemStack.EMPTY;
	}

	/**
	 * 报废零件：开启收集时放进 {@link #output}，否则原样返回。
	 */
	public ItemStack offerDefective(ItemStack stack) {
		return collectDefective ? offerOutput(stack) : stack;
	}

	public ItemStack offerOutput(ItemStack stack) {
		// A real insert that fills matching stacks first; whatever does not fit is returned.
		return ItemHandlerHelper.insertItemStacked(output, stack, false);
	}

	/** 库存摞与输出格里的全部物品。 */
	public List<ItemStack> contents() {
		// The list holds the stored stacks themselves, not copies.
		List<ItemStack> out = new ArrayList<>();
		for (ItemStack s : stock) if (!s.isEmpty()) out.add(s);
		for (int i = 0; i < output.getSlots(); i++)
			if (!output.getStackInSlot(i).isEmpty()) out.add(output.getStackInSlot(i));
		return out;
	}

	/** 按物品重算 {@link #stock} 的数量，并更新信号。 */
	private void recount() {
		// Counts are rebuilt from scratch, and stocked items without a bin get one. Bins created
		// here are not sorted.
		for (Bin b : bins.values()) b.count = 0;

		for (ItemStack s : stock) {
			if (s.isEmpty()) continue;
			bins.computeIfAbsent(s.getItem(), Bin::new).count += s.getCount();
		}

		int want = 0;
		int missing = 0;
		for (Bin b : bins.values()) {
			int e = effectiveTarget(b);
			want += e;
			missing += Math.max(0, e - b.count);
		}
		// With want 20 and missing 6, ceil(4.5) gives 5; any shortage at all gives at least 1,
		// capped at 15.
		signal = missing <= 0 || want <= 0 ? 0 : Math.max(1, Math.min(15, (int) Math.ceil(15.0 * missing / want)));
	}

	/** 移除无装机、无库存、无手动目标、无订货的格。 */
	private void dropIdleBins() {
		// Recounts first so the idle test sees current stock counts.
		recount();
		bins.values().removeIf(b -> b.installed <= 0 && b.count <= 0 && b.target == AUTO && b.ordered <= 0);
	}

	private void markChanged() {
		// Recount comes before setChanged so the signal and counts are current when the change is
		// observed.
		recount();
		setChanged();
		viewDirty = true;
	}

	/**
	 * 巡检员视图：只能取出库存，不能放入。
	 */
	private final IItemHandlerModifiable technicianView =
			new IItemHandlerModifiable() {
				// One slot per stock stack, including empty ones not yet compacted.
				@Override
				public int getSlots() { return stock.size(); }

				@Override
				public ItemStack getStackInSlot(int i) {
					// Out-of-range indices read as empty instead of throwing.
					return i >= 0 && i < stock.size() ? stock.get(i) : ItemStack.EMPTY;
				}

				public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) { return stack; }

				@Override
				public ItemStack extractItem(int slot, int amount, boolean simulate) {
					ItemStack s = getStackInSlot(slot);
					// Simulated extraction returns a copy and leaves the stack untouched.
					if (s.isEmpty() || amount <= 0) return ItemStack.EMPTY;
					int take = Math.min(amount, s.getCount());
					if (simulate) return s.copyWithCount(take);
					ItemStack out = s.split(take);
					needsCompact = true;
					markChanged();
					return out;
				}

				public int getSlotLimit(int slot) { return 64; }

				public boolean isItemValid(int slot, ItemStack stack) { return false; }

				@Override
				public void setStackInSlot(int i, ItemStack stack) {
					// Writes outside the current stock size are ignored, so this cannot grow the
					// list.
					if (i >= 0 && i < stock.size()) {
						stock.set(i, stack);
						needsCompact = true;
						markChanged();
					}
				}
			};
	public IItemHandlerModifiable getTechnicianView() { return technicianView; }

	/** 自动化视图：0～8 报废格（只取），9 为进货格。 */
	private final IItemHandler automation = new IItemHandler() {
		// Reads of the intake slot always report empty, since intake stacks go straight into
		// stock.
		@Override
		public int getSlots() { return OUTPUT_SLOTS + 1; }

		@Override
		public ItemStack getStackInSlot(int slot) {
			return slot >= 0 && slot < OUTPUT_SLOTS ? output.getStackInSlot(slot) : ItemStack.EMPTY;
		}

		public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
			// Slots 0 to 8 refuse insertion; only slot 9 routes to insert, which is limited by
			// room.
			return slot == OUTPUT_SLOTS ? insert(stack, simulate) : stack;
		}

		@Override
		public ItemStack extractItem(int slot, int amount, boolean simulate) {
			return slot >= 0 && slot < OUTPUT_SLOTS ? output.extractItem(slot, amount, simulate) : ItemStack.EMPTY;
		}

		public int getSlotLimit(int slot) { return 64; }

		public boolean isItemValid(int slot, ItemStack stack) {
			// Lets pipes test acceptance against the same room rule that insert applies.
			return slot == OUTPUT_SLOTS && room(stack) > 0;
		}
	};

	public IItemHandler getAutomation() { return automation; }

	public static void serverTick(Level level, BlockPos pos, BlockState state, PartsDepotBlockEntity depot) {
		// Ticks on the client do nothing.
		if (level instanceof ServerLevel serverLevel) depot.tick(serverLevel);
	}

	public void tick(ServerLevel level) {
		long now = level.getGameTime();
		if (stagger) {
			stagger = false;
			// Spreads the first scan after load over 1 to SCAN_INTERVAL ticks using floorMod,
			// which keeps negative hash codes in range.
			nextScanTick = now + 1 + Math.floorMod(worldPosition.hashCode(), SCAN_INTERVAL);
		}

		// The walk, counting and scheduling phases are exclusive, so at most one runs per tick.
		if (walk != null) {
			// step returns true once the walk is complete; machines() then supplies the positions
			// to count.
			if (walk.step(level, CELLS_PER_TICK)) {
				toCount = walk.machines();
				walk = null;
				countIndex = 0;
				counting = new HashMap<>();
			}
		} else if (toCount != null) {
			for (int k = 0; k < MACHINES_PER_TICK && countIndex < toCount.size(); k++)
				countMachine(level, toCount.get(countIndex++));
			// applyCounts clears toCount, which ends the counting phase.
			if (countIndex >= toCount.size()) applyCounts();
		} else if (now >= nextScanTick) {
			// The next scan is timed from when this walk starts, not from when its results are
			// applied.
			nextScanTick = now + SCAN_INTERVAL;
			walk = new TechnicianRoom.Walk(level, startCell(level), worldPosition);
		}

		// Syncs only on ticks that are multiples of SYNC_INTERVAL, so several changes share one
		// update.
		if (now % SYNC_INTERVAL == 0 && (viewDirty || needsCompact)) sync(level);
	}

	/** 打开界面时若还没有格子就立即盘点，两次之间有间隔限制。 */
	public void scanOnOpen(ServerLevel level) {
		long now = level.getGameTime();
		// Runs only while the depot has no bins, which limits this to first use or after
		// everything went idle.
		if (bins.isEmpty() && now >= nextOpenScan) {
			nextOpenScan = now + OPEN_SCAN_INTERVAL;
			scanNow(level);
		}
	}

	/** 一次扫完所有机器，不分步。 */
	public void scanNow(ServerLevel level) {
		// Drops any walk or count in progress; applyCounts also clears the count list.
		counting = new HashMap<>();
		for (BlockPos p : TechnicianRoom.machines(level, startCell(level), worldPosition)) countMachine(level, p);
		walk = null;
		applyCounts();
		nextScanTick = level.getGameTime() + SCAN_INTERVAL;
		sync(level);
	}

	/** 清理空摞，通知客户端和比较器。 */
	private void sync(ServerLevel level) {
		if (needsCompact) compact();
		viewDirty = false;
		// Flag 2 sends the block update to clients, which carries getUpdateTag via
		// getUpdatePacket.
		level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 2);
		// Lets comparators reread the signal.
		level.updateNeighbourForOutputSignal(worldPosition, getBlockState().getBlock());
	}

	/** 盘点起点：优先正面，其次任一可通行的相邻格。 */
	private BlockPos startCell(Level level) {
		var state = getBlockState();
		var front = state.hasProperty(PartsDepotBlock.FACING)
				? state.getValue(PartsDepotBlock.FACING)
				: Direction.NORTH;
		if (TechnicianRoom.open(level, worldPosition.relative(front)))
			return worldPosition.relative(front);
		for (var d : Direction.values())
			if (TechnicianRoom.open(level, worldPosition.relative(d))) return worldPosition.relative(d);
		// If no neighbour is open, the front cell is still returned.
		return worldPosition.relative(front);
	}

	/** 统计一台机箱里各服务器可替换零件的数量。 */
	private void countMachine(ServerLevel level, BlockPos p) {
		// Unloaded positions are skipped rather than loading chunks.
		if (!level.isLoaded(p)) return;
		BlockEntity e = level.getBlockEntity(p);
		if (!(e instanceof BladeCabinet cabinet) || foreign(level, e)) return;
		// One buffer is reused for every blade and cleared before each copy, so parts from one
		// blade cannot leak into the next.
		NonNullList<ItemStack> kit = NonNullList.withSize(71, ItemStack.EMPTY);
		// Takes the smaller of the bay count and the slot count so reads stay inside the
		// inventory.
		int cabinets = Math.min(cabinet.getBayCount(), cabinet.getInventory().getSlots());
		for (int i = 0; i < cabinets; i++) {
			ItemStack blade = cabinet.getInventory().getStackInSlot(i);
			ItemContainerContents stored = blade.isEmpty() ? null : blade.get(DataComponents.CONTAINER);
			if (stored == null) continue;
			for (int k = 0; k < kit.size(); k++) kit.set(k, ItemStack.EMPTY);
			stored.copyInto(kit);
			// Only blades whose first slot holds a mainboard are counted, and that mainboard
			// decides which slots count as replaceable.
			if (!(kit.get(0).getItem() instanceof MainboardItem mb)) continue;
			for (int role : PartReplacement.replaceableRoles(mb)) {
				ItemStack c = kit.get(role);
				if (!c.isEmpty()) counting.merge(c.getItem(), c.getCount(), Integer::sum);
			}
		}
	}

	/** 仓库有主人时，只认同一主人的机器。 */
	private boolean foreign(ServerLevel level, BlockEntity e) {
		// An unowned depot, or a machine without an owner, always counts; otherwise owner keys
		// must match.
		return owner.id() != null && e instanceof OwnedMachine m
				&& m.getOwner().id() != null && !Objects
						.equals(m.getOwner().key(level), owner.key(level));
	}

	/** 把盘点结果写入各格，过期订货清零。 */
	private void applyCounts() {
		boolean changed = false;
		// Without a level, now is 0, so orders never expire here.
		long now = level == null ? 0 : level.getGameTime();

		for (Bin b : bins.values()) {
			if (b.ordered > 0 && now > b.orderedUntil) {
				b.ordered = 0;
				changed = true;
			}
			int fresh = counting.getOrDefault(b.item, 0);
			changed |= (fresh != b.installed);
			b.installed = fresh;
		}

		// Items seen for the first time get new bins with no stock.
		for (var e : counting.entrySet()) {
			if (bins.containsKey(e.getKey())) continue;
			Bin b = new Bin(e.getKey());
			b.installed = e.getValue();
			bins.put(e.getKey(), b);
			changed = true;
		}
		toCount = null;
		counting = null;

		int before = bins.size();
		// dropIdleBins also recounts, and a size change counts as a change.
		dropIdleBins();
		changed |= (bins.size() != before);
		// Bins added here or in recount are appended, so sorting restores name order.
		if (changed) { sortBins(); markChanged(); }
	}

	/** 按物品注册名排序。 */
	private void sortBins() {
		// Rebuilding the linked map is what gives the order, since LinkedHashMap keeps insertion
		// order.
		List<Bin> ordered = new ArrayList<>(bins.values());
		ordered.sort(Comparator
				.comparing(b -> BuiltInRegistries.ITEM
						.getKey(b.item).toString()));
		bins.clear();
		for (Bin b : ordered) bins.put(b.item, b);
	}

	/** 清掉空摞。 */
	private void compact() {
		// Removing stacks shifts technician view slot indices, which is why this runs only during
		// sync.
		stock.removeIf(ItemStack::isEmpty);
		needsCompact = false;
	}

	@Override public Component getDisplayName() { return getBlockState().getBlock().getName(); }

	@Override
	public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
		return new PartsDepotMenu(id, inventory, this);
	}

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.saveAdditional(tag, registries);

		ListTag b = new ListTag();
		for (Bin bin : bins.values()) {
			CompoundTag t = new CompoundTag();
			t.putString("id", BuiltInRegistries.ITEM
					.getKey(bin.item).toString());
			t.putInt("target", bin.target);
			t.putInt("installed", bin.installed);
			b.add(t);
		}
		tag.put("bins", b);

		ListTag mine = new ListTag();
		for (ItemStack s : stock) if (!s.isEmpty()) mine.add(s.save(registries));
		tag.put("stock", mine);

		tag.put("output", output.serializeNBT(registries));
		tag.putBoolean("collect", collectDefective);
		owner.save(tag);
	}

	@Override
	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.loadAdditional(tag, registries);

		// 客户端快照
		if (tag.contains("view", Tag.TAG_LIST)) {
			List<BinView> v = new ArrayList<>();
			ListTag list = tag.getList("view", Tag.TAG_COMPOUND);
			for (int i = 0; i < list.size(); i++) {
				CompoundTag t = list.getCompound(i);
				Item item = itemOf(t.getString("id"));
				if (item != null) v.add(new BinView(item, t.getInt("count"),
						t.getInt("target"), t.getBoolean("auto"), t.getInt("installed")));
			}
			view = v;
		}

		if (tag.contains("bins", Tag.TAG_LIST)) {
			bins.clear();
			ListTag all = tag.getList("bins", Tag.TAG_COMPOUND);
			for (int i = 0; i < all.size(); i++) {
				CompoundTag t = all.getCompound(i);
				Item item = itemOf(t.getString("id"));
				if (item == null) continue;
				Bin b = new Bin(item);
				// A missing target means AUTO.
				b.target = t.contains("target") ? Math.max(AUTO, t.getInt("target")) : AUTO;
				b.installed = Math.max(0, t.getInt("installed"));
				bins.put(item, b);
			}
		}

		if (tag.contains("stock", Tag.TAG_LIST)) {
			stock.clear();
			ListTag mine = tag.getList("stock", Tag.TAG_COMPOUND);
			for (int i = 0; i < mine.size(); i++)
				ItemStack.parse(registries, mine.getCompound(i))
						.filter(s -> !s.isEmpty()).ifPresent(stock::add);
		}

		if (tag.contains("output")) {
			output.deserializeNBT(registries, tag.getCompound("output"));
			// When the saved slot count differs from nine, the handler is resized and the first
			// slots are put back; stacks beyond nine are dropped.
			if (output.getSlots() != OUTPUT_SLOTS) {
				ItemStack[] kept = new ItemStack[Math.min(output.getSlots(), OUTPUT_SLOTS)];
				for (int i = 0; i < kept.length; i++) kept[i] = output.getStackInSlot(i);
				output.setSize(OUTPUT_SLOTS);
				for (int i = 0; i < kept.length; i++) output.setStackInSlot(i, kept[i]);
			}
		}
		if (tag.contains("collect")) collectDefective = tag.getBoolean("collect");

		owner.load(tag);
		// Only full save data, which has bins or stock, triggers the recount and staggered scan.
		if (tag.contains("bins") || tag.contains("stock")) {
			stagger = true;
			recount();
			viewDirty = true;
		}
	}

	private static Item itemOf(String id) {
		// Returns null for ids that fail to parse; air also counts as no item, so such entries are
		// skipped.
		var rl = ResourceLocation.tryParse(id);
		Item i = rl == null ? null
				: BuiltInRegistries.ITEM.get(rl);
		return i == null || i == Items.AIR ? null : i;
	}

	@Override
	public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
		CompoundTag tag = new CompoundTag();
		ListTag out = new ListTag();
		for (BinView v : view()) {
			CompoundTag t = new CompoundTag();
			t.putString("id", BuiltInRegistries.ITEM
					.getKey(v.item()).toString());
			t.putInt("count", v.count());
			t.putInt("target", v.target());
			t.putBoolean("auto", v.auto());
			t.putInt("installed", v.installed());
			out.add(t);
		}
		tag.put("view", out);
		tag.putBoolean("collect", collectDefective);
		return tag;
	}

	@Override
	public Packet<ClientGamePacketListener>
			getUpdatePacket() {
		// The packet's payload comes from getUpdateTag.
		return ClientboundBlockEntityDataPacket.create(this);
	}
}
