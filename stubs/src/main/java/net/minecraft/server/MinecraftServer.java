// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.server;

import java.util.function.Consumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.LevelBasedPermissionSet;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** The integrated server: one world, one player, the command tree. */
public class MinecraftServer {
    private final ServerLevel level;
    private final Commands commands;
    private Consumer<String> output;
    private ServerPlayer player;
    private PermissionLevel playerPermission = PermissionLevel.OWNERS;

    public MinecraftServer(Consumer<String> output) {
        this.output = output;
        this.level = new ServerLevel(this::print);
        this.commands = new Commands();
    }

    public void print(String line) {
        output.accept(line);
    }

    public void setOutput(Consumer<String> output) {
        this.output = output;
    }

    public ServerLevel overworld() {
        return level;
    }

    public ServerPlayer player() {
        return player;
    }

    public void setPlayerPermission(PermissionLevel permission) {
        playerPermission = permission;
    }

    public void spawnPlayer() {
        player = new ServerPlayer(level);
    }

    public void tickServer() {
        player.tick();
        TickEvent.PlayerTickEvent.Post.BUS.post(new TickEvent.PlayerTickEvent.Post(player));
        if (player.isDeadOrDying()) {
            respawn();
        }
    }

    /** The dead player is replaced by a new one at spawn, and mods are told with a clone event. */
    public void respawn() {
        ServerPlayer original = player;
        print("player died");
        player = new ServerPlayer(level);
        player.setGameMode(original.gameMode());
        PlayerEvent.Clone.BUS.post(new PlayerEvent.Clone(player, original));
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        player.saveWithoutId(new ValueOutput(tag));
        return tag;
    }

    /** Saves the player, leaves, and joins back as a player loaded from that save. */
    public void rejoin() {
        CompoundTag saved = save();
        player = new ServerPlayer(level);
        player.load(new ValueInput(saved));
    }

    /** Runs a command as the player, or as the server console (no player, owner permissions). */
    public int runCommand(String command, boolean console) {
        LevelBasedPermissionSet permissions = new LevelBasedPermissionSet(console ? PermissionLevel.OWNERS : playerPermission);
        CommandSourceStack source = new CommandSourceStack(permissions, console ? null : player, message -> print(message.getString()));
        return commands.performPrefixedCommand(source, command);
    }
}
