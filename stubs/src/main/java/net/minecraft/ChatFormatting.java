// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft;

public enum ChatFormatting {
    DARK_GRAY, GRAY, BLUE, AQUA, RED, GOLD, YELLOW, WHITE, BOLD;
}
