// Stand-in for Minecraft's sound events.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent VILLAGER_YES = new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", "entity.villager.yes"));
}
