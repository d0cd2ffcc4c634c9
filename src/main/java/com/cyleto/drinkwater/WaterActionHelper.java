/*
 * Keeps a flask's water amount in an item stack's custom data, clamped to 0..FLASK_MAX_WATER, and
 * copies it into custom model data so the item model shows the matching fill stage. Raycasts and
 * fluid checks find water in front of the player. The drink methods first ask ThirstCompat.drink
 * and only change the flask or play effects when it succeeds. Progress getters turn use ticks or
 * the source-drink countdown into a 0..1 fraction for HUD code, and the effect methods play sounds
 * and send particles at points that getEffectAnchor places from the player's eyes and view
 * direction.
 */
package com.cyleto.drinkwater;

import com.cyleto.drinkwater.item.WaterFlaskItem;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Shared helpers for storing water in a {@link WaterFlaskItem}, finding water by raycast,
 * drinking, and playing the matching sounds and particles.
 */
public final class WaterActionHelper {
    /**
     * Key of the int kept in the stack's custom-data tag; createWaterData, getWaterAmount and
     * setWaterAmount all read or write this one key.
     */
    private static final String WATER_AMOUNT_KEY = "WaterAmount";

    /**
     * Only static helpers; no instances are made.
     */
    private WaterActionHelper() {
    }

    /** Creates the custom-data tag holding the water amount, clamped to 0..10. */
    public static CustomData createWaterData(int initialAmount) {
        CompoundTag nbt = new CompoundTag();
        // Clamping before storing means, for example, -3 is stored as 0 and 15 as FLASK_MAX_WATER.
        nbt.putInt(WATER_AMOUNT_KEY, Mth.clamp(initialAmount, 0, ThirstConstants.FLASK_MAX_WATER));
        return CustomData.of(nbt);
    }

    /**
     * Returns 0 when the stack has no custom data or the tag lacks the WaterAmount key, and clamps
     * the stored value so an out-of-range tag still yields 0..FLASK_MAX_WATER.
     */
    public static int getWaterAmount(ItemStack stack) {
        CustomData data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        if (data.isEmpty()) {
            return 0;
        }
        // copyTag reads from a copy, so this getter never changes the stack.
        return Mth.clamp(data.copyTag().getIntOr(WATER_AMOUNT_KEY, 0), 0, ThirstConstants.FLASK_MAX_WATER);
    }

    /**
     * Writes the clamped amount into the custom-data tag and replaces the custom model data with
     * the same value, so the model's fill stage matches what getWaterAmount returns; changing the
     * amount any other way would let the two drift apart.
     */
    public static void setWaterAmount(ItemStack stack, int amount) {
        int clampedAmount = Mth.clamp(amount, 0, ThirstConstants.FLASK_MAX_WATER);
        // The update lambda only sets this key, so other entries already in the tag stay in place.
        CustomData.update(DataComponents.CUSTOM_DATA, stack, nbt -> nbt.putInt(WATER_AMOUNT_KEY, clampedAmount));
        stack.set(DataComponents.CUSTOM_MODEL_DATA, createFlaskModelData(clampedAmount));
    }

    /**
     * True only for a water source block; flowing water fails isSource.
     */
    public static boolean isStillWater(Level world, BlockPos pos) {
        return world.getFluidState(pos).isSource() && world.getFluidState(pos).is(FluidTags.WATER);
    }

    /**
     * Accepts flowing water as well as sources, since only the fluid tag is checked.
     */
    public static boolean isWater(Level world, BlockPos pos) {
        return world.getFluidState(pos).is(FluidTags.WATER);
    }

    /**
     * Only source fluids stop this ray, so flowing water is passed through.
     */
    public static BlockHitResult raycastWaterSource(Level world, Player player) {
        return raycastWater(world, player, ClipContext.Fluid.SOURCE_ONLY);
    }

    /**
     * Raycasts from the player's eyes along the view direction, up to the block interaction range,
     * with a caller-provided fluid mode. Returns null when no block is hit.
     */
    public static BlockHitResult raycastWater(Level world, Player player, ClipContext.Fluid fluidHandling) {
        Vec3 start = player.getEyePosition();
        // The end point is the eyes plus the unit view vector scaled by blockInteractionRange;
        // with a reach of 4.5 looking straight ahead, it lies 4.5 blocks in front of the eyes.
        Vec3 end = start.add(player.calculateViewVector(player.getXRot(), player.getYRot()).scale(player.blockInteractionRange()));
        // OUTLINE lets blocks stop the ray at their outline shape, while fluidHandling decides
        // whether water counts as a hit.
        BlockHitResult result = world.clip(new ClipContext(
                start,
                end,
                ClipContext.Block.OUTLINE,
                fluidHandling,
                player
        ));
        // A MISS becomes null, so callers must null-check before reading the block position.
        return result.getType() == HitResult.Type.BLOCK ? result : null;
    }

    /**
     * Drinks straight from the world: the effects play with fromSource set to true only after
     * ThirstCompat.drink accepts the amount; on refusal nothing plays and false is returned.
     */
    public static boolean tryDrinkFromSource(ServerPlayer player, InteractionHand hand, int amount, boolean elegant) {
        if (!ThirstCompat.drink(player, amount)) {
            return false;
        }

        playDrinkEffects(player, hand, elegant, true);
        return true;
    }

    /**
     * Spends one unit of flask water per drink, whatever hydrationAmount is. The empty check runs
     * before ThirstCompat.drink and the decrement after it, so an empty flask never hydrates and a
     * refused drink costs no water; a flask at 3 drops to 2 only on success.
     */
    public static boolean tryDrinkStoredWater(ServerPlayer player, InteractionHand hand, ItemStack stack, int hydrationAmount) {
        int waterAmount = getWaterAmount(stack);
        if (waterAmount <= 0) {
            return false;
        }

        if (!ThirstCompat.drink(player, hydrationAmount)) {
            return false;
        }

        setWaterAmount(stack, waterAmount - 1);
        // Flask drinks always use the elegant, non-source effect variant.
        playDrinkEffects(player, hand, true, false);
        return true;
    }

    /**
     * Adds one unit per call; because setWaterAmount clamps, filling a full flask leaves it at
     * FLASK_MAX_WATER. Plays no effects itself.
     */
    public static void fillFlask(ItemStack stack) {
        setWaterAmount(stack, getWaterAmount(stack) + 1);
    }

    /**
     * True only while an item use is running with a WaterFlaskItem, not merely while a flask is
     * held.
     */
    public static boolean isUsingWaterFlask(Player player) {
        return player.isUsingItem() && player.getUseItem().getItem() instanceof WaterFlaskItem;
    }

    /**
     * Turns elapsed use ticks plus the partial tick into 0..1; a 32-tick use with 16 ticks
     * remaining and tickDelta 0.5 gives (32 - 16 + 0.5) / 32 ≈ 0.52.
     */
    public static float getFlaskDrinkProgress(Player player, float tickDelta) {
        if (!isUsingWaterFlask(player)) {
            return 0.0F;
        }

        ItemStack activeItem = player.getUseItem();
        int maxUseTime = activeItem.getUseDuration(player);
        // Guards the division for items with no use duration.
        if (maxUseTime <= 0) {
            return 0.0F;
        }

        float usedTicks = maxUseTime - player.getUseItemRemainingTicks() + tickDelta;
        return Mth.clamp(usedTicks / maxUseTime, 0.0F, 1.0F);
    }

    /**
     * Converts remaining source-drink ticks into the elapsed fraction; 45 of 60 ticks remaining
     * gives (60 - 45) / 60 = 0.25. Zero or negative remaining ticks mean no animation is running,
     * so 0 is returned.
     */
    public static float getSourceDrinkProgress(Player player) {
        int remainingTicks = ThirstCompat.getSourceDrinkAnimationTicks(player);
        if (remainingTicks <= 0) {
            return 0.0F;
        }
        // The source drink animation runs for 60 ticks.
        return Mth.clamp((ThirstConstants.SOURCE_DRINK_ANIMATION_TICKS - remainingTicks) / (float) ThirstConstants.SOURCE_DRINK_ANIMATION_TICKS, 0.0F, 1.0F);
    }

    /** Stores the water amount as the model's float value so the item model can pick a fill stage. */
    public static CustomModelData createFlaskModelData(int waterAmount) {
        // The amount becomes the single float in the model data, with no flags, strings or colors.
        float stage = Mth.clamp(waterAmount, 0, ThirstConstants.FLASK_MAX_WATER);
        return new CustomModelData(List.of(stage), List.of(), List.of(), List.of());
    }

    /**
     * Layers two fill sounds with random pitch (0.95..1.05 and 1.18..1.26) and passes null so no
     * player is excluded. Particles are sent only when the level is a ServerLevel.
     */
    public static void playFillEffects(Player player) {
        Level world = player.level();
        world.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.BOTTLE_FILL, SoundSource.PLAYERS, 0.9F, 0.95F + world.getRandom().nextFloat() * 0.1F);
        world.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.BUCKET_FILL, SoundSource.PLAYERS, 0.22F, 1.18F + world.getRandom().nextFloat() * 0.08F);

        if (world instanceof ServerLevel serverWorld) {
            // The fill splash sits 0.75 ahead along the view and 0.7 below the eyes.
            Vec3 fillPos = getEffectAnchor(player, 0.75, -0.7);
            serverWorld.sendParticles(ParticleTypes.SPLASH, fillPos.x, fillPos.y, fillPos.z, 7, 0.16, 0.06, 0.16, 0.03);
            serverWorld.sendParticles(ParticleTypes.FALLING_WATER, fillPos.x, fillPos.y, fillPos.z, 10, 0.18, 0.08, 0.18, 0.02);
            serverWorld.sendParticles(ParticleTypes.BUBBLE, fillPos.x, fillPos.y, fillPos.z, 4, 0.12, 0.04, 0.12, 0.0);
        }
    }

    /** Plays a quiet water sound and a small splash in front of the player. */
    public static void playSourceReachEffects(ServerPlayer player) {
        ServerLevel world = player.level();
        // Anchored 0.85 ahead and 0.82 below the eyes, further out and lower than the drinking
        // anchors.
        Vec3 reachPos = getEffectAnchor(player, 0.85, -0.82);
        playSound(world, player, SoundEvents.WATER_AMBIENT, 0.05F, 1.02F);
        world.sendParticles(ParticleTypes.SPLASH, reachPos.x, reachPos.y, reachPos.z, 5, 0.12, 0.05, 0.12, 0.015);
    }

    /**
     * Opening sip: drinking from a source is slightly quieter (0.08 vs 0.1) and higher pitched,
     * and it drops one more falling-water particle.
     */
    public static void playDrinkStartEffects(ServerPlayer player, boolean fromSource) {
        ServerLevel world = player.level();
        Vec3 mouthPos = getEffectAnchor(player, 0.22, -0.18);
        playSound(world, player, SoundEvents.GENERIC_DRINK.value(), fromSource ? 0.08F : 0.1F, fromSource ? 0.98F : 0.92F);
        world.sendParticles(ParticleTypes.FALLING_WATER, mouthPos.x, mouthPos.y, mouthPos.z, fromSource ? 4 : 3, 0.08, 0.05, 0.08, 0.01);
    }

    /**
     * Repeated during drinking at the same mouth anchor as playDrinkStartEffects, a bit louder,
     * with splash and bubble particles instead of falling water.
     */
    public static void playDrinkLoopEffects(ServerPlayer player, boolean fromSource) {
        ServerLevel world = player.level();
        Vec3 mouthPos = getEffectAnchor(player, 0.22, -0.18);
        playSound(world, player, SoundEvents.GENERIC_DRINK.value(), fromSource ? 0.12F : 0.14F, fromSource ? 0.98F : 0.9F);
        world.sendParticles(ParticleTypes.SPLASH, mouthPos.x, mouthPos.y, mouthPos.z, fromSource ? 2 : 1, 0.05, 0.03, 0.05, 0.005);
        world.sendParticles(ParticleTypes.BUBBLE, mouthPos.x, mouthPos.y, mouthPos.z, 1, 0.03, 0.02, 0.03, 0.0);
    }

    /**
     * Finishing effects for a successful drink. elegant raises the splash count and spread as well
     * as the falling-water and bubble counts, while fromSource only changes sound volume and
     * pitch. Falling water and bubbles start 0.05 and 0.03 below the mouth anchor.
     */
    public static void playDrinkEffects(ServerPlayer player, InteractionHand hand, boolean elegant, boolean fromSource) {
        ServerLevel world = player.level();
        Vec3 mouthPos = getEffectAnchor(player, 0.18, -0.2);
        double splashSpread = elegant ? 0.11 : 0.08;
        int splashCount = elegant ? 6 : 4;
        int flowCount = elegant ? 5 : 3;

        playSound(world, player, SoundEvents.GENERIC_DRINK.value(), fromSource ? 0.24F : 0.28F, fromSource ? 0.96F : 0.9F);
        world.sendParticles(ParticleTypes.SPLASH, mouthPos.x, mouthPos.y, mouthPos.z, splashCount, splashSpread, 0.06, splashSpread, 0.008);
        world.sendParticles(ParticleTypes.FALLING_WATER, mouthPos.x, mouthPos.y - 0.05, mouthPos.z, flowCount, 0.08, 0.03, 0.08, 0.008);
        world.sendParticles(ParticleTypes.BUBBLE, mouthPos.x, mouthPos.y - 0.03, mouthPos.z, elegant ? 3 : 2, 0.06, 0.03, 0.06, 0.0);
        // The true argument sends the swing to clients as well as applying it on the server.
        player.swing(hand, true);
    }

    /**
     * Plays at the player's position in the PLAYERS category, with no player excluded.
     */
    private static void playSound(ServerLevel world, Player player, SoundEvent sound, float volume, float pitch) {
        world.playSound(null, player.getX(), player.getY(), player.getZ(), sound, SoundSource.PLAYERS, volume, pitch);
    }

    /** Returns a particle anchor along the player's current view direction. */
    private static Vec3 getEffectAnchor(Player player, double forward, double vertical) {
        // Normalizing keeps forward measured in blocks. vertical is added along world Y, not along
        // the view, so looking straight down with forward 0.22 and vertical -0.18 puts the point
        // 0.40 below the eyes.
        Vec3 look = player.calculateViewVector(player.getXRot(), player.getYRot()).normalize();
        return player.getEyePosition().add(look.scale(forward)).add(0.0, vertical, 0.0);
    }
}
