// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

public final class ParticleTypes {
    public static final SimpleParticleType SPLASH = new SimpleParticleType(Identifier.withDefaultNamespace("splash"));
    public static final SimpleParticleType FALLING_WATER = new SimpleParticleType(Identifier.withDefaultNamespace("falling_water"));
    public static final SimpleParticleType BUBBLE = new SimpleParticleType(Identifier.withDefaultNamespace("bubble"));

    private ParticleTypes() {
    }
}
