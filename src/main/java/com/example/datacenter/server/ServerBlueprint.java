package com.example.datacenter.server;

import com.example.datacenter.component.MainboardItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;

/**
 * A read-only <b>assembly blueprint</b> ("pattern") decoded from a pre-built <i>template</i> server.
 * <p>
 * Template servers are real {@link ServerItem}s whose 71 chest slots hold a configuration: their
 * container contents <i>are</i> the recipe. This class never mutates the template's contents, so a
 * template can never lose its pre-installed parts. The listed parts are installed, one at a time,
 * into a workpiece chassis.
 */
public final class ServerBlueprint {
  /** One pre-installed part in the template, at a chassis chest slot. */
  public record Part(int slot, Item item) {}

  private final MainboardItem mainboard;
  /**
   * Kept in ascending slot order because of() scans slots upward. nextMissing and missingParts
   * rely on that order for "lowest slot first".
   */
  private final List<Part> parts;   // ordered by slot

  private ServerBlueprint(MainboardItem mainboard, List<Part> parts) {
    this.mainboard = mainboard;
    this.parts = List.copyOf(parts);
  }

  /**
   * Decodes a template chassis into a blueprint, or returns {@code null} if the stack is not a server
   * with a mainboard in the board slot (an empty chassis is not a blueprint — there is nothing to
   * copy). Every pre-installed part is re-validated against the template's own mainboard, so a
   * blueprint can only ever describe an assemblable build.
   */
  public static ServerBlueprint of(ItemStack pattern) {
    if (!(pattern.getItem() instanceof ServerItem)) return null;
    ItemContainerContents c = contents(pattern);
    // A stack with no container component has no slot 0 and is rejected.
    if (!(slot(c, 0).getItem() instanceof MainboardItem mb)) return null;
    List<Part> out = new ArrayList<>();
    for (int s = 0; s < c.getSlots(); s++) {
      ItemStack st = c.getStackInSlot(s);
      if (st.isEmpty()) continue;
      // A part at slot 71 or above, or one the template's own board rejects, voids the whole
      // template rather than being skipped. Slot 0 passes as the board itself, so the board is
      // listed as a part at slot 0.
      if (s >= 71 || !ServerCompatibility.isValidFor(mb, s, st)) return null;
      out.add(new Part(s, st.getItem()));
    }
    return new ServerBlueprint(mb, out);
  }

  /** True for a server chassis with no parts installed at all, not even a mainboard. */
  public static boolean isEmptyChassis(ItemStack stack) {
    if (!(stack.getItem() instanceof ServerItem)) return false;
    ItemContainerContents c = contents(stack);
    for (int s = 0; s < c.getSlots(); s++) if (!c.getStackInSlot(s).isEmpty()) return false;
    return true;
  }

  public MainboardItem mainboard() { return mainboard; }
  public List<Part> parts() { return parts; }

  /** Whether the blueprint calls for this item at all (anywhere in the build). */
  public boolean uses(Item item) {
    for (Part p : parts) if (p.item() == item) return true;
    return false;
  }

  /**
   * True when the workpiece only carries parts the blueprint ALSO has there — an empty chassis always
   * qualifies. An empty stack is not a server, so it never matches.
   */
  public boolean matches(ItemStack workpiece) {
    if (!(workpiece.getItem() instanceof ServerItem)) return false;
    ItemContainerContents c = contents(workpiece);
    for (int s = 0; s < c.getSlots(); s++) {
      ItemStack st = c.getStackInSlot(s);
      // itemAt gives null for slots the blueprint leaves empty, so any part there fails. Only the
      // Item is compared; data components are ignored.
      if (!st.isEmpty() && itemAt(s) != st.getItem()) return false;
    }
    return true;
  }

  /** Next blueprint part still absent from {@code workpiece} (lowest slot first), or {@code null} when complete. */
  public Part nextMissing(ItemStack workpiece) {
    ItemContainerContents c = contents(workpiece);
    for (Part p : parts) if (slot(c, p.slot()).isEmpty()) return p;
    return null;
  }

  /** Every blueprint part still absent from {@code workpiece}, lowest slot first. */
  public List<Part> missingParts(ItemStack workpiece) {
    ItemContainerContents c = contents(workpiece);
    List<Part> out = new ArrayList<>();
    for (Part p : parts) if (slot(c, p.slot()).isEmpty()) out.add(p);
    return out;
  }

  /** How many installable slots the blueprint wants this item in that the workpiece still lacks. */
  public int missing(ItemStack workpiece, Item item) {
    ItemContainerContents c = contents(workpiece);
    int n = 0;
    for (Part p : parts) if (p.item() == item && slot(c, p.slot()).isEmpty()) n++;
    return n;
  }

  /** How many of the blueprint's installable slots the workpiece already has filled (for build progress). */
  public int installed(ItemStack workpiece) {
    ItemContainerContents c = contents(workpiece);
    int n = 0;
    for (Part p : parts) if (!slot(c, p.slot()).isEmpty()) n++;
    return n;
  }

  /**
   * Installs one blueprint part into the workpiece chassis. Returns {@code true} on success;
   * {@code false} (without mutating the workpiece) if the carried stack no longer honours the blueprint's
   * part or compatibility, or the slot is already filled.
   */
  public boolean install(ItemStack workpiece, Part part, ItemStack carried) {
    if (!(workpiece.getItem() instanceof ServerItem) || carried.isEmpty()) return false;
    // A Part taken from another blueprint fails here unless this blueprint lists the same item at
    // that slot.
    if (carried.getItem() != part.item() || itemAt(part.slot()) != part.item()) return false;
    ItemContainerContents src = contents(workpiece);
    if (!slot(src, part.slot()).isEmpty()) return false;
    // This checks against the blueprint's board, not whatever board the workpiece carries.
    if (!ServerCompatibility.isValidFor(mainboard, part.slot(), carried)) return false;

    // The chest is rebuilt at a fixed 71 slots with copied stacks, so any source slot above 70 is
    // dropped. Part slots are always below 71 here.
    NonNullList<ItemStack> chest = NonNullList.withSize(71, ItemStack.EMPTY);
    for (int s = 0; s < Math.min(chest.size(), src.getSlots()); s++) chest.set(s, src.getStackInSlot(s).copy());
    // Only one item is installed. The count of carried is not reduced here.
    chest.set(part.slot(), carried.copyWithCount(1));
    workpiece.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(chest));
    return true;
  }

  private Item itemAt(int chestSlot) {
    for (Part p : parts) if (p.slot() == chestSlot) return p.item();
    return null;
  }

  private static ItemContainerContents contents(ItemStack stack) {
    return stack.isEmpty() ? ItemContainerContents.EMPTY
        : stack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
  }

  private static ItemStack slot(ItemContainerContents c, int s) {
    return s < c.getSlots() ? c.getStackInSlot(s) : ItemStack.EMPTY;
  }
}
