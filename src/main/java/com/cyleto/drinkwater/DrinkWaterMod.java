/*
 * Entry point of the mod. Its constructor registers the item list, attaches listeners for creative
 * tabs, commands, player ticks and player clones, and adds client hooks on a physical client only.
 * Thirst reads and writes in these listeners go through ThirstCompat, which serves ThirstAccess
 * players directly and all other players from persistent data. The /water help command prints
 * styled chat lines with clickable links, and /waterlevel lets an admin-level source set its own
 * thirst.
 */
package com.cyleto.drinkwater;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.cyleto.drinkwater.client.DrinkWaterClientHooks;

import java.net.URI;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.LevelBasedPermissionSet;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(DrinkWaterMod.MOD_ID)
public final class DrinkWaterMod {
    public static final String MOD_ID = "drinkwater";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    public static final String DISPLAY_NAME = "Drink Water";
    public static final String DISPLAY_VERSION = "1.0.0";
    private static final String CREATOR = "ExampleAuthor";
    private static final String CREATOR_URL = "https://profiles.example/user/ExampleAuthor";
    private static final String DISCORD = "https://chat.example/invite/drinkwater";

    /**
     * Items go on the mod bus group, and each other listener goes on its event's own static bus.
     * The dist check keeps client hook setup off a dedicated server.
     */
    public DrinkWaterMod(FMLJavaModLoadingContext context) {
        BusGroup modBusGroup = context.getModBusGroup();
        DrinkWaterItems.register(modBusGroup);
        BuildCreativeModeTabContentsEvent.BUS.addListener(this::drinkWater$addToCreativeTabs);
        RegisterCommandsEvent.BUS.addListener(this::drinkWater$registerCommand);
        TickEvent.PlayerTickEvent.Post.BUS.addListener(this::drinkWater$tickFallbackPlayer);
        PlayerEvent.Clone.BUS.addListener(this::drinkWater$copyFallbackDataOnClone);
        if (FMLEnvironment.dist == Dist.CLIENT) {
            DrinkWaterClientHooks.register();
        }
        LOGGER.info("Drink Water loaded");
    }

    /**
     * Called once for each tab being built. Tabs without the milk bucket are skipped because it is
     * the anchor for putBefore, and the second check keeps the flask from being listed twice.
     * PARENT_AND_SEARCH_TABS shows the flask both in the tab and in search.
     */
    private void drinkWater$addToCreativeTabs(BuildCreativeModeTabContentsEvent event) {
        ItemStack milkBucket = Items.MILK_BUCKET.getDefaultInstance();
        ItemStack waterFlask = DrinkWaterItems.WATER_FLASK.get().getDefaultInstance();
        if (!event.getEntries().contains(milkBucket)) {
            return;
        }
        if (event.getEntries().contains(waterFlask)) {
            return;
        }
        event.getEntries().putBefore(milkBucket, waterFlask, CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
    }

    private void drinkWater$registerCommand(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("water")
                .then(Commands.literal("help")
                        .executes(context -> {
                            // Sends seven separate chat lines, with single-space lines as spacers.
                            // Passing false keeps them from being broadcast to other operators,
                            // and returning 1 reports success.
                            context.getSource().sendSuccess(DrinkWaterMod::drinkWater$buildHelpHeader, false);
                            context.getSource().sendSuccess(() -> Component.literal(" "), false);
                            context.getSource().sendSuccess(DrinkWaterMod::drinkWater$buildHelpCreator, false);
                            context.getSource().sendSuccess(() -> Component.literal(" "), false);
                            context.getSource().sendSuccess(DrinkWaterMod::drinkWater$buildHelpDiscord, false);
                            context.getSource().sendSuccess(() -> Component.literal(" "), false);
                            context.getSource().sendSuccess(DrinkWaterMod::drinkWater$buildHelpCommand, false);
                            return 1;
                        })));

        // The argument parser rejects values outside 0 to MAX_THIRST (0 to 20) before executes
        // runs, and requires hides the command from sources without admin level.
        event.getDispatcher().register(Commands.literal("waterlevel")
                .requires(DrinkWaterMod::drinkWater$isOpSource)
                .then(Commands.argument("number", IntegerArgumentType.integer(0, ThirstConstants.MAX_THIRST))
                        .executes(context -> {
                            int amount = IntegerArgumentType.getInteger(context, "number");
                            // Throws a command error when the source is not a player, such as the
                            // server console, so only the calling player can be targeted.
                            ServerPlayer player = context.getSource().getPlayerOrException();
                            ThirstCompat.setThirstLevel(player, amount);
                            context.getSource().sendSuccess(() -> Component.translatable("command.drinkwater.waterlevel.set", amount, ThirstConstants.MAX_THIRST), false);
                            // The set value is the command's result, so /waterlevel 12 passes 12
                            // and 20 to the translated reply and returns 12.
                            return amount;
                        })));
    }

    /**
     * Only server-side players are ticked. tickFallback returns at once for ThirstAccess players,
     * so this drives thirst only for fallback players.
     */
    private void drinkWater$tickFallbackPlayer(TickEvent.PlayerTickEvent.Post event) {
        if (event.player() instanceof ServerPlayer player) {
            ThirstCompat.tickFallback(player);
        }
    }

    private void drinkWater$copyFallbackDataOnClone(PlayerEvent.Clone event) {
        // Clone fires for the new player entity after death or a dimension return; without this,
        // thirst would restart from full. Mixin players copy their own state, fallback players
        // their persistent data.
        if (event.getEntity() instanceof ThirstAccess next && event.getOriginal() instanceof ThirstAccess original) {
            next.drinkWater$copyFrom(original);
        }
        // Called on every clone. copyFallbackData returns early when the new entity implements
        // ThirstAccess; otherwise it copies the data and resets the drink cooldown to zero.
        ThirstCompat.copyFallbackData(event.getOriginal(), event.getEntity());
    }

    /**
     * Builds one line: the name and version in brackets, then a divider and a subtitle, each piece
     * with its own color.
     */
    private static Component drinkWater$buildHelpHeader() {
        return Component.empty()
                .append(Component.literal("[").withStyle(ChatFormatting.DARK_GRAY))
                .append(Component.literal(" " + DISPLAY_NAME + " ").withStyle(ChatFormatting.AQUA, ChatFormatting.BOLD))
                .append(Component.literal("v" + DISPLAY_VERSION).withStyle(ChatFormatting.WHITE))
                .append(Component.literal(" ]").withStyle(ChatFormatting.DARK_GRAY))
                .append(Component.literal("  |  ").withStyle(ChatFormatting.DARK_GRAY))
                .append(Component.literal("Water System").withStyle(ChatFormatting.BLUE));
    }

    private static Component drinkWater$buildHelpCreator() {
        return Component.empty()
                .append(Component.literal("Creator: ").withStyle(ChatFormatting.GRAY))
                .append(drinkWater$buildLinkText(CREATOR, CREATOR_URL, ChatFormatting.GOLD, "Open Modrinth profile"));
    }

    private static Component drinkWater$buildHelpDiscord() {
        return Component.empty()
                .append(Component.literal("Support: ").withStyle(ChatFormatting.GRAY))
                .append(drinkWater$buildLinkText("Discord", DISCORD, ChatFormatting.AQUA, "Open support Discord"));
    }

    private static Component drinkWater$buildHelpCommand() {
        return Component.empty()
                .append(Component.literal("Admin: ").withStyle(ChatFormatting.GRAY))
                .append(Component.literal("/waterlevel <number>").withStyle(ChatFormatting.YELLOW))
                .append(Component.literal(" (OP only)").withStyle(ChatFormatting.RED));
    }

    /**
     * Returns a colored, underlined label that opens the URL on click and shows the hover text
     * with the URL on a second line. URI.create throws for a malformed address, so the URL
     * constants must parse as URIs.
     */
    private static Component drinkWater$buildLinkText(String label, String url, ChatFormatting color, String hoverText) {
        return Component.literal(label).withStyle(style -> style
                .withColor(color)
                .withUnderlined(true)
                .withClickEvent(new ClickEvent.OpenUrl(URI.create(url)))
                .withHoverEvent(new HoverEvent.ShowText(Component.literal(hoverText + "\n" + url))));
    }

    /**
     * True only when the source has a level-based permission set at ADMINS level or higher; any
     * other kind of permission set is refused.
     */
    private static boolean drinkWater$isOpSource(CommandSourceStack source) {
        return source.permissions() instanceof LevelBasedPermissionSet leveled
                && leveled.level().isEqualOrHigherThan(PermissionLevel.ADMINS);
    }
}
