// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS;

    public boolean consumesAction() {
        return this == SUCCESS || this == CONSUME;
    }
}
