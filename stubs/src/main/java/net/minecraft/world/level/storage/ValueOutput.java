// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;

/** Writes an entity's saved values into a compound tag. */
public class ValueOutput {
    private final CompoundTag tag;

    public ValueOutput(CompoundTag tag) {
        this.tag = tag;
    }

    public void putInt(String key, int value) {
        tag.putInt(key, value);
    }

    public void putFloat(String key, float value) {
        tag.putFloat(key, value);
    }

    public void putString(String key, String value) {
        tag.putString(key, value);
    }

    public void store(String key, CompoundTag value) {
        tag.put(key, value.copy());
    }
}
