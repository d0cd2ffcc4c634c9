/*
 * Checks how the player takes in water: filling the flask from still water, drinking from the
 * flask, drinking from a water source with an empty hand, and water bottles, plus the flask's
 * tooltip, model data, stack size and creative tab place. holdFlask puts a flask with a set amount
 * in the server player's main hand; tests then aim with look, drive use, advance ticks, and read
 * the flask's water and thirst.
 */
package com.cyleto.drinkwater;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;

import org.junit.jupiter.api.Test;

class WaterTest extends GameTestBase {
    /**
     * Reads the main hand on each call, so after another hold it returns the new stack.
     */
    private static ItemStack flask() {
        return player().getMainHandItem();
    }

    private static ItemStack holdFlask(int water) throws Exception {
        run("hold water_flask");
        WaterActionHelper.setWaterAmount(flask(), water);
        return flask();
    }

    @Test
    void flaskIsListedBeforeMilkOnceAndOnlyWithMilk() throws Exception {
        assertEquals(List.of("1 minecraft:apple", "1 minecraft:potion", "1 drinkwater:water_flask", "1 minecraft:milk_bucket"),
                run("tab food_and_drinks"));
        assertEquals(List.of("1 minecraft:stick"), run("tab ingredients"));
        // Posting the event again to a list that already has the flask must leave it at two
        // entries.
        List<ItemStack> listed = new ArrayList<>(List.of(DrinkWaterItems.WATER_FLASK.get().getDefaultInstance(), Items.MILK_BUCKET.getDefaultInstance()));
        BuildCreativeModeTabContentsEvent.BUS.post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.FOOD_AND_DRINKS, listed));
        assertEquals(2, listed.size());
    }

    @Test
    void useAtStillWaterFillsTheFlaskWithSounds() throws Exception {
        holdFlask(0);
        List<String> output = run("look water", "use");
        assertEquals(1, WaterActionHelper.getWaterAmount(flask()));
        // A fill plays the bottle fill sound at volume 0.90, then the bucket fill at 0.22.
        assertTrue(output.get(0).startsWith("sound minecraft:item.bottle.fill volume 0.90"));
        assertTrue(output.get(1).startsWith("sound minecraft:item.bucket.fill volume 0.22"));
        // A tick later a second use fills again, one unit each time: 1 to 2.
        run("tick", "use");
        assertEquals(2, WaterActionHelper.getWaterAmount(flask()));
    }

    @Test
    void flowingWaterAndAFullFlaskDoNotFill() throws Exception {
        run("/waterlevel 10");
        holdFlask(3);
        run("look flowing", "use", "tick");
        assertEquals(3, WaterActionHelper.getWaterAmount(flask()));
        holdFlask(10);
        run("look water", "use");
        assertEquals(10, WaterActionHelper.getWaterAmount(flask()));
        assertFalse(player().isUsingItem());
    }

    @Test
    void useOnAClickedStillWaterBlockFills() throws Exception {
        ServerPlayer player = player();
        holdFlask(4);
        // Clicking the block at (2, 63, 0) succeeds and fills, 4 to 5, while (-2, 63, 0) passes
        // and adds nothing.
        BlockHitResult water = new BlockHitResult(new BlockPos(2, 63, 0), false);
        BlockHitResult flowing = new BlockHitResult(new BlockPos(-2, 63, 0), false);
        assertEquals(InteractionResult.SUCCESS, player.gameMode.useItemOn(player, player.level(), flask(), InteractionHand.MAIN_HAND, water));
        assertEquals(InteractionResult.PASS, player.gameMode.useItemOn(player, player.level(), flask(), InteractionHand.MAIN_HAND, flowing));
        assertEquals(5, WaterActionHelper.getWaterAmount(flask()));
    }

    @Test
    void holdingUseFor20TicksDrinksFromTheFlask() throws Exception {
        run("/waterlevel 10");
        holdFlask(3);
        run("look sky", "use down", "tick 19");
        assertEquals(10, thirst());
        // The 20th tick drinks: thirst 10 + 6 = 16, and the flask goes from 3 to 2.
        run("tick");
        assertEquals(16, thirst());
        assertEquals(2, WaterActionHelper.getWaterAmount(flask()));
    }

    @Test
    void flaskDrinkIsRefusedOrLost() throws Exception {
        // At the starting full thirst a flask drink does not start; at 10 an empty flask does not
        // start either.
        holdFlask(3);
        run("look sky", "use down");
        assertFalse(player().isUsingItem());
        run("use up", "/waterlevel 10");
        holdFlask(0);
        run("use down");
        assertFalse(player().isUsingItem());
        run("use up");
        holdFlask(3);
        // Releasing after 10 ticks gives nothing; then swimming on the 20th tick of a second drink
        // loses it, so thirst and water stay at 10 and 3.
        run("use down", "tick 10", "use up", "tick 20");
        run("use down", "tick 19", "swim on", "tick", "swim off", "use up");
        assertEquals(10, thirst());
        assertEquals(3, WaterActionHelper.getWaterAmount(flask()));
    }

    @Test
    void oneDrinkPerCooldown() throws Exception {
        run("/waterlevel 2");
        // 2 + 6 gives 8; a second call in the same tick is refused, and after 20 ticks another
        // brings 8 to 14.
        assertTrue(ThirstCompat.drink(player(), 6));
        assertFalse(ThirstCompat.drink(player(), 6));
        run("tick 20");
        assertTrue(ThirstCompat.drink(player(), 6));
        assertEquals(14, thirst());
        run("/waterlevel 20", "tick 20");
        assertFalse(ThirstCompat.drink(player(), 0));
        assertFalse(ThirstCompat.drink(player(), 6));
    }

    @Test
    void tooltipModelDataAndStackSize() throws Exception {
        List<Component> empty = holdFlask(0).getTooltipLines(Item.TooltipContext.EMPTY, TooltipFlag.NORMAL);
        // The second tooltip line shows the water out of 10, grey when empty and aqua otherwise;
        // custom model data holds the amount as a float.
        assertEquals("Water: 0/10", empty.get(1).getString());
        assertEquals(ChatFormatting.GRAY, empty.get(1).getStyle().color());
        List<Component> four = holdFlask(4).getTooltipLines(Item.TooltipContext.EMPTY, TooltipFlag.NORMAL);
        assertEquals(List.of("Water Flask", "Water: 4/10"), four.stream().map(Component::getString).toList());
        assertEquals(ChatFormatting.AQUA, four.get(1).getStyle().color());
        assertEquals(List.of(4.0F), flask().get(DataComponents.CUSTOM_MODEL_DATA).floats());
        assertEquals(1, flask().getMaxStackSize());
    }

    @Test
    void emptyHandDrinksFromWaterAfter60Ticks() throws Exception {
        run("/waterlevel 10", "hold empty", "look water", "use down", "tick 59");
        assertEquals(10, thirst());
        run("tick");
        // Sixty ticks give 5, not the flask's 6: 10 to 15.
        assertEquals(15, thirst());
    }

    @Test
    void emptyHandDrinkIsCancelled() throws Exception {
        // Looking away at 20 ticks, a single use without holding, and switching to a flask
        // mid-drink each leave thirst at 10.
        run("/waterlevel 10", "hold empty", "look water", "use down", "tick 20", "look sky", "tick 50");
        run("look water", "use up", "use", "tick 60");
        run("use down", "tick 20", "hold water_flask", "tick 50");
        assertEquals(10, thirst());
        run("/waterlevel 20", "hold empty", "use down", "tick");
        // At full thirst an empty-hand drink does not start, so its animation ticks stay 0.
        assertEquals(0, ThirstCompat.getSourceDrinkAnimationTicks(player()));
    }

    @Test
    void waterBottleHydratesOtherPotionsDoNot() throws Exception {
        // An awkward potion gives nothing after 32 ticks; a water bottle gives 6 on its 32nd tick,
        // not the 31st.
        run("/waterlevel 10", "hold awkward_potion", "use down", "tick 32", "use up");
        assertEquals(10, thirst());
        run("hold water_bottle", "use down", "tick 31");
        assertEquals(10, thirst());
        run("tick");
        assertEquals(16, thirst());
    }
}
