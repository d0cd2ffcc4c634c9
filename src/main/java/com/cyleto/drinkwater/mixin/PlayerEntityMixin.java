/*
 * Adds a thirst meter to every Player, held in storedThirst on the server and mirrored into a
 * synched entity data slot that both sides read through getThirstLevel. The save hooks persist
 * thirst and its drain and damage counters. Each server tick lowers thirst by one point on an
 * interval set by fire, sprinting and water, pauses while swimming, underwater or idle, and deals
 * starvation damage at critical thirst. A source drink starts with beginSourceDrink, stays alive
 * only while that call is repeated, and is counted down in updateSourceDrink until one drink is
 * applied. Low thirst also blocks sprinting and scales ground and flying speed.
 */
package com.cyleto.drinkwater.mixin;

import com.cyleto.drinkwater.ThirstAccess;
import com.cyleto.drinkwater.ThirstConstants;
import com.cyleto.drinkwater.WaterActionHelper;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public abstract class PlayerEntityMixin implements ThirstAccess {
    /**
     * Static accessors are assigned in the static-initializer hook, so they exist before any
     * Player runs defineSynchedData.
     */
    @Unique
    private static EntityDataAccessor<Integer> DRINKWATER$THIRST;
    @Unique
    private static EntityDataAccessor<Integer> DRINKWATER$SOURCE_DRINK_ANIMATION;

    /**
     * Authoritative server value; it starts full so a player with no saved thirst begins at the
     * maximum.
     */
    @Unique
    private int drinkWater$storedThirst = ThirstConstants.MAX_THIRST;

    /**
     * Ticks toward the next one-point loss; it is reset whenever draining pauses or the player
     * drinks.
     */
    @Unique
    private int drinkWater$drainTicks;

    /**
     * Ticks spent at or below critical thirst since the last damage.
     */
    @Unique
    private int drinkWater$damageTicks;

    /**
     * Set after a successful drink; drink and beginSourceDrink refuse while it is above zero, and
     * it counts down on both sides in tick.
     */
    @Unique
    private int drinkWater$drinkCooldownTicks;

    /**
     * Only X and Z are tracked, so jumping in place still counts as standing still.
     */
    @Unique
    private double drinkWater$lastX;

    @Unique
    private double drinkWater$lastZ;

    /**
     * Stays false until the first sample, so the first tick is not compared against the default
     * 0,0.
     */
    @Unique
    private boolean drinkWater$positionInitialized;

    @Unique
    private int drinkWater$stationaryTicks;

    /**
     * Whether flask use was seen on the previous tick, which separates start effects from loop
     * effects.
     */
    @Unique
    private boolean drinkWater$usingWaterFlask;

    @Unique
    private int drinkWater$waterFlaskEffectTicks;

    @Unique
    private int drinkWater$sourceDrinkEffectTicks;

    /**
     * Refreshed by every accepted beginSourceDrink; if it reaches zero before another call,
     * updateSourceDrink cancels the drink.
     */
    @Unique
    private int drinkWater$sourceDrinkKeepAliveTicks;

    @Inject(method = "<clinit>", at = @At("TAIL"))
    private static void drinkWater$registerDataAccessors(CallbackInfo ci) {
        // Allocating the ids once at the end of Player's static initializer places them in
        // Player's data id sequence.
        DRINKWATER$THIRST = SynchedEntityData.defineId(Player.class, EntityDataSerializers.INT);
        DRINKWATER$SOURCE_DRINK_ANIMATION = SynchedEntityData.defineId(Player.class, EntityDataSerializers.INT);
    }

    @Inject(method = "defineSynchedData", at = @At("TAIL"))
    private void drinkWater$initDataTracker(SynchedEntityData.Builder builder, CallbackInfo ci) {
        // Both slots need defaults before get or set works; thirst defaults to full and the
        // animation to 0, meaning no source drink.
        builder.define(DRINKWATER$THIRST, ThirstConstants.MAX_THIRST);
        builder.define(DRINKWATER$SOURCE_DRINK_ANIMATION, 0);
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void drinkWater$readFromData(ValueInput view, CallbackInfo ci) {
        // A missing key yields full thirst, and an out-of-range saved value is clamped to
        // 0..MAX_THIRST.
        drinkWater$storedThirst = Mth.clamp(view.getIntOr("DrinkWaterThirst", ThirstConstants.MAX_THIRST), 0, ThirstConstants.MAX_THIRST);
        drinkWater$drainTicks = Math.max(0, view.getIntOr("DrinkWaterDrainTicks", 0));
        drinkWater$damageTicks = Math.max(0, view.getIntOr("DrinkWaterDamageTicks", 0));
        // Without this the tracked slot would keep its full default and clients would not see the
        // loaded value.
        drinkWater$syncTrackedThirst();
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void drinkWater$writeToData(ValueOutput view, CallbackInfo ci) {
        // Only these three values persist; cooldown, stationary count and drinking state reset on
        // reload.
        view.putInt("DrinkWaterThirst", drinkWater$storedThirst);
        view.putInt("DrinkWaterDrainTicks", drinkWater$drainTicks);
        view.putInt("DrinkWaterDamageTicks", drinkWater$damageTicks);
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void drinkWater$tick(CallbackInfo ci) {
        Player player = (Player) (Object) this;
        // The cooldown and the sprint stop run on the client too, before the client returns below,
        // so both sides agree.
        if (drinkWater$drinkCooldownTicks > 0) {
            drinkWater$drinkCooldownTicks--;
        }

        if (!player.isCreative() && drinkWater$getThirstLevel() <= ThirstConstants.NO_SPRINT_THRESHOLD && player.isSprinting()) {
            player.setSprinting(false);
        }

        if (player.level().isClientSide() || player.isSpectator()) {
            return;
        }

        // Creative players are kept full with every counter and drink state cleared.
        if (player.isCreative()) {
            if (drinkWater$storedThirst != ThirstConstants.MAX_THIRST) {
                drinkWater$storedThirst = ThirstConstants.MAX_THIRST;
                drinkWater$syncTrackedThirst();
            }
            drinkWater$drainTicks = 0;
            drinkWater$damageTicks = 0;
            drinkWater$usingWaterFlask = false;
            drinkWater$waterFlaskEffectTicks = 0;
            drinkWater$sourceDrinkEffectTicks = 0;
            drinkWater$sourceDrinkKeepAliveTicks = 0;
            drinkWater$setSourceDrinkAnimationTicks(0);
            return;
        }

        // Drink effects and the movement sample are updated before the drain decision, which reads
        // stationaryTicks.
        drinkWater$updateDrinkEffects(player);
        drinkWater$updateStationaryState(player);

        // Thirst does not drain in water or after standing still for a long time
        if (drinkWater$shouldPauseThirstDrain(player)) {
            drinkWater$drainTicks = 0;
        } else if (drinkWater$stationaryTicks >= ThirstConstants.IDLE_PRESERVE_TICKS) {
            drinkWater$drainTicks = 0;
        } else {
            drinkWater$drainTicks++;
            // The interval is recomputed each tick, so starting to sprint shortens the wait
            // already counted.
            if (drinkWater$drainTicks >= drinkWater$getDrainInterval(player)) {
                drinkWater$drainTicks = 0;
                if (drinkWater$storedThirst > 0) {
                    drinkWater$setThirst(drinkWater$storedThirst - 1);
                }
            }
        }

        // The damage counter runs only while at or below critical thirst and resets as soon as
        // thirst rises above it.
        if (drinkWater$storedThirst <= ThirstConstants.CRITICAL_THIRST) {
            drinkWater$damageTicks++;
            if (drinkWater$damageTicks >= ThirstConstants.DAMAGE_INTERVAL) {
                drinkWater$damageTicks = 0;
                // hurtServer needs the ServerLevel; the damage uses the starvation source.
                if (player.level() instanceof ServerLevel serverWorld) {
                    player.hurtServer(serverWorld, player.damageSources().starve(), ThirstConstants.DAMAGE_AMOUNT);
                }
            }
        } else {
            drinkWater$damageTicks = 0;
        }
    }

    @Override
    public int drinkWater$getThirstLevel() {
        Player player = (Player) (Object) this;
        // Reads the synched slot, which on the server equals storedThirst after every setThirst or
        // sync.
        return player.getEntityData().get(DRINKWATER$THIRST);
    }

    @Override
    public void drinkWater$setThirstLevel(int amount) {
        drinkWater$setThirst(amount);
        drinkWater$drainTicks = 0;
        drinkWater$damageTicks = 0;
    }

    @Override
    public boolean drinkWater$drink(int amount) {
        // Rejects non-positive amounts, drinks during cooldown and a full meter; an amount past
        // the maximum is clamped, so the excess is lost.
        if (amount <= 0 || drinkWater$drinkCooldownTicks > 0) {
            return false;
        }
        if (drinkWater$storedThirst >= ThirstConstants.MAX_THIRST) {
            return false;
        }

        drinkWater$setThirst(drinkWater$storedThirst + amount);
        drinkWater$drainTicks = 0;
        drinkWater$damageTicks = 0;
        drinkWater$drinkCooldownTicks = ThirstConstants.DRINK_COOLDOWN_TICKS;
        return true;
    }

    @Override
    public void drinkWater$copyFrom(ThirstAccess other) {
        // Thirst and its counters carry over, while cooldown and any flask or source drink in
        // progress are cleared.
        if (other instanceof PlayerEntityMixin otherMixin) {
            this.drinkWater$storedThirst = otherMixin.drinkWater$storedThirst;
            this.drinkWater$drainTicks = otherMixin.drinkWater$drainTicks;
            this.drinkWater$damageTicks = otherMixin.drinkWater$damageTicks;
            this.drinkWater$drinkCooldownTicks = 0;
            this.drinkWater$sourceDrinkKeepAliveTicks = 0;
            this.drinkWater$sourceDrinkEffectTicks = 0;
            this.drinkWater$usingWaterFlask = false;
            this.drinkWater$waterFlaskEffectTicks = 0;
            this.drinkWater$setSourceDrinkAnimationTicks(0);
            this.drinkWater$syncTrackedThirst();
        }
    }

    @Override
    public int drinkWater$getSourceDrinkAnimationTicks() {
        Player player = (Player) (Object) this;
        return player.getEntityData().get(DRINKWATER$SOURCE_DRINK_ANIMATION);
    }

    @Override
    public void drinkWater$setSourceDrinkAnimationTicks(int ticks) {
        Player player = (Player) (Object) this;
        // Negative values are stored as 0, which updateSourceDrink treats as no drink running.
        player.getEntityData().set(DRINKWATER$SOURCE_DRINK_ANIMATION, Math.max(0, ticks));
    }

    @Override
    public boolean drinkWater$beginSourceDrink() {
        Player player = (Player) (Object) this;
        // Only the server can start a source drink; on a client this returns false.
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return false;
        }
        if (drinkWater$drinkCooldownTicks > 0 || drinkWater$storedThirst >= ThirstConstants.MAX_THIRST) {
            return false;
        }
        if (!player.getMainHandItem().isEmpty()) {
            return false;
        }

        // Every accepted call refreshes the keep-alive, including calls made while a drink is
        // already animating.
        drinkWater$sourceDrinkKeepAliveTicks = ThirstConstants.SOURCE_DRINK_KEEPALIVE_TICKS;

        // Only the call that finds no animation running starts the countdown and plays start
        // effects, so repeated calls do not replay them.
        if (drinkWater$getSourceDrinkAnimationTicks() <= 0) {
            drinkWater$setSourceDrinkAnimationTicks(ThirstConstants.SOURCE_DRINK_ANIMATION_TICKS);
            drinkWater$sourceDrinkEffectTicks = ThirstConstants.SOURCE_DRINK_EFFECT_INTERVAL;
            WaterActionHelper.playSourceReachEffects(serverPlayer);
            WaterActionHelper.playDrinkStartEffects(serverPlayer, true);
        }
        return true;
    }

    @Override
    public void drinkWater$cancelSourceDrink() {
        drinkWater$sourceDrinkKeepAliveTicks = 0;
        drinkWater$sourceDrinkEffectTicks = 0;
        drinkWater$setSourceDrinkAnimationTicks(0);
    }

    @Unique
    private void drinkWater$setThirst(int value) {
        // Clamps to 0..MAX_THIRST before syncing; for example MAX_THIRST + 3 is stored as
        // MAX_THIRST.
        drinkWater$storedThirst = Mth.clamp(value, 0, ThirstConstants.MAX_THIRST);
        drinkWater$syncTrackedThirst();
    }

    @Unique
    private void drinkWater$syncTrackedThirst() {
        Player player = (Player) (Object) this;
        player.getEntityData().set(DRINKWATER$THIRST, drinkWater$storedThirst);
    }

    @Unique
    private int drinkWater$getDrainInterval(Player player) {
        // Fire and sprinting can only shorten the interval via min; water or rain, applied last
        // with max, can only lengthen it, so when soaked the soaked interval wins if it is longer.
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

    @Inject(method = "hasEnoughFoodToDoExhaustiveManoeuvres", at = @At("HEAD"), cancellable = true)
    private void drinkWater$blockSprintingWhileThirsty(CallbackInfoReturnable<Boolean> cir) {
        Player player = (Player) (Object) this;
        // Making this check return false blocks sprinting; it reads the tracked value so it also
        // holds on the client.
        if (!player.isCreative() && drinkWater$getThirstLevel() <= ThirstConstants.NO_SPRINT_THRESHOLD) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "getSpeed", at = @At("RETURN"), cancellable = true)
    private void drinkWater$limitMovementSpeedWhileCritical(CallbackInfoReturnable<Float> cir) {
        Player player = (Player) (Object) this;
        if (!player.isCreative() && drinkWater$getThirstLevel() <= ThirstConstants.NO_SPRINT_THRESHOLD) {
            // Scales the computed speed by 0.78, so for example 0.1 becomes 0.078.
            cir.setReturnValue(cir.getReturnValueF() * 0.78F);
        }
    }

    @Inject(method = "getFlyingSpeed", at = @At("RETURN"), cancellable = true)
    private void drinkWater$limitFlyingSpeedWhileCritical(CallbackInfoReturnable<Float> cir) {
        Player player = (Player) (Object) this;
        // Flying speed gets the same 0.78 factor; creative players are exempt.
        if (!player.isCreative() && drinkWater$getThirstLevel() <= ThirstConstants.NO_SPRINT_THRESHOLD) {
            cir.setReturnValue(cir.getReturnValueF() * 0.78F);
        }
    }

    @Unique
    private void drinkWater$updateStationaryState(Player player) {
        // The first call only records the position, so the idle count starts from the next tick.
        if (!drinkWater$positionInitialized) {
            drinkWater$lastX = player.getX();
            drinkWater$lastZ = player.getZ();
            drinkWater$positionInitialized = true;
            drinkWater$stationaryTicks = 0;
            return;
        }

        double dx = player.getX() - drinkWater$lastX;
        double dz = player.getZ() - drinkWater$lastZ;
        // Squared distance is compared with a squared epsilon; a move of 0.03 by 0.04 blocks gives
        // 0.0009 + 0.0016 = 0.0025.
        double movement = dx * dx + dz * dz;
        if (movement <= ThirstConstants.MOVEMENT_EPSILON_SQUARED) {
            drinkWater$stationaryTicks++;
        } else {
            drinkWater$stationaryTicks = 0;
        }

        // The reference is replaced every tick, so movement is measured per tick.
        drinkWater$lastX = player.getX();
        drinkWater$lastZ = player.getZ();
    }

    @Unique
    private boolean drinkWater$shouldPauseThirstDrain(Player player) {
        // Rain does not pause draining; it only lengthens the interval.
        return player.isSwimming() || player.isUnderWater();
    }

    @Unique
    private void drinkWater$updateDrinkEffects(Player player) {
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }
        // The source drink advances before the flask check, so both run on the same tick.
        drinkWater$updateSourceDrink(serverPlayer);
        if (!WaterActionHelper.isUsingWaterFlask(player)) {
            drinkWater$usingWaterFlask = false;
            drinkWater$waterFlaskEffectTicks = 0;
            return;
        }

        // Start effects play on the first tick of flask use; with the counter set to 4 and
        // decremented each tick, loop effects follow on ticks 5, 9 and so on.
        if (!drinkWater$usingWaterFlask) {
            WaterActionHelper.playDrinkStartEffects(serverPlayer, false);
            drinkWater$waterFlaskEffectTicks = 4;
        } else if (drinkWater$waterFlaskEffectTicks <= 0) {
            WaterActionHelper.playDrinkLoopEffects(serverPlayer, false);
            drinkWater$waterFlaskEffectTicks = 4;
        }
        drinkWater$usingWaterFlask = true;
        if (drinkWater$waterFlaskEffectTicks > 0) {
            drinkWater$waterFlaskEffectTicks--;
        }
    }

    @Unique
    private void drinkWater$updateSourceDrink(ServerPlayer player) {
        // The synched animation value doubles as the flag that a source drink is running.
        int sourceAnimationTicks = drinkWater$getSourceDrinkAnimationTicks();
        if (sourceAnimationTicks <= 0) {
            drinkWater$sourceDrinkEffectTicks = 0;
            return;
        }
        if (drinkWater$sourceDrinkKeepAliveTicks > 0) {
            drinkWater$sourceDrinkKeepAliveTicks--;
        }

        // Drinking stops once the player lets go, holds an item, is full or no longer looks at water
        BlockHitResult waterHit = WaterActionHelper.raycastWater(player.level(), player, ClipContext.Fluid.ANY);
        // Cancelling resets the animation to 0, so the next beginSourceDrink replays the start
        // effects.
        if (drinkWater$sourceDrinkKeepAliveTicks <= 0 || !player.getMainHandItem().isEmpty() || drinkWater$storedThirst >= ThirstConstants.MAX_THIRST
                || waterHit == null || !WaterActionHelper.isWater(player.level(), waterHit.getBlockPos())) {
            drinkWater$cancelSourceDrink();
            return;
        }

        // beginSourceDrink preloads this counter, so the first loop effect waits a full interval
        // after the start effects.
        if (drinkWater$sourceDrinkEffectTicks <= 0) {
            WaterActionHelper.playDrinkLoopEffects(player, true);
            drinkWater$sourceDrinkEffectTicks = ThirstConstants.SOURCE_DRINK_EFFECT_INTERVAL;
        } else {
            drinkWater$sourceDrinkEffectTicks--;
        }

        // A drink completes only after SOURCE_DRINK_ANIMATION_TICKS uninterrupted ticks; at zero
        // it drinks DIRECT_DRINK_AMOUNT and clears the state for a new start.
        drinkWater$setSourceDrinkAnimationTicks(sourceAnimationTicks - 1);
        if (drinkWater$getSourceDrinkAnimationTicks() <= 0) {
            WaterActionHelper.tryDrinkFromSource(player, InteractionHand.MAIN_HAND, ThirstConstants.DIRECT_DRINK_AMOUNT, true);
            drinkWater$cancelSourceDrink();
        }
    }

}
