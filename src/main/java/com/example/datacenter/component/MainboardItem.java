package com.example.datacenter.component;

import com.example.datacenter.util.SocketFormat;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * A mainboard. A plain item (not a processor) that carries its slot capacities, its socket and
 * the RAM generations it supports.
 */
public class MainboardItem extends Item {

    /**
     * GPU slots each riser kit feeds beyond the board's native GPU slots.
     */
    public static final int GPU_SLOTS_PER_RISER_KIT = 6;

    private final int psuSlots;
    private final int cpuSlots;
    /** Total GPU slots the board accepts. */
    private final int gpuSlots;
    /** The GPU slots usable without a riser kit. {@code <= gpuSlots}. */
    private final int nativeGpuSlots;
    private final int ramSlots;
    private final int storageSlots;
    private final int fanSlots;
    private final Socket socket;
    private final RamGeneration[] ramGenerations;

    /** All-native helper: every GPU slot is usable without a riser kit. */
    public MainboardItem(Properties properties, int psuSlots, int cpuSlots,
                          int gpuSlots, int ramSlots, int storageSlots, int fanSlots,
                          Socket socket, RamGeneration... ramGenerations) {
        // Passing gpuSlots as both total and native makes getRiserKitSlots() 0.
        this(properties, psuSlots, cpuSlots, gpuSlots, gpuSlots,
                ramSlots, storageSlots, fanSlots, socket, ramGenerations);
    }

    public MainboardItem(Properties properties, int psuSlots, int cpuSlots,
                          int gpuSlots, int nativeGpuSlots, int ramSlots, int storageSlots, int fanSlots,
                          Socket socket, RamGeneration... ramGenerations) {
        super(properties);
        this.psuSlots = psuSlots;
        this.cpuSlots = cpuSlots;
        this.gpuSlots = gpuSlots;
        // The clamp keeps native at or below total, so riserFed in getRiserKitSlots is never
        // negative; e.g. native 8 with total 6 stores 6.
        this.nativeGpuSlots = Math.min(nativeGpuSlots, gpuSlots);
        this.ramSlots = ramSlots;
        this.storageSlots = storageSlots;
        this.fanSlots = fanSlots;
        this.socket = socket;
        // The varargs array is stored without copying.
        this.ramGenerations = ramGenerations;
    }

    public int getPsuSlots() { return psuSlots; }
    public int getCpuSlots() { return cpuSlots; }
    /** Total GPU slots the board accepts. */
    public int getGpuSlots() { return gpuSlots; }
    public int getRamSlots() { return ramSlots; }
    public int getStorageSlots() { return storageSlots; }
    public int getFanSlots() { return fanSlots; }

    /** GPU slots usable without a riser kit. {@code <= getGpuSlots()}. */
    public int getNativeGpuSlots() { return nativeGpuSlots; }

    /** How many riser kits this board needs to fill all of its GPU slots. */
    public int getRiserKitSlots() {
        int riserFed = gpuSlots - nativeGpuSlots;
        // Ceiling division, because a partly used kit still counts as a whole kit; e.g. total 16,
        // native 4: 12 riser-fed slots need 2 kits, and 13 would need 3.
        return (riserFed + GPU_SLOTS_PER_RISER_KIT - 1) / GPU_SLOTS_PER_RISER_KIT;
    }

    /**
     * GPU slots usable with the given number of riser kits installed; never more than
     * {@link #getGpuSlots()}.
     */
    public int gpuSlotsWithRisers(int kitsInstalled) {
        // Extra kits add nothing past the total; e.g. native 4, total 16, 3 kits: min(16, 4 + 18)
        // = 16.
        return Math.min(gpuSlots, nativeGpuSlots + kitsInstalled * GPU_SLOTS_PER_RISER_KIT);
    }
    public Socket getSocket() { return socket; }

    /**
     * Identity comparison is enough for enum constants; a board built with no generations supports
     * none.
     */
    public boolean supportsRam(RamGeneration generation) {
        for (RamGeneration g : ramGenerations) {
            if (g == generation) return true;
        }
        return false;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context,
                                List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        tooltip.add(Component.translatable("tooltip.datacenter.mainboard_socket",
                SocketFormat.format(socket)).withStyle(ChatFormatting.DARK_AQUA));
        // Joined with "/", e.g. "DDR3/DDR4"; an empty array gives an empty string.
        String ramList = Arrays.stream(ramGenerations)
                .map(RamGeneration::displayName)
                .collect(Collectors.joining("/"));
        tooltip.add(Component.translatable("tooltip.datacenter.mainboard_ram_generation", ramList)
                .withStyle(ChatFormatting.DARK_AQUA));
        tooltip.add(Component.translatable("tooltip.datacenter.mainboard_psu", psuSlots)
                .withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("tooltip.datacenter.mainboard_cpu", cpuSlots)
                .withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("tooltip.datacenter.mainboard_gpu", gpuSlots)
                .withStyle(ChatFormatting.GRAY));
        // The riser line appears only when some slots are riser-fed, and it gives native slots,
        // riser-fed slots and kits needed.
        if (getRiserKitSlots() > 0) {
            tooltip.add(Component.translatable("tooltip.datacenter.mainboard_riser",
                    nativeGpuSlots, gpuSlots - nativeGpuSlots, getRiserKitSlots())
                    .withStyle(ChatFormatting.GOLD));
        }
        tooltip.add(Component.translatable("tooltip.datacenter.mainboard_ram", ramSlots)
                .withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("tooltip.datacenter.mainboard_storage", storageSlots)
                .withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("tooltip.datacenter.mainboard_fan", fanSlots)
                .withStyle(ChatFormatting.GRAY));
    }
}
