package com.example.datacenter.server;

import com.example.datacenter.component.FanItem;
import com.example.datacenter.component.MainboardItem;
import com.example.datacenter.component.ProcessorItem;
import com.example.datacenter.component.ProcessorKind;
import com.example.datacenter.component.PsuItem;
import com.example.datacenter.component.RamItem;
import com.example.datacenter.component.RiserKitItem;
import com.example.datacenter.component.StorageItem;

import java.util.function.IntUnaryOperator;

import net.minecraft.world.item.ItemStack;

/**
 * The compatibility rules for a {@link ServerItem}: is this part allowed into this mainboard, and is a
 * candidate part good enough to safely swap in for one that died.
 *
 * <p>Each part occupies a <i>slot kind</i>:
 * <ul>
 *   <li><b>CPU</b> by socket (the CPU's socket must fit the mainboard's).</li>
 *   <li><b>GPU</b> counted against the mainboard's GPU-slot cap.</li>
 *   <li><b>RAM</b> by generation supported by the mainboard, up to its RAM-slot cap.</li>
 *   <li><b>PSU</b>, <b>storage</b>, <b>fan</b> and <b>riser</b> fill enabled slots of their kind.</li>
 * </ul>
 * {@link ServerLayout} fixes <i>which</i> physical slots exist; this class decides whether a given
 * kind of part belongs there at all.
 */
public final class ServerCompatibility {
  private ServerCompatibility() {}

  /** Index {@code i} below {@code size} whose mapped chest slot is {@code chestSlot}, or -1 if none. */
  public static int indexIn(int chestSlot, IntUnaryOperator mapper, int size) {
    // The scan is linear and returns the first match. If the mapper sends two indices to one slot,
    // the lower index wins.
    for (int i = 0; i < size; i++) if (mapper.applyAsInt(i) == chestSlot) return i;
    return -1;
  }

  /**
   * Whether {@code candidate} may be installed at {@code chestSlot} of the workpiece whose mainboard
   * is {@code mainboard}. A missing mainboard or an empty candidate is never valid.
   */
  public static boolean isValidFor(MainboardItem mainboard, int chestSlot, ItemStack candidate) {
    if (mainboard == null || candidate.isEmpty()) return false;
    // Any mainboard is accepted in slot 0; this check does not compare it with the board already
    // in place.
    if (chestSlot == 0) return candidate.getItem() instanceof MainboardItem;

    // The bounds 4, 2, 20, 24, 12, 4 and 4 limit each search. A slot reached only by a higher
    // index is never found, so it falls through to false.
    int i;
    // The first kind whose layout maps the slot decides the answer; a later kind is never
    // consulted. The index is then capped by the board. For example, with getGpuSlots() == 4, GPU
    // indices 0 to 3 are accepted, and index 4 is refused even though the layout defines it.
    if ((i = indexIn(chestSlot, ServerLayout::psuSlot, 4)) >= 0)
      return i < mainboard.getPsuSlots() && candidate.getItem() instanceof PsuItem;

    if ((i = indexIn(chestSlot, ServerLayout::cpuSlot, 2)) >= 0)
      return i < mainboard.getCpuSlots()
          && candidate.getItem() instanceof ProcessorItem p
          && p.getKind() == ProcessorKind.CPU
          && p.getSocket() != null
          // The CPU's socket must fit the board's socket.
          && p.getSocket().fits(mainboard.getSocket());

    if ((i = indexIn(chestSlot, ServerLayout::gpuSlot, 20)) >= 0)
      return i < mainboard.getGpuSlots()
          && candidate.getItem() instanceof ProcessorItem p
          && p.getKind() == ProcessorKind.GPU;

    if ((i = indexIn(chestSlot, ServerLayout::ramSlot, 24)) >= 0)
      return i < mainboard.getRamSlots()
          && candidate.getItem() instanceof RamItem ram
          && mainboard.supportsRam(ram.getGeneration());

    if ((i = indexIn(chestSlot, ServerLayout::storageSlot, 12)) >= 0)
      return i < mainboard.getStorageSlots() && candidate.getItem() instanceof StorageItem;

    if ((i = indexIn(chestSlot, ServerLayout::fanSlot, 4)) >= 0)
      return i < mainboard.getFanSlots() && candidate.getItem() instanceof FanItem;

    if ((i = indexIn(chestSlot, ServerLayout::riserSlot, 4)) >= 0)
      return i < mainboard.getRiserKitSlots() && candidate.getItem() instanceof RiserKitItem;

    return false;
  }

  /**
   * Whether {@code candidate} is good enough to safely swap in for {@code dead}: at least as capable
   * along every compared dimension, so repair leaves the server no worse off than before.
   *
   * <p>This is deliberately <b>per-kind</b>, not a single global ordering, so we compare like with like.
   * Rules:
   * <ul>
   *   <li>If either stack is empty, the swap is refused.</li>
   *   <li>Processors must share a kind (CPU-for-CPU, GPU-for-GPU) and the candidate must match or
   *       exceed every throughput and the stability bonus of the dead one.</li>
   *   <li>RAM: both {@code crashChanceReduction} and the compute multiplier must be at least as high.</li>
   *   <li>PSU: throughput at least as high, and not 12V-only unless the dead one was too.</li>
   *   <li>Storage: only if at least as large.</li>
   *   <li>Fan: only if it moves at least as much air.</li>
   *   <li>Anything else: only the very same item.</li>
   * </ul>
   */
  public static boolean atLeastAsGood(ItemStack dead, ItemStack candidate) {
    // The swap is refused even when both stacks are empty.
    if (dead.isEmpty() || candidate.isEmpty()) return false;
    // When the two stacks are different part families, no branch matches. They then fall through
    // to the same-item check and are refused.
    if (dead.getItem() instanceof ProcessorItem p && candidate.getItem() instanceof ProcessorItem q)
      return q.getKind() == p.getKind()
          && q.getComputePerTick() >= p.getComputePerTick()
          && q.getHashesPerSecond() >= p.getHashesPerSecond()
          && q.getEthashHashesPerSecond() >= p.getEthashHashesPerSecond()
          && q.getKHeavyHashHashesPerSecond() >= p.getKHeavyHashHashesPerSecond()
          && q.getStabilityBonus() >= p.getStabilityBonus();
    if (dead.getItem() instanceof RamItem p && candidate.getItem() instanceof RamItem q)
      return q.getCrashChanceReduction() >= p.getCrashChanceReduction()
          && q.getComputeMultiplier() >= p.getComputeMultiplier();
    if (dead.getItem() instanceof PsuItem p && candidate.getItem() instanceof PsuItem q)
      return q.getMaxPowerThroughput() >= p.getMaxPowerThroughput()
          // A 12V-only candidate may only replace a 12V-only unit.
          && (!q.isTwelveVoltOnly() || p.isTwelveVoltOnly());
    if (dead.getItem() instanceof StorageItem p && candidate.getItem() instanceof StorageItem q)
      return q.getCapacityGb() >= p.getCapacityGb();
    if (dead.getItem() instanceof FanItem p && candidate.getItem() instanceof FanItem q)
      return q.getAirflowCfm() >= p.getAirflowCfm();
    // Only the Item is compared; data components on the stacks are ignored.
    return dead.getItem() == candidate.getItem();
  }
}
