/*
 * Checks the thirst rules kept under DrinkWaterFallback keys of the player's persistent data:
 * drain, damage and lost sprint at low thirst, drinking with its cooldown, clamping of stored
 * values, and what death and creative mode keep or reset. Keys are read with getIntOr and a -1
 * default, so a missing key makes the assertion fail with -1.
 */
package com.cyleto.drinkwater;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.nbt.CompoundTag;

import org.junit.jupiter.api.Test;

/** Runs in a JVM without the mixin agent, so thirst lives in the player's persistent data. */
class FallbackThirstTest extends GameTestBase {
    private static CompoundTag data() {
        return player().getPersistentData();
    }

    @Test
    void fallbackThirstDrainsHurtsDrinksAndSurvivesDeath() throws Exception {
        assertFalse(player() instanceof ThirstAccess);
        run("walk on", "tick 1200");
        assertEquals(19, data().getIntOr("DrinkWaterFallbackThirst", -1));
        run("/waterlevel 1", "sprint on", "tick 80");
        assertFalse(player().isSprinting());
        assertEquals(19.0F, player().getHealth());
        run("sprint off", "walk off", "hold water_flask");
        WaterActionHelper.setWaterAmount(player().getMainHandItem(), 5);
        run("look sky", "use down", "tick 20");
        // Each 20-tick flask drink adds 6: 1 becomes 7, then 13.
        assertEquals(7, thirst());
        run("tick 20", "use up");
        assertEquals(13, thirst());
        assertEquals(19, data().getIntOr("DrinkWaterFallbackDrinkCooldownTicks", -1));
        run("kill");
        // Death keeps thirst at 13 but clears the drink cooldown.
        assertEquals(13, thirst());
        assertEquals(0, data().getIntOr("DrinkWaterFallbackDrinkCooldownTicks", -1));
        run("gamemode creative", "tick");
        assertEquals(20, thirst());
    }

    @Test
    void drinkRefusesNonPositiveAmountsFullThirstAndCooldown() throws Exception {
        assertFalse(ThirstCompat.drink(player(), 6));
        run("/waterlevel 18");
        assertFalse(ThirstCompat.drink(player(), 0));
        assertTrue(ThirstCompat.drink(player(), 6));
        // 18 + 6 is capped at 20.
        assertEquals(20, thirst());
        run("/waterlevel 5");
        assertFalse(ThirstCompat.drink(player(), 6));
        // A negative cooldown counts as over, so the drink goes through.
        data().putInt("DrinkWaterFallbackDrinkCooldownTicks", -4);
        assertTrue(ThirstCompat.drink(player(), 6));
    }

    @Test
    void storedValuesAreClampedAndCreativeClearsCounters() throws Exception {
        data().putInt("DrinkWaterFallbackThirst", 25);
        assertEquals(20, thirst());
        data().putInt("DrinkWaterFallbackThirst", -3);
        assertEquals(0, thirst());
        // Creative must leave the damage and drain counters at 0 after 50 ticks at level 2.
        run("/waterlevel 2", "tick 50", "gamemode creative", "tick");
        assertEquals(0, data().getIntOr("DrinkWaterFallbackDamageTicks", -1));
        assertEquals(0, data().getIntOr("DrinkWaterFallbackDrainTicks", -1));
    }
}
