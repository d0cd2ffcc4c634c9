// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.client;

public interface DeltaTracker {
    /** The stand-in draws one frame at the start of each tick. */
    DeltaTracker ZERO = runsNormally -> 0.0F;

    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
