package com.cyleto.drinkwater;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionLevel;

import org.junit.jupiter.api.BeforeEach;

/** Starts the stand-in game once per JVM, as the game loads the mod once, and gives each test a fresh player. */
abstract class GameTestBase {
    private static final List<String> OUTPUT = new ArrayList<>();
    static Minecraft game;

    @BeforeEach
    void freshPlayer() throws Exception {
        game = Main.start(OUTPUT::add);
        MinecraftServer server = game.getSingleplayerServer();
        server.spawnPlayer();
        server.overworld().setRaining(false);
        server.setPlayerPermission(PermissionLevel.OWNERS);
        game.options.keyUse.setDown(false);
        game.options.hideGui = false;
        game.syncPlayer();
    }

    /** Console lines, as the player types them; returns what the game printed. */
    static List<String> run(String... lines) throws Exception {
        int from = OUTPUT.size();
        for (String line : lines) {
            Main.run(game, line);
        }
        return new ArrayList<>(OUTPUT.subList(from, OUTPUT.size()));
    }

    static ServerPlayer player() {
        return game.getSingleplayerServer().player();
    }

    static int thirst() {
        return ThirstCompat.getThirstLevel(player());
    }

    static List<String> dropletOffsets() throws Exception {
        return game.lastFrame().blits().stream().map(blit -> blit.substring(blit.indexOf("u=") + 2)).toList();
    }
}
