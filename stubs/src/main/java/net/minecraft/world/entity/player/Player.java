// Stand-in for Minecraft's player: an entity at the origin with a menu open or none.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    public AbstractContainerMenu containerMenu;

    public Player(Level level, String name) {
        super(level, name, 0, 1.8F);
    }
}
