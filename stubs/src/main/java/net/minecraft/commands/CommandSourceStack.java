// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;

/** Who runs a command: the player (or none, for the console), its permissions and where replies go. */
public class CommandSourceStack {
    private final PermissionSet permissions;
    private final ServerPlayer player;
    private final Consumer<Component> output;

    public CommandSourceStack(PermissionSet permissions, ServerPlayer player, Consumer<Component> output) {
        this.permissions = permissions;
        this.player = player;
        this.output = output;
    }

    public PermissionSet permissions() {
        return permissions;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        output.accept(message.get());
    }

    public void sendFailure(Component message) {
        output.accept(message);
    }
}
