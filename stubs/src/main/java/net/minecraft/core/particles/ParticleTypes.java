// Stand-in for Minecraft's particle types.
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

public final class ParticleTypes {
    /**
     * An Identifier here, but a SimpleParticleType in Minecraft.
     */
    public static final Identifier HAPPY_VILLAGER = Identifier.fromNamespaceAndPath("minecraft", "happy_villager");
}
