// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.world.item.component;

import java.util.List;

public record CustomModelData(List<Float> floats, List<Boolean> flags, List<String> strings, List<Integer> colors) {
}
