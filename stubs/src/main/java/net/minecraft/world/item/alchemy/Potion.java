// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.world.item.alchemy;

public record Potion(String name) {
}
