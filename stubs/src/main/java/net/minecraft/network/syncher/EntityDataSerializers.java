// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> INT = value -> value;

    private EntityDataSerializers() {
    }
}
