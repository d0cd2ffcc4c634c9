// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();

    public ServerPlayer(ServerLevel level) {
        super(level);
        setPos(0.5D, 64.0D, 0.5D);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }
}
