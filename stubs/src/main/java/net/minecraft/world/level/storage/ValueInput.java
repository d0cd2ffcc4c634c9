// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;

/** Reads an entity's saved values back from a compound tag. */
public class ValueInput {
    private final CompoundTag tag;

    public ValueInput(CompoundTag tag) {
        this.tag = tag;
    }

    public int getIntOr(String key, int fallback) {
        return tag.getIntOr(key, fallback);
    }

    public float getFloatOr(String key, float fallback) {
        return tag.getFloatOr(key, fallback);
    }

    public String getStringOr(String key, String fallback) {
        return tag.getStringOr(key, fallback);
    }

    public CompoundTag read(String key) {
        return tag.getCompoundOrEmpty(key).copy();
    }
}
