// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;

/** The stand-in world knows one fluid, water, as a source or flowing. */
public final class FluidState {
    public static final FluidState EMPTY = new FluidState(false, false);
    public static final FluidState WATER_SOURCE = new FluidState(true, true);
    public static final FluidState FLOWING_WATER = new FluidState(true, false);

    private final boolean water;
    private final boolean source;

    private FluidState(boolean water, boolean source) {
        this.water = water;
        this.source = source;
    }

    public boolean isEmpty() {
        return !water;
    }

    public boolean isSource() {
        return source;
    }

    public boolean is(TagKey<FluidState> tag) {
        return water && tag.equals(FluidTags.WATER);
    }
}
