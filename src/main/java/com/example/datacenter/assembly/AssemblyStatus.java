package com.example.datacenter.assembly;

import java.util.Locale;

/**
 * What the line controller is doing, or why it isn't. Synced to the open assembly menu through a
 * {@link net.minecraft.world.inventory.ContainerData} slot; ordinals are the wire format.
 */
public enum AssemblyStatus {
	/**
	 * The first three values are the structural failures from AssemblyLine.scan. formed() depends
	 * on them staying these three.
	 */
	NO_CONVEYOR,
	NO_OUTPUT,
	NO_ARM,
	NO_PATTERN,
	BAD_PATTERN,
	NO_CHASSIS,
	MISMATCH,
	MISSING_PART,
	NO_POWER,
	OUTPUT_FULL,
	WORKING;

	/** Lang key for the screen label. */
	public String key() {
		return "gui.datacenter.assembly.status." + name().toLowerCase(Locale.ROOT);
	}

	/** Whether the line structure is formed in this status. */
	public boolean formed() {
		return this != NO_CONVEYOR && this != NO_OUTPUT && this != NO_ARM;
	}

	public static AssemblyStatus byOrdinal(int ordinal) {
		AssemblyStatus[] all = values();
		// Out-of-range values such as -1 or 11 fall back to NO_CONVEYOR, as does the client's
		// initial 0.
		return ordinal >= 0 && ordinal < all.length ? all[ordinal] : NO_CONVEYOR;
	}
}
