// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

public record SimpleParticleType(Identifier location) {
}
