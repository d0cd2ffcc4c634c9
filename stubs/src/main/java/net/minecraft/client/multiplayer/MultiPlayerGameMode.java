// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.client.multiplayer;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;

/** Sends the client's uses to the integrated server, which handles them for its player. */
public class MultiPlayerGameMode {
    private final MinecraftServer server;

    public MultiPlayerGameMode(MinecraftServer server) {
        this.server = server;
    }

    public InteractionResult useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hitResult) {
        ServerPlayer target = server.player();
        return target.gameMode.useItemOn(target, target.level(), target.getItemInHand(hand), hand, hitResult);
    }

    public InteractionResult useItem(Player player, InteractionHand hand) {
        ServerPlayer target = server.player();
        return target.gameMode.useItem(target, target.level(), target.getItemInHand(hand), hand);
    }

    public void releaseUsingItem(Player player) {
        server.player().releaseUsingItem();
    }
}
