// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.loading.FMLLoader;
import org.joml.Vector3f;

/** Starts singleplayer (client dist, integrated server) and reads console lines, one action each. */
public final class Main {
    private static Minecraft game;

    private Main() {
    }

    /**
     * Unlike the game's Main, which parses launch options and opens a window, this ignores its
     * arguments and runs one console action per non-blank input line until the input ends.
     */
    public static void main(String[] args) throws Exception {
        Minecraft minecraft = start(System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                run(minecraft, line.trim());
            }
        }
    }

    /** Loads the mods once per run, as the game does, then builds the tabs, server, client and player. */
    public static synchronized Minecraft start(Consumer<String> output) throws Exception {
        if (game != null) {
            game.getSingleplayerServer().setOutput(output);
            return game;
        }
        FMLLoader.loadMods();
        CreativeModeTabs.ALL.forEach(CreativeModeTab::buildContents);
        MinecraftServer server = new MinecraftServer(output);
        game = new Minecraft(server);
        server.spawnPlayer();
        game.syncPlayer();
        game.renderFrame();
        return game;
    }

    public static void run(Minecraft minecraft, String line) throws IOException {
        MinecraftServer server = minecraft.getSingleplayerServer();
        ServerPlayer player = server.player();
        String[] words = line.split(" +");
        String arg = words.length > 1 ? words[1] : "";
        boolean on = arg.equals("on");
        switch (words[0]) {
            case "console" -> server.runCommand(line.substring("console".length()).trim(), true);
            case "op" -> server.setPlayerPermission(PermissionLevel.byId(Integer.parseInt(arg)));
            case "tick" -> {
                for (int i = arg.isEmpty() ? 1 : Integer.parseInt(arg); i > 0; i--) {
                    minecraft.runTick();
                }
            }
            case "walk" -> player.setWalking(on);
            case "sprint" -> player.setSprintKeyDown(on);
            case "swim" -> player.setSwimming(on);
            case "underwater" -> player.setUnderWater(on);
            case "fire" -> player.setOnFire(on);
            case "rain" -> server.overworld().setRaining(on);
            case "look" -> look(player, arg);
            case "hold" -> player.setItemInHand(InteractionHand.MAIN_HAND, stackNamed(arg));
            case "use" -> use(minecraft, arg);
            case "gamemode" -> player.setGameMode(GameType.valueOf(arg.toUpperCase(Locale.ROOT)));
            case "kill" -> {
                player.hurtServer(server.overworld(), player.damageSources().genericKill(), Float.MAX_VALUE);
                server.respawn();
            }
            case "rejoin" -> server.rejoin();
            case "data" -> server.print("saved " + server.save() + "\npersistent " + server.player().getPersistentData());
            case "status" -> status(minecraft, player, server);
            case "tab" -> CreativeModeTabs.ALL.stream().filter(tab -> tab.getName().equals(arg))
                    .forEach(tab -> tab.getDisplayItems().forEach(stack -> server.print(stack.toString())));
            case "screenshot" -> {
                ImageIO.write(minecraft.lastFrame().image(), "png", new File(arg));
                server.print("fills " + minecraft.lastFrame().fills() + ", blits " + minecraft.lastFrame().blits().size());
                minecraft.lastFrame().blits().forEach(server::print);
            }
            default -> {
                if (!line.startsWith("/")) {
                    server.print("Unknown console line: " + line);
                    return;
                }
                server.runCommand(line, false);
            }
        }
        // What changed on the server is sent to the client at once.
        minecraft.syncPlayer();
    }

    /** Turns the player (the client follows at the line's sync) to a point of the fixed world, or up at the sky. */
    private static void look(ServerPlayer player, String target) {
        Vec3 point = switch (target) {
            case "water" -> new Vec3(2.5D, 63.0D, 0.5D);
            case "flowing" -> new Vec3(-1.5D, 63.0D, 0.5D);
            case "ground" -> new Vec3(0.5D, 64.0D, -1.5D);
            default -> player.getEyePosition().add(0.0D, 1.0D, 0.5D);
        };
        Vec3 view = point.subtract(player.getEyePosition());
        float yaw = (float) Math.toDegrees(Math.atan2(-view.x, view.z));
        float pitch = (float) Math.toDegrees(Math.atan2(-view.y, Math.sqrt(view.x * view.x + view.z * view.z)));
        player.setRot(yaw, pitch);
    }

    private static ItemStack stackNamed(String name) {
        return switch (name) {
            case "empty" -> ItemStack.EMPTY;
            case "water_bottle" -> Items.POTION.getDefaultInstance();
            case "awkward_potion" -> {
                ItemStack stack = Items.POTION.getDefaultInstance();
                stack.set(DataComponents.POTION_CONTENTS, new PotionContents(Potions.AWKWARD));
                yield stack;
            }
            default -> BuiltInRegistries.ITEM.getByPath(name).map(Item::getDefaultInstance)
                    .orElseThrow(() -> new IllegalArgumentException("Unknown item " + name));
        };
    }

    /** A tap uses once; down holds the key (use now, then the game repeats it); up lets go. */
    private static void use(Minecraft minecraft, String how) {
        minecraft.options.keyUse.setDown(how.equals("down"));
        if (!how.equals("up")) {
            // The client picks its target each tick; a use typed between ticks picks it first.
            minecraft.pick();
            minecraft.startUseItem();
        } else if (minecraft.player.isUsingItem()) {
            minecraft.gameMode.releaseUsingItem(minecraft.player);
        }
    }

    private static void status(Minecraft minecraft, ServerPlayer player, MinecraftServer server) {
        ItemStack held = player.getMainHandItem();
        server.print(String.format(Locale.ROOT, "health %.1f, sprinting %s, speed %.3f, flying speed %.3f",
                player.getHealth(), player.isSprinting(), player.getSpeed(), player.getFlyingSpeed()));
        server.print("held " + held + (held.isEmpty() ? "" : " (max " + held.getMaxStackSize() + "), model data "
                + held.get(DataComponents.CUSTOM_MODEL_DATA)));
        for (Component line : held.getTooltipLines(Item.TooltipContext.EMPTY, TooltipFlag.NORMAL)) {
            server.print("  tooltip " + (line.getStyle().color() == null ? "" : "[" + line.getStyle().color() + "] ") + line.getString());
        }
        server.print("in use " + player.getUseItem() + (player.isUsingItem() ? ", " + player.getUseItemRemainingTicks() + " ticks left" : ""));
        Vector3f hand = minecraft.lastHands().handPose(InteractionHand.MAIN_HAND).getTranslation(new Vector3f());
        server.print("camera " + minecraft.gameRenderCamera().position());
        server.print(String.format(Locale.ROOT, "hand pose (%.3f, %.3f, %.3f), pose stack balanced %s, scooping arm pitch %.3f",
                hand.x, hand.y, hand.z, minecraft.poseStackBalanced(), minecraft.playerModel().rightArm.xRot));
    }
}
