/*
 * Checks what loading the mod leaves in place and how /water help and /waterlevel answer. The
 * flask must be registered under water_flask as the very object DrinkWaterItems holds, the player
 * must carry ThirstAccess, and one tick must draw ten droplets. /waterlevel sets thirst and
 * returns it, is hidden from sources below op level 3 or with non-level permissions, needs a
 * player, and rejects values outside 0 to 20.
 */
package com.cyleto.drinkwater;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.cyleto.drinkwater.item.WaterFlaskItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.permissions.PermissionSet;

import org.junit.jupiter.api.Test;

class LoadAndCommandsTest extends GameTestBase {
    @Test
    void loadRegistersFlaskAppliesMixinsAndAddsHud() throws Exception {
        assertInstanceOf(WaterFlaskItem.class, BuiltInRegistries.ITEM.getByPath("water_flask").orElseThrow());
        assertSame(DrinkWaterItems.WATER_FLASK.get(), BuiltInRegistries.ITEM.getByPath("water_flask").orElseThrow());
        assertInstanceOf(ThirstAccess.class, player());
        run("tick");
        assertEquals(10, game.lastFrame().blits().size());
    }

    @Test
    void waterHelpPrintsSevenLines() throws Exception {
        assertEquals(List.of("[ Drink Water v1.0.0 ]  |  Water System", " ", "Creator: ExampleAuthor", " ",
                "Support: Discord", " ", "Admin: /waterlevel <number> (OP only)"), run("/water help"));
    }

    @Test
    void waterLevelSetsThirstAndReturnsIt() throws Exception {
        // runCommand returns the command's result, here the level it set.
        assertEquals(7, game.getSingleplayerServer().runCommand("/waterlevel 7", false));
        assertEquals(7, thirst());
        assertEquals(List.of("Water level set to 0/20"), run("/waterlevel 0"));
        assertEquals(0, thirst());
    }

    @Test
    void waterLevelNeedsAdminsLevelAndAPlayerInBounds() throws Exception {
        assertEquals(List.of("Water level set to 5/20"), run("op 3", "/waterlevel 5"));
        // Below level 3 the requirement hides the node, so the reply is the generic
        // unknown-command text, not a permission message.
        assertEquals(List.of("Unknown or incomplete command: waterlevel 7"), run("op 2", "/waterlevel 7"));
        assertEquals(List.of("A player is required to run this command here"), run("console /waterlevel 7"));
        assertEquals(List.of("Integer must not be more than 20, found 21"), run("op 4", "/waterlevel 21"));
        assertEquals(List.of("Integer must not be less than 0, found -1"), run("/waterlevel -1"));
        // The refused and out-of-range runs leave the 5 set under op 3.
        assertEquals(5, thirst());
    }

    @Test
    void permissionsThatAreNotLevelBasedAreRefused() {
        List<String> replies = new ArrayList<>();
        PermissionSet granted = new PermissionSet() {
        };
        // The source is built by hand, so replies land in the local list instead of the game
        // output.
        new Commands().performPrefixedCommand(new CommandSourceStack(granted, player(), reply -> replies.add(reply.getString())), "/waterlevel 3");
        assertEquals(List.of("Unknown or incomplete command: waterlevel 3"), replies);
        assertEquals(20, thirst());
    }
}
