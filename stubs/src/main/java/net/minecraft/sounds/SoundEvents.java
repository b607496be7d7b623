// Stand-in for Minecraft's sound events.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final Identifier VILLAGER_YES = Identifier.fromNamespaceAndPath("minecraft", "entity.villager.yes");
}
