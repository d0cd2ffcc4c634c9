/*
 * Routes each thirst operation to a player's own ThirstAccess methods when present, and otherwise
 * to four integers in persistent data. tickFallback runs each server tick to drain thirst, stop
 * sprinting and deal damage. drink refills thirst and starts a cooldown that the tick counts down,
 * and copyFallbackData carries the integers over to a cloned player. Source-drink queries report
 * zero or false for fallback players.
 */
package com.cyleto.drinkwater;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

// Players without ThirstAccess keep their thirst state in persistent data instead.
public final class ThirstCompat {
    /**
     * Every read uses a default and then clamps or floors at zero, so a missing or edited tag
     * cannot yield thirst outside 0 to 20 or a negative counter.
     */
    private static final String FALLBACK_THIRST_KEY = "DrinkWaterFallbackThirst";
    private static final String FALLBACK_DRAIN_TICKS_KEY = "DrinkWaterFallbackDrainTicks";
    private static final String FALLBACK_DAMAGE_TICKS_KEY = "DrinkWaterFallbackDamageTicks";
    private static final String FALLBACK_DRINK_COOLDOWN_TICKS_KEY = "DrinkWaterFallbackDrinkCooldownTicks";

    private ThirstCompat() {
    }

    public static int getThirstLevel(Player player) {
        if (player instanceof ThirstAccess thirstAccess) {
            return thirstAccess.drinkWater$getThirstLevel();
        }

        // Reading has a side effect: a player with no stored value gets MAX_THIRST written, so new
        // fallback players start full.
        CompoundTag data = player.getPersistentData();
        if (!data.contains(FALLBACK_THIRST_KEY)) {
            data.putInt(FALLBACK_THIRST_KEY, ThirstConstants.MAX_THIRST);
        }
        return Mth.clamp(data.getIntOr(FALLBACK_THIRST_KEY, ThirstConstants.MAX_THIRST), 0, ThirstConstants.MAX_THIRST);
    }

    /**
     * For ThirstAccess players the amount is passed on as is. The fallback branch clamps it, so 25
     * is stored as 20 and -3 as 0.
     */
    public static void setThirstLevel(Player player, int amount) {
        if (player instanceof ThirstAccess thirstAccess) {
            thirstAccess.drinkWater$setThirstLevel(amount);
            return;
        }

        CompoundTag data = player.getPersistentData();
        data.putInt(FALLBACK_THIRST_KEY, Mth.clamp(amount, 0, ThirstConstants.MAX_THIRST));
    }

    public static boolean drink(Player player, int amount) {
        if (amount <= 0) {
            return false;
        }

        if (player instanceof ThirstAccess thirstAccess) {
            return thirstAccess.drinkWater$drink(amount);
        }

        // Fallback drinking fails while the cooldown runs or when thirst is full. Otherwise
        // setThirstLevel clamps the sum: 17 plus 6 stores 20, and the call still returns true.
        CompoundTag data = player.getPersistentData();
        int cooldownTicks = Math.max(0, data.getIntOr(FALLBACK_DRINK_COOLDOWN_TICKS_KEY, 0));
        if (cooldownTicks > 0) {
            return false;
        }

        int thirst = getThirstLevel(player);
        if (thirst >= ThirstConstants.MAX_THIRST) {
            return false;
        }

        setThirstLevel(player, thirst + amount);
        // A drink restarts the drain and damage counters and blocks another drink for
        // DRINK_COOLDOWN_TICKS (20) ticks.
        data.putInt(FALLBACK_DRAIN_TICKS_KEY, 0);
        data.putInt(FALLBACK_DAMAGE_TICKS_KEY, 0);
        data.putInt(FALLBACK_DRINK_COOLDOWN_TICKS_KEY, ThirstConstants.DRINK_COOLDOWN_TICKS);
        return true;
    }

    public static int getSourceDrinkAnimationTicks(Player player) {
        if (player instanceof ThirstAccess thirstAccess) {
            return thirstAccess.drinkWater$getSourceDrinkAnimationTicks();
        }
        return 0;
    }

    public static boolean beginSourceDrink(Player player) {
        if (player instanceof ThirstAccess thirstAccess) {
            return thirstAccess.drinkWater$beginSourceDrink();
        }
        return false;
    }

    public static void copyFallbackData(Player original, Player next) {
        if (next instanceof ThirstAccess) {
            return;
        }

        CompoundTag from = original.getPersistentData();
        CompoundTag to = next.getPersistentData();
        to.putInt(FALLBACK_THIRST_KEY, Mth.clamp(from.getIntOr(FALLBACK_THIRST_KEY, ThirstConstants.MAX_THIRST), 0, ThirstConstants.MAX_THIRST));
        to.putInt(FALLBACK_DRAIN_TICKS_KEY, Math.max(0, from.getIntOr(FALLBACK_DRAIN_TICKS_KEY, 0)));
        to.putInt(FALLBACK_DAMAGE_TICKS_KEY, Math.max(0, from.getIntOr(FALLBACK_DAMAGE_TICKS_KEY, 0)));
        // Drain and damage progress carries over, but the cooldown is cleared so the new entity
        // can drink at once.
        to.putInt(FALLBACK_DRINK_COOLDOWN_TICKS_KEY, 0);
    }

    public static void tickFallback(ServerPlayer player) {
        if (player instanceof ThirstAccess) {
            return;
        }

        CompoundTag data = player.getPersistentData();
        int thirst = getThirstLevel(player);
        int cooldownTicks = Math.max(0, data.getIntOr(FALLBACK_DRINK_COOLDOWN_TICKS_KEY, 0));
        int drainTicks = Math.max(0, data.getIntOr(FALLBACK_DRAIN_TICKS_KEY, 0));
        int damageTicks = Math.max(0, data.getIntOr(FALLBACK_DAMAGE_TICKS_KEY, 0));

        if (cooldownTicks > 0) {
            cooldownTicks--;
        }

        // Creative players are pinned at full thirst with all counters cleared, and they skip
        // draining, sprint blocking and damage.
        if (player.isCreative()) {
            if (thirst != ThirstConstants.MAX_THIRST) {
                setThirstLevel(player, ThirstConstants.MAX_THIRST);
            }
            data.putInt(FALLBACK_DRAIN_TICKS_KEY, 0);
            data.putInt(FALLBACK_DAMAGE_TICKS_KEY, 0);
            data.putInt(FALLBACK_DRINK_COOLDOWN_TICKS_KEY, 0);
            return;
        }

        if (thirst <= ThirstConstants.NO_SPRINT_THRESHOLD && player.isSprinting()) {
            player.setSprinting(false);
        }

        // Swimming or being underwater stops the drain and resets its counter. The interval is
        // recomputed each tick, so a counter at 750 drains on the tick that sprinting lowers the
        // interval to 700.
        if (!player.isSwimming() && !player.isUnderWater()) {
            drainTicks++;
            if (drainTicks >= getDrainInterval(player)) {
                drainTicks = 0;
                if (thirst > 0) {
                    thirst--;
                    setThirstLevel(player, thirst);
                }
            }
        } else {
            drainTicks = 0;
        }

        // Uses thirst after this tick's drain, so dropping to CRITICAL_THIRST starts the damage
        // count at once. Every DAMAGE_INTERVAL ticks at thirst 2 or below deals DAMAGE_AMOUNT of
        // starvation damage.
        if (thirst <= ThirstConstants.CRITICAL_THIRST) {
            damageTicks++;
            if (damageTicks >= ThirstConstants.DAMAGE_INTERVAL && ((Level) player.level()) instanceof ServerLevel serverLevel) {
                damageTicks = 0;
                player.hurtServer(serverLevel, player.damageSources().starve(), ThirstConstants.DAMAGE_AMOUNT);
            }
        } else {
            damageTicks = 0;
        }

        data.putInt(FALLBACK_DRAIN_TICKS_KEY, drainTicks);
        data.putInt(FALLBACK_DAMAGE_TICKS_KEY, damageTicks);
        data.putInt(FALLBACK_DRINK_COOLDOWN_TICKS_KEY, cooldownTicks);
    }

    /**
     * Fire and sprinting can only shorten the interval, and wetness, applied last, can only
     * lengthen it. A player sprinting in rain gets 1800 ticks, while one burning and sprinting
     * gets 700.
     */
    private static int getDrainInterval(Player player) {
        int interval = ThirstConstants.BASE_DRAIN_INTERVAL;

        if (player.isOnFire()) {
            interval = Math.min(interval, ThirstConstants.HOT_DRAIN_INTERVAL);
        }

        if (player.isSprinting()) {
            interval = Math.min(interval, ThirstConstants.SPRINT_DRAIN_INTERVAL);
        }

        if (player.isInWaterOrRain()) {
            interval = Math.max(interval, ThirstConstants.SOAKED_DRAIN_INTERVAL);
        }

        return interval;
    }
}
