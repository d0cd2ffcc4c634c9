// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
