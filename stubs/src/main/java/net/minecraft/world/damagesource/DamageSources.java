// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.world.damagesource;

public class DamageSources {
    private final DamageSource starve = new DamageSource("starve");
    private final DamageSource genericKill = new DamageSource("genericKill");

    public DamageSource starve() {
        return starve;
    }

    public DamageSource genericKill() {
        return genericKill;
    }
}
