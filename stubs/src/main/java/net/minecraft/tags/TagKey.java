// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;

public record TagKey<T>(Identifier location) {
}
