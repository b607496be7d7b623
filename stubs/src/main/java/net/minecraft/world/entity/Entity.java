// Stand-in for Minecraft's entity: a named body in a level, standing at a distance along x from the origin.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class Entity {
    private final Level level;
    private final String name;
    private final double x;
    private final float height;

    public Entity(Level level, String name, double x, float height) {
        this.level = level;
        this.name = name;
        this.x = x;
        this.height = height;
    }

    public Level level() {
        return level;
    }

    public Component getName() {
        return Component.literal(name);
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return 0;
    }

    public double getZ() {
        return 0;
    }

    public float getBbHeight() {
        return height;
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), 0, 0);
    }

    /**
     * Only x counts, since y and z are always 0 here; Minecraft uses all three axes.
     */
    public double distanceToSqr(Entity other) {
        return (x - other.x) * (x - other.x);
    }
}
