// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
    public final KeyMapping keyUse = new KeyMapping();
}
