// Stand-in for Minecraft's drawing surface: prints what would be drawn.
package net.minecraft.client.gui;

public class GuiGraphics {
    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        System.out.printf("[screen] fill %d,%d to %d,%d colour #%06X alpha %.2f%n", minX, minY, maxX, maxY, color & 0xFFFFFF, (color >>> 24) / 255f);
    }
}
