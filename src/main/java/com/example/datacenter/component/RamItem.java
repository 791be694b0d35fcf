package com.example.datacenter.component;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * Computer RAM. Each module reduces the crash chance and carries a compute multiplier that its
 * {@link RamGeneration} raises or lowers.
 */
public class RamItem extends Item {

    /** 0..1 - the crash chance reduction of this module (eg {@code 0.20} is 20%). */
    private final float crashChanceReduction;

    /** The base compute multiplier before {@link RamGeneration} adds its own percent. */
    private final float baseComputeMultiplier;

    /** The generation this module belongs to; adjusts the compute bonus (see {@link #getComputeMultiplier}). */
    private final RamGeneration generation;

    public RamItem(Properties properties, float crashChanceReduction, float computeMultiplier,
                   RamGeneration generation) {
        super(properties);
        this.crashChanceReduction = crashChanceReduction;
        // This parameter is the base value only; getComputeMultiplier adds the generation bonus on
        // top of it.
        this.baseComputeMultiplier = computeMultiplier;
        this.generation = generation;
    }

    public float getCrashChanceReduction() {
        return crashChanceReduction;
    }

    /**
     * The base multiplier plus the generation bonus, eg base {@code 1.12} plus {@code 0.03} is {@code 1.15}.
     */
    public float getComputeMultiplier() {
        // The bonus is added, not multiplied; e.g. base 1.12 with SDRAM gives 1.12 - 0.02 = 1.10.
        return baseComputeMultiplier + generation.computeBonus();
    }

    public RamGeneration getGeneration() {
        return generation;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context,
                                List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        tooltip.add(Component.translatable("tooltip.datacenter.ram_generation", generation.displayName())
                .withStyle(ChatFormatting.DARK_AQUA));
        tooltip.add(Component.translatable("tooltip.datacenter.crash_reduction",
                Math.round(crashChanceReduction * 100)).withStyle(ChatFormatting.GRAY));
        float effectiveComputeMultiplier = getComputeMultiplier();
        // Exact float comparison: the line is left out only when the sum is exactly 1f, e.g. base
        // 1.0 with DDR1.
        if (effectiveComputeMultiplier != 1f) {
            // Below 1 this gives a negative percent; e.g. 0.97 shows -3.
            int percent = Math.round((effectiveComputeMultiplier - 1f) * 100);
            tooltip.add(Component.translatable("tooltip.datacenter.compute_bonus", percent)
                    .withStyle(ChatFormatting.GRAY));
        }
    }
}
