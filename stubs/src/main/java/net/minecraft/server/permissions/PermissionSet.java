// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.server.permissions;

/** What a command source may do; the level-based kind is the one the stand-in hands out. */
public interface PermissionSet {
}
