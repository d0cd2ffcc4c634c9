/*
 * Checks the server thirst rules by setting a level with /waterlevel, advancing with tick N and
 * reading thirst just before and at the expected boundary. It covers the drain interval and what
 * changes it, swimming and standing still, game modes, damage and exhaustion at low thirst, the
 * client's own exhaustion, and how thirst and its counters come through rejoin, death and a save
 * and load.
 */
package com.cyleto.drinkwater;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class ThirstTest extends GameTestBase {
    @Test
    void walkingDrainsOnePointPer1200Ticks() throws Exception {
        run("/waterlevel 10", "walk on", "tick 1199");
        assertEquals(10, thirst());
        run("tick");
        assertEquals(9, thirst());
    }

    /** Fire and sprinting shorten the interval; water or rain lengthens it last, so it wins. */
    @ParameterizedTest
    @CsvSource({"sprint on, 700", "fire on, 800", "rain on, 1800", "sprint on;rain on, 1800", "fire on;sprint on, 700"})
    void drainIntervalFollowsConditions(String conditions, int interval) throws Exception {
        // A row may hold several conditions joined by ';', each run as its own line before walking
        // starts.
        run(conditions.split(";"));
        run("/waterlevel 10", "walk on", "tick " + (interval - 1));
        assertEquals(10, thirst());
        run("tick");
        assertEquals(9, thirst());
    }

    @Test
    void swimmingPausesAndRestartsTheInterval() throws Exception {
        // The 1000 ticks walked before swimming do not count: drain comes only 1200 ticks after
        // swimming stops, not 200.
        run("/waterlevel 10", "walk on", "tick 1000", "swim on", "tick 2000", "swim off", "tick 1199");
        assertEquals(10, thirst());
        run("tick");
        assertEquals(9, thirst());
    }

    @Test
    void standingStillFor2400TicksStopsDrain() throws Exception {
        // 10 falls only to 8 over 6000 ticks, where drain every 1200 ticks would reach 5.
        run("/waterlevel 10", "tick 6000");
        assertEquals(8, thirst());
    }

    @Test
    void creativeHoldsFullAndSpectatorIsLeftAlone() throws Exception {
        run("/waterlevel 5", "gamemode creative", "tick");
        assertEquals(20, thirst());
        run("/waterlevel 5", "gamemode spectator", "walk on", "tick 1300");
        assertEquals(5, thirst());
    }

    @Test
    void dehydrationHurtsEvery80TicksAtTwoOrBelow() throws Exception {
        run("/waterlevel 3", "tick 80");
        assertEquals(20.0F, player().getHealth());
        // At 3 no damage comes in 80 ticks; at 2 the hit lands on the 80th tick, taking health
        // from 20 to 19.
        run("/waterlevel 2", "tick 79");
        assertEquals(20.0F, player().getHealth());
        run("tick");
        assertEquals(19.0F, player().getHealth());
    }

    @Test
    void exhaustionAtOneStopsSprintAndSlows() throws Exception {
        run("/waterlevel 2", "sprint on", "tick");
        assertTrue(player().isSprinting());
        run("/waterlevel 1", "tick 2");
        assertFalse(player().isSprinting());
        assertFalse(player().hasEnoughFoodToDoExhaustiveManoeuvres());
        // Exhaustion scales the walking speed 0.1 and flying speed 0.02 by 0.78; creative restores
        // 0.1.
        assertEquals(0.1F * 0.78F, player().getSpeed(), 1.0E-6F);
        assertEquals(0.02F * 0.78F, player().getFlyingSpeed(), 1.0E-6F);
        run("gamemode creative");
        assertEquals(0.1F, player().getSpeed(), 1.0E-6F);
    }

    /** The client decides its own sprint and speed, from the synced thirst. */
    @Test
    void exhaustionAppliesToTheClientPlayer() throws Exception {
        run("/waterlevel 2", "sprint on", "tick", "/waterlevel 1");
        // Syncing before the client tick gives the client level 1 while the sprint key is held.
        game.syncPlayer();
        game.player.setSprintKeyDown(true);
        game.player.tick();
        assertFalse(game.player.isSprinting());
        assertFalse(game.player.hasEnoughFoodToDoExhaustiveManoeuvres());
        assertEquals(0.1F * 0.78F, game.player.getSpeed(), 1.0E-6F);
        assertEquals(0.02F * 0.78F, game.player.getFlyingSpeed(), 1.0E-6F);
    }

    @Test
    void thirstAndCountersSurviveRejoinAndDeath() throws Exception {
        // 500 ticks before rejoin and 700 after make 1200, so 7 drops to 6: the drain counter
        // survives rejoin.
        run("/waterlevel 7", "walk on", "tick 500", "rejoin", "walk on", "tick 700");
        assertEquals(6, thirst());
        // 300 ticks before death and 899 after make 1199 with no drain; the next tick reaches 1200
        // and 6 drops to 5.
        run("tick 300", "kill", "walk on", "tick 899");
        assertEquals(6, thirst());
        run("tick");
        assertEquals(5, thirst());
    }

    @Test
    void loadedValuesAreClamped() {
        CompoundTag saved = new CompoundTag();
        saved.putInt("DrinkWaterThirst", 25);
        // Saved values out of range: thirst 25 loads as 20, and drain ticks of -40 are saved back
        // as 0.
        saved.putInt("DrinkWaterDrainTicks", -40);
        ServerPlayer loaded = new ServerPlayer(game.getSingleplayerServer().overworld());
        loaded.load(new ValueInput(saved));
        assertEquals(20, ThirstCompat.getThirstLevel(loaded));
        CompoundTag resaved = new CompoundTag();
        loaded.saveWithoutId(new ValueOutput(resaved));
        assertEquals(0, resaved.getIntOr("DrinkWaterDrainTicks", -1));
        saved.putInt("DrinkWaterThirst", -3);
        loaded.load(new ValueInput(saved));
        assertEquals(0, ThirstCompat.getThirstLevel(loaded));
    }
}
