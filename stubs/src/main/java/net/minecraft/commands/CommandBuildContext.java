// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.commands;

/** Named only by a mixin kept out of the mixin config. */
public interface CommandBuildContext {
}
