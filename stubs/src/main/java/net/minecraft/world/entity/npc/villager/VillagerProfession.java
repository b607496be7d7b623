// Stand-in for Minecraft's villager professions.
package net.minecraft.world.entity.npc.villager;

import net.minecraft.resources.*;

/**
 * Only NONE here; Minecraft keys every profession.
 */
public final class VillagerProfession {
    public static final ResourceKey<VillagerProfession> NONE = new ResourceKey<>(Identifier.fromNamespaceAndPath("minecraft", "none"));
}
