// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.world.phys;

public abstract class HitResult {
    public abstract Type getType();

    public enum Type {
        MISS, BLOCK
    }
}
