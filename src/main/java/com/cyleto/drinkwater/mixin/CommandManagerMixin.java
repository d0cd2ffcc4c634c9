/*
 * Adds two commands to the game's command tree by injecting into the end of the Commands
 * constructor, where it uses the shadowed dispatcher. /water help sends seven chat lines, made of
 * a header, the creator, a support link and an admin usage note, with blank lines between them.
 * /waterlevel <number> is limited to sources at admin permission level and sets the calling
 * player's thirst through the ThirstAccess interface. Each help line comes from a static builder,
 * and the two link lines share one helper that makes clickable, hoverable text.
 */
package com.cyleto.drinkwater.mixin;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.cyleto.drinkwater.ThirstAccess;
import com.cyleto.drinkwater.ThirstConstants;

import java.net.URI;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.LevelBasedPermissionSet;
import net.minecraft.server.permissions.PermissionLevel;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Commands.class)
public abstract class CommandManagerMixin {
    private static final String DRINKWATER$MOD_ID = "drinkwater";
    private static final String DRINKWATER$CREATOR = "ExampleCreator";
    private static final String DRINKWATER$CREATOR_URL = "https://creator.example/user/" + DRINKWATER$CREATOR;
    private static final String DRINKWATER$DISCORD = "https://support.example/discord";

    @Shadow @Final
    private CommandDispatcher<CommandSourceStack> dispatcher;

    /**
     * Injecting at TAIL runs after the constructor has set up the dispatcher and registered the
     * built-in commands, and the parameters mirror the constructor's signature so the injector can
     * match it.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void drinkWater$registerCommand(Commands.CommandSelection environment, CommandBuildContext registryAccess, CallbackInfo ci) {
        this.dispatcher.register(
                Commands.literal("water")
                .then(Commands.literal("help")
                    .executes(context -> {
                        // Each line is passed as a supplier, and false keeps the feedback to the
                        // sender instead of broadcasting it to other operators.
                        context.getSource().sendSuccess(CommandManagerMixin::drinkWater$buildHelpHeader, false);
                        // The single-space literals send blank lines that separate the help
                        // sections.
                        context.getSource().sendSuccess(() -> Component.literal(" "), false);
                        context.getSource().sendSuccess(CommandManagerMixin::drinkWater$buildHelpCreator, false);
                        context.getSource().sendSuccess(() -> Component.literal(" "), false);
                        context.getSource().sendSuccess(CommandManagerMixin::drinkWater$buildHelpDiscord, false);
                        context.getSource().sendSuccess(() -> Component.literal(" "), false);
                        context.getSource().sendSuccess(CommandManagerMixin::drinkWater$buildHelpCommand, false);
                        // A return value of 1 marks the help command as having succeeded.
                        return 1;
                    })));

        this.dispatcher.register(
                Commands.literal("waterlevel")
                .requires(CommandManagerMixin::drinkWater$isOpSource)
                .then(Commands.argument("number", IntegerArgumentType.integer(0, ThirstConstants.MAX_THIRST))
                    .executes(context -> {
                        int amount = IntegerArgumentType.getInteger(context, "number");
                        // getPlayerOrException throws a command error when the source isn't a
                        // player, such as the server console, so the command only ever sets the
                        // caller's own thirst, and the cast below needs that player to implement
                        // ThirstAccess.
                        ServerPlayer player = context.getSource().getPlayerOrException();
                        ((ThirstAccess) player).drinkWater$setThirstLevel(amount);
                        context.getSource().sendSuccess(() -> Component.translatable(
                            "command.drinkwater.waterlevel.set", amount, ThirstConstants.MAX_THIRST), false);
                        // The command result equals the value set, so /waterlevel 5 returns 5.
                        return amount;
                    })));
    }

    private static Component drinkWater$buildHelpHeader() {
        String modName = "Drink Water";
        // The name and version shown in the header are fixed strings here rather than read from
        // mod metadata.
        String modVersion = "1.0.0";

        return Component.empty()
            .append(Component.literal("[").withStyle(ChatFormatting.DARK_GRAY))
            .append(Component.literal(" " + modName + " ").withStyle(ChatFormatting.AQUA, ChatFormatting.BOLD))
            .append(Component.literal("v" + modVersion).withStyle(ChatFormatting.WHITE))
            .append(Component.literal(" ]").withStyle(ChatFormatting.DARK_GRAY))
            .append(Component.literal("  |  ").withStyle(ChatFormatting.DARK_GRAY))
            .append(Component.literal("Water System").withStyle(ChatFormatting.BLUE));
    }

    private static Component drinkWater$buildHelpCreator() {
        return Component.empty()
            .append(Component.literal("Creator: ").withStyle(ChatFormatting.GRAY))
            .append(drinkWater$buildLinkText(DRINKWATER$CREATOR, DRINKWATER$CREATOR_URL,
                ChatFormatting.GOLD, "Open Modrinth profile"));
    }

    private static Component drinkWater$buildHelpDiscord() {
        return Component.empty()
            .append(Component.literal("Support: ").withStyle(ChatFormatting.GRAY))
            .append(drinkWater$buildLinkText("Discord", DRINKWATER$DISCORD,
                ChatFormatting.AQUA, "Open support Discord"));
    }

    private static Component drinkWater$buildHelpCommand() {
        return Component.empty()
            .append(Component.literal("Admin: ").withStyle(ChatFormatting.GRAY))
            .append(Component.literal("/waterlevel <number>").withStyle(ChatFormatting.YELLOW))
            .append(Component.literal(" (OP only)").withStyle(ChatFormatting.RED));
    }

    /**
     * Makes underlined, colored text that opens the URL when clicked and shows the hover text with
     * the URL on a second line, and URI.create throws IllegalArgumentException if the string is
     * malformed.
     */
    private static Component drinkWater$buildLinkText(String label, String url,
            ChatFormatting color, String hoverText) {
        return Component.literal(label)
            .withStyle((style) -> style
                .withColor(color)
                .withUnderlined(true)
                .withClickEvent(new ClickEvent.OpenUrl(URI.create(url)))
                .withHoverEvent(new HoverEvent.ShowText(Component.literal(hoverText + "\n" + url))));
    }

    private static boolean drinkWater$isOpSource(CommandSourceStack source) {
        // Only sources whose permissions are a LevelBasedPermissionSet can pass, and those must be
        // at ADMINS level or higher, so any other permission set type is refused.
        return source.permissions() instanceof LevelBasedPermissionSet leveled
            && leveled.level().isEqualOrHigherThan(PermissionLevel.ADMINS);

    }
}
