package com.example.datacenter.server;

import net.minecraft.resources.ResourceLocation;

/**
 * The workbench art of a mainboard: its texture and size, and the {x, y} position of each slot
 * per kind, in slot order.
 */
public record MainboardLayout(ResourceLocation texture, int width, int height,
                              int[][] psuPos, int[][] cpuPos, int[][] gpuPos, int[][] ramPos,
                              int[][] storagePos, int[][] fanPos, int[][] riserPos) {
}
