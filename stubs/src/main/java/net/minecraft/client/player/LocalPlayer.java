// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

/** The client's copy of the player, with the same id as the server's. */
public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, int id) {
        super(level);
        setId(id);
    }
}
