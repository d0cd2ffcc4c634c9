// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.network.chat;

public interface HoverEvent {
    record ShowText(Component value) implements HoverEvent {
    }
}
