package com.example.datacenter.software;

import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.wallet.MachineOwner;

import java.time.LocalDate;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Shared software-switcher behaviour for machine screens. */
public final class SoftwareSwitch {
    /**
     * The client screen must send these same IDs for handleButton to recognise them.
     */
    public static final int SOFTWARE_PREV_BUTTON = 210;
    public static final int SOFTWARE_NEXT_BUTTON = 211;

    private SoftwareSwitch() {}

    /** This owner's available OSes, with the installed software put first if it is not among them. */
    public static List<OperatingSystem> choices(Level level, BlockPos pos, MachineSoftware machine) {
        LocalDate today = MiningEra.currentDate(level);
        SoftwareResearch research = SoftwareResearch.of(level, pos);
        // Off the server only the installed software is listed, so step cannot switch.
        if (research == null) return List.of(machine.current());
        List<OperatingSystem> list = research.available(machine.platform(), today, MiningEra.startDate(level));
        // The installed OS is put at the front so that indexOf finds it. Stepping from an OS no
        // longer offered then lands on a real choice.
        if (!list.contains(machine.current())) list.add(0, machine.current());
        return list;
    }

    public static boolean step(ServerLevel level, BlockPos pos, MachineSoftware machine, int direction) {
        List<OperatingSystem> list = choices(level, pos, machine);
        // With fewer than two entries there is nothing to switch to.
        if (list.size() < 2) return false;
        // Wraps both ways. Index 0 with direction -1 in a list of 3 gives 2.
        int index = Math.floorMod(list.indexOf(machine.current()) + direction, list.size());
        return machine.install(list.get(index));
    }

    /** Apply the shared GUI protocol. Returns false for unrelated button IDs. */
    public static boolean handleButton(ServerLevel level, BlockPos pos, MachineSoftware machine,
                                       MachineOwner owner, Player player, int id) {
        if (id != SOFTWARE_PREV_BUTTON && id != SOFTWARE_NEXT_BUTTON) return false;
        // An unowned machine is claimed by the clicking player before switching.
        if (owner != null && player != null) owner.claimIfUnowned(player);
        // The button counts as handled even when step installs nothing.
        step(level, pos, machine, id == SOFTWARE_NEXT_BUTTON ? 1 : -1);
        return true;
    }
}
