// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.network.chat;

import java.net.URI;

public interface ClickEvent {
    record OpenUrl(URI uri) implements ClickEvent {
    }
}
