// Stand-in for Mojang's blaze3d PoseStack (not the real class): only what this mod calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

/** Keeps only the x/y translation, so recorded GUI text lands where it would be drawn. */
public class PoseStack {
    private final Deque<double[]> stack = new ArrayDeque<>();
    private double x;
    private double y;

    public void pushPose() {
        stack.push(new double[] {x, y});
    }

    public void popPose() {
        double[] top = stack.pop();
        x = top[0];
        y = top[1];
    }

    /**
     * dz is dropped; Mojang's PoseStack keeps a full 3D transform.
     */
    public void translate(double dx, double dy, double dz) {
        x += dx;
        y += dy;
    }

    /** Current x offset (stand-in helper for GuiGraphics). */
    public int offsetX() {
        return (int) x;
    }

    /** Current y offset (stand-in helper for GuiGraphics). */
    public int offsetY() {
        return (int) y;
    }
}
