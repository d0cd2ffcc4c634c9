// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.server.permissions;

public record LevelBasedPermissionSet(PermissionLevel level) implements PermissionSet {
}
