package com.example.datacenter.staff;

import com.example.datacenter.certification.ThermalMachine;
import com.example.datacenter.component.ComponentCondition;
import com.example.datacenter.component.Overclock;
import com.example.datacenter.component.ProcessorItem;
import com.example.datacenter.incident.IncidentManager;
import com.example.datacenter.incident.IncidentType;
import com.example.datacenter.mining.MiningAlgorithm;
import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.mining.MiningRigBlockEntity;
import com.example.datacenter.rack.BladeCabinet;
import com.example.datacenter.rack.RoomFanBlockEntity;
import com.example.datacenter.server.ServerItem;
import com.example.datacenter.wallet.OwnedMachine;

import java.time.LocalDate;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

/**
 * What a technician does at a machine position. {@link #hasWork} and {@link #perform}
 * check the same jobs in the same order, so "there is work here" and "the work gets
 * done" agree.
 */
public final class TechnicianJobs {

	/** Dust level at which a cleaning technician blows a machine out. */
	private static final float DUST_THRESHOLD = 25.0f;

	private TechnicianJobs() {
	}

	/**
	 * True when both the machine and the technician's workstation have an owner and the
	 * two owners differ. A machine or workstation without an owner is never foreign.
	 */
	public static boolean foreign(ServerLevel level, TechnicianEntity tech, BlockEntity be) {
		// Ownership is compared by each owner's key in this level, not by the raw id; the id
		// checks only rule out unowned sides.
		if (!(be instanceof OwnedMachine owned)) return false;
		if (owned.getOwner().id() == null) return false;
		if (tech.getWorkstation() == null) return false;
		if (!(level.getBlockEntity(tech.getWorkstation()) instanceof WorkstationBlockEntity ws)) return false;
		if (ws.getOwner().id() == null) return false;
		return !Objects.equals(owned.getOwner().key(level), ws.getOwner().key(level));
	}

	/**
	 * Whether {@link #perform} would find something to do at this position. Open fan
	 * seizures and tripped bays always count; the other jobs depend on the technician's
	 * skills.
	 */
	public static boolean hasWork(ServerLevel level, TechnicianEntity tech, BlockPos pos) {
		BlockEntity be = level.getBlockEntity(pos);
		if (be == null || foreign(level, tech, be)) return false;
		IncidentManager incidents = IncidentManager.get(level);
		// Open fan seizures and tripped bays count whatever the technician's skills, matching the
		// first two branches of perform.
		if (incidents.isOpen(level, pos, IncidentType.FAN_SEIZURE)) return true;
		// trippedBay gives the tripped bay index, or a negative value when none is tripped.
		if (incidents.trippedBay(level, pos) >= 0) return true;
		if (tech.has(TechnicianSkill.COOLANT)
				&& incidents.isOpen(level, pos, IncidentType.COOLANT_LEAK)) return true;
		// hasWork only asks whether any job exists, so the order of these two cabinet checks does
		// not matter here.
		if (be instanceof BladeCabinet cabinet && canReplaceSomething(level, tech, cabinet)) return true;
		if (be instanceof BladeCabinet cabinet && BoardSwap.canSwap(level, tech, cabinet)) return true;
		if (tech.has(TechnicianSkill.RACKING) && be instanceof BladeCabinet cabinet
				&& emptyBay(cabinet) >= 0 && findServer(tech) >= 0) return true;
		if (tech.has(TechnicianSkill.OVERCLOCKING) && be instanceof BladeCabinet cabinet
				&& safeStep(level, cabinet) != cabinet.getOverclockStep()) return true;
		if (tech.has(TechnicianSkill.RETASKING) && be instanceof MiningRigBlockEntity rig
				&& bestAlgorithm(level, rig) != null) return true;
		if (tech.has(TechnicianSkill.COOLING) && be instanceof RoomFanBlockEntity fan
				&& wantedFanLevel(fan) != fan.getOverclockLevel()) return true;
		if (tech.has(TechnicianSkill.CLEANING) && be instanceof ThermalMachine tm
				&& tm.getThermal().getDustPercent() >= DUST_THRESHOLD) return true;
		return false;
	}

	/**
	 * Is there anything here {@link #replacePart} could act on: a target part plus a way
	 * to get a new one (buying it, a swap order, or a shelf).
	 */
	private static boolean canReplaceSomething(ServerLevel level, TechnicianEntity tech, BladeCabinet cabinet) {
		PartReplacement.Target target = pickTarget(tech, cabinet);
		if (target == null) return false;
		// A defective part may always be bought; a part that still works needs stocktaking before
		// money is spent on it.
		boolean mayBuy = ComponentCondition.isDefective(target.dead())
				|| tech.has(TechnicianSkill.STOCKTAKING);
		if (mayBuy && tech.has(TechnicianSkill.PURCHASING)) return true;
		// A swap order and the shelves both need the workstation, so without one only buying can
		// supply a part.
		if (tech.workstationEntity() == null) return false;
		if (!SwapOrder.newPartFor(tech, target, true).isEmpty()) return true;
		return PartSourcing.findOnShelf(TechnicianStores.forPart(tech, target.dead()),
				target.board(), target.role(), target.dead()) >= 0;
	}

	/**
	 * Replace one part in the cabinet and announce the outcome to nearby players.
	 */
	private static PartReplacement.Outcome replacePart(ServerLevel level, TechnicianEntity tech,
			BlockPos pos, BladeCabinet cabinet) {
		WorkstationBlockEntity ws = tech.workstationEntity();
		if (ws == null) return PartReplacement.Outcome.NONE;
		PartReplacement.Target target = pickTarget(tech, cabinet);
		if (target == null) return PartReplacement.Outcome.NONE;
		// The part now sitting in the target slot, read after the repair for the message.
		ItemStack fittedProbe = ItemStack.EMPTY;
		PartReplacement.Outcome outcome;
		boolean dead = ComponentCondition.isDefective(target.dead());
		boolean mayBuy = dead || tech.has(TechnicianSkill.STOCKTAKING);
		outcome = PartReplacement.repair(level, tech, pos, cabinet, ws, target, mayBuy);
		// NONE means nothing was attempted, so no message is shown and the caller moves on to the
		// next job.
		if (outcome == PartReplacement.Outcome.NONE) return outcome;
		ItemStack serverStack = cabinet.getInventory().getStackInSlot(target.bay());
		if (!serverStack.isEmpty()) {
			ItemContainerContents contents = serverStack.getOrDefault(
					DataComponents.CONTAINER, ItemContainerContents.EMPTY);
			// Guards the read against a server whose container has fewer slots than the target
			// role.
			if (target.role() < contents.getSlots()) {
				fittedProbe = contents.getStackInSlot(target.role());
			}
		}
		Component line = PartReplacement.message(outcome, tech, level.getBlockState(pos).getBlock().getName(),
				fittedProbe);
		if (line != null) tell(level, pos, line.copy().withStyle(ChatFormatting.GRAY));
		// No part to be had: leave this position alone for a while.
		if (outcome == PartReplacement.Outcome.NO_PART) tech.giveUp(pos, false, 24000L);
		return outcome;
	}

	/**
	 * Swap a board in the cabinet if {@link BoardSwap} has one to fit; announces the
	 * fitted board. Returns whether a swap happened.
	 */
	private static boolean swapBoard(ServerLevel level, TechnicianEntity tech, BlockPos pos,
			BladeCabinet cabinet) {
		WorkstationBlockEntity ws = tech.workstationEntity();
		if (ws == null) return false;
		Optional<ItemStack> fitted = BoardSwap.swap(level, tech, pos, cabinet, ws);
		fitted.ifPresent(board -> tell(level, pos, Component.translatable("staff.datacenter.did.replaced_board",
				tech.getName(), board.getHoverName(), level.getBlockState(pos).getBlock().getName())
				.withStyle(ChatFormatting.GRAY)));
		return fitted.isPresent();
	}

	/**
	 * Returns the part worth replacing, or null: a defective part first, then (with
	 * diagnosis) one about to fail, then (with upgrading) an upgradable one. Cabinets
	 * under a service contract only get upgrades.
	 */
	private static PartReplacement.Target pickTarget(TechnicianEntity tech, BladeCabinet cabinet) {
		// A contracted cabinet skips defective and failing parts, leaving only upgrades.
		boolean contracted = ServiceContract.covers(cabinet);
		PartReplacement.Target target = contracted ? null : PartReplacement.findDefective(cabinet);
		if (target != null) return target;
		if (!contracted && tech.has(TechnicianSkill.DIAGNOSIS)) {
			target = PartReplacement.findDoomed(cabinet);
			if (target != null) return target;
		}
		WorkstationBlockEntity ws = tech.workstationEntity();
		// Upgrades wait while the workstation's swap order is running.
		if (tech.has(TechnicianSkill.UPGRADING) && ws != null && !ws.getSwapOrder().isActive()) {
			return PartReplacement.findUpgradable(cabinet, TechnicianStores.bench(tech));
		}
		return null;
	}

	/**
	 * Index of the first empty bay, or -1 when every bay below getBayCount is filled.
	 */
	private static int emptyBay(BladeCabinet cabinet) {
		for (int i = 0; i < cabinet.getBayCount(); i++) {
			if (cabinet.getInventory().getStackInSlot(i).isEmpty()) return i;
		}
		return -1;
	}

	/** First locker slot holding a server, or -1. */
	private static int findServer(TechnicianEntity tech) {
		WorkstationBlockEntity ws = tech.workstationEntity();
		if (ws == null) return -1;
		IItemHandlerModifiable locker = TechnicianStores.of(tech);
		for (int i = 0; i < locker.getSlots(); i++) {
			ItemStack stack = locker.getStackInSlot(i);
			if (stack.getItem() instanceof ServerItem) return i;
		}
		return -1;
	}

	/**
	 * Fill one empty bay with a server from the locker, nothing more.
	 */
	private static boolean fillBay(ServerLevel level, TechnicianEntity tech, BladeCabinet cabinet) {
		int bay = emptyBay(cabinet);
		int slot = findServer(tech);
		if (bay < 0 || slot < 0) return false;
		IItemHandlerModifiable locker = TechnicianStores.of(tech);
		// The item really leaves the locker here. If nothing came out, the bay is left empty
		// rather than filled with an empty stack.
		ItemStack server = locker.extractItem(slot, 1, false);
		if (server.isEmpty()) return false;
		cabinet.getInventory().setStackInSlot(bay, server);
		// Marks the block entity as changed so the new bay contents are saved.
		if (cabinet instanceof BlockEntity be) be.setChanged();
		return true;
	}

	/**
	 * Set the dial to the highest step every processor in the rack tolerates (zero when
	 * there is none).
	 */
	private static boolean setDial(ServerLevel level, BladeCabinet cabinet) {
		int wanted = safeStep(level, cabinet);
		if (wanted == cabinet.getOverclockStep()) return false;
		cabinet.setOverclockStep(wanted);
		if (cabinet instanceof net.minecraft.world.level.block.entity.BlockEntity be) be.setChanged();
		return true;
	}

	/** The algorithm earning clearly more per hour on this rig than the current one, or null. */
	private static MiningAlgorithm bestAlgorithm(ServerLevel level, MiningRigBlockEntity rig) {
		LocalDate date = MiningEra.currentDate(level);
		MiningAlgorithm best = null;
		// Starting at zero means an algorithm must earn something positive. If none does, best
		// stays null and the rig is left alone.
		double bestValue = 0.0;
		for (MiningAlgorithm a : MiningAlgorithm.values()) {
			long rate = rig.hashrateFor(a);
			double value = AlgorithmProfit.usdPerHour(date, a, rate);
			if (value > bestValue) {
				bestValue = value;
				best = a;
			}
		}
		if (best == null || best == rig.getAlgorithm()) return null;
		double current = AlgorithmProfit.usdPerHour(date,
				rig.getAlgorithm(), rig.hashrateFor(rig.getAlgorithm()));
		// Only switch for more than a 5% gain.
		return bestValue > current * 1.05 ? best : null;
	}

	private static boolean retask(ServerLevel level,
			com.example.datacenter.mining.MiningRigBlockEntity rig) {
		com.example.datacenter.mining.MiningAlgorithm best = bestAlgorithm(level, rig);
		if (best == null) return false;
		rig.setAlgorithm(best);
		return true;
	}

	/**
	 * Set the fan by the intake room temperature: one level up above 27 °C, one level
	 * down below 22 °C. The 5 °C band keeps a room sitting near the limit from flipping
	 * the fan back and forth.
	 */
	private static int wantedFanLevel(RoomFanBlockEntity fan) {
		float intake = fan.getIntakeRoomTempC();
		int level = fan.getOverclockLevel();
		// With no intake reading, the fan keeps its current level.
		if (Float.isNaN(intake)) return level;
		float limit = 27.0f;
		int wanted = level;
		// Example at level 2: 28 °C gives 3, 21 °C gives 1, and anything from 22 to 27 °C keeps 2.
		// The clamp keeps a fan at its maximum when the room stays hot, so hasWork then finds
		// nothing to do.
		if (intake > limit) wanted = level + 1;
		else if (intake < limit - 5.0f && level > 0) wanted = level - 1;
		return Math.max(0, Math.min(RoomFanBlockEntity.getMaxOverclockLevel(), wanted));
	}

	private static boolean trimFan(RoomFanBlockEntity fan) {
		int wanted = wantedFanLevel(fan);
		if (wanted == fan.getOverclockLevel()) return false;
		fan.setOverclockLevel(wanted);
		fan.setChanged();
		return true;
	}

	/**
	 * Show a line on the action bar of players within 24 blocks of the position.
	 */
	static void tell(ServerLevel level, BlockPos pos, Component line) {
		for (ServerPlayer p : level.players()) {
			// The distance test is strict, so a player exactly 24 blocks away gets nothing. The
			// true flag sends the line to the action bar rather than the chat.
			if (p.blockPosition().closerThan(pos, 24)) p.displayClientMessage(line, true);
		}
	}

	/**
	 * Perform one position's job. Returns true if anything was actually done.
	 */
	public static boolean perform(ServerLevel level, TechnicianEntity tech, BlockPos pos) {
		BlockEntity be = level.getBlockEntity(pos);
		if (be == null || foreign(level, tech, be)) return false;
		IncidentManager incidents = IncidentManager.get(level);
		// Faults first, then the routine jobs.
		String fix = null;
		PartReplacement.Outcome replacement = PartReplacement.Outcome.NONE;
		if (incidents.isOpen(level, pos, IncidentType.FAN_SEIZURE)) {
			// -1 means the resolve is not tied to a bay.
			incidents.resolve(level, IncidentType.FAN_SEIZURE, pos, -1);
			fix = "fan_seizure";
		} else {
			int tripped = incidents.trippedBay(level, pos);
			if (tripped >= 0) {
				incidents.resolve(level, IncidentType.PSU_TRIP, pos, tripped);
				fix = "psu_trip";
			} else if (tech.has(TechnicianSkill.COOLANT)
					&& incidents.isOpen(level, pos, IncidentType.COOLANT_LEAK)) {
				incidents.resolve(level, IncidentType.COOLANT_LEAK, pos, -1);
				fix = "coolant_leak";
			} else if (be instanceof BladeCabinet cabinet && swapBoard(level, tech, pos, cabinet)) {
				return true;
			} else if (be instanceof BladeCabinet cabinet
					&& (replacement = replacePart(level, tech, pos, cabinet)) != PartReplacement.Outcome.NONE) {
				return replacement.repaired();
			} else if (tech.has(TechnicianSkill.RACKING) && be instanceof BladeCabinet cabinet
					&& fillBay(level, tech, cabinet)) {
				fix = "racked";
			} else if (tech.has(TechnicianSkill.OVERCLOCKING) && be instanceof BladeCabinet cabinet
					&& setDial(level, cabinet)) {
				fix = "overclocked";
			} else if (tech.has(TechnicianSkill.RETASKING)
					&& be instanceof com.example.datacenter.mining.MiningRigBlockEntity rig
					&& retask(level, rig)) {
				fix = "retasked";
			} else if (tech.has(TechnicianSkill.COOLING) && be instanceof RoomFanBlockEntity fan
					&& trimFan(fan)) {
				fix = "cooling";
			} else if (tech.has(TechnicianSkill.CLEANING) && be instanceof ThermalMachine tm
					&& tm.getThermal().getDustPercent() >= DUST_THRESHOLD
					&& tm.getThermal().blowDust()) {
				be.setChanged();
				fix = "cleaning";
			}
		}
		// Only reached when no listed job applied. Its result is passed straight back without a
		// message.
		if (fix == null) {
			// Nothing else to do here: maybe a swap order has work at this cabinet.
			return be instanceof BladeCabinet cabinet
					&& SwapOrder.perform(level, tech, pos, cabinet);
		}
		// The key is built from the job name, for example "staff.datacenter.did.racked".
		tell(level, pos, Component.translatable("staff.datacenter.did." + fix,
				tech.getName(), level.getBlockState(pos).getBlock().getName()).withStyle(ChatFormatting.GRAY));
		return true;
	}

	/** Announce that the technician gave up on this position. */
	public static void sayStuck(ServerLevel level, TechnicianEntity tech, BlockPos pos) {
		tell(level, pos, Component.translatable("staff.datacenter.gave_up",
				tech.getName(), level.getBlockState(pos).getBlock().getName()).withStyle(ChatFormatting.GRAY));
	}

	/**
	 * The highest overclock step (up to 10) that every processor in the rack tolerates.
	 */
	private static int safeStep(ServerLevel level, BladeCabinet cabinet) {
		// Steps are tried upward and the search stops at the first unsafe one, so a higher safe
		// step beyond a gap is never chosen.
		int best = 0;
		for (int step = 1; step <= 10; step++) {
			float fraction = Overclock.fraction(step);
			if (!allPartsSafe(level, cabinet, fraction)) break;
			best = step;
		}
		return best;
	}

	private static boolean allPartsSafe(ServerLevel level, BladeCabinet cabinet, float fraction) {
		boolean any = false;
		for (int b = 0; b < cabinet.getBayCount(); b++) {
			ItemStack server = cabinet.getInventory().getStackInSlot(b);
			if (server.isEmpty()) continue;
			ItemContainerContents chips = server.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
			for (int s = 0; s < chips.getSlots(); s++) {
				ItemStack proc = chips.getStackInSlot(s);
				if (!(proc.getItem() instanceof ProcessorItem)) continue;
				any = true;
				int efficiency = Overclock.level(level, proc);
				if (!Overclock.isSafe(fraction, efficiency)) return false;
			}
		}
		// A rack with no processors counts as unsafe, so safeStep returns 0 for it.
		return any;
	}
}
