/*
 * Lets a server player start drinking from water by using an empty main hand while looking at it.
 * Both use paths run the same checks (main hand, empty stack, a fresh water raycast) and pass to
 * ThirstCompat.beginSourceDrink. Only when that succeeds is vanilla handling cancelled with
 * SUCCESS; otherwise the normal use continues unchanged.
 */
package com.cyleto.drinkwater.mixin;

import com.cyleto.drinkwater.ThirstCompat;
import com.cyleto.drinkwater.WaterActionHelper;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ServerPlayerGameMode.class)
public abstract class ServerPlayerInteractionManagerMixin {
    @Inject(method = "useItem", at = @At("HEAD"), cancellable = true)
    private void drinkWater$drinkFromWaterWithEmptyHand(ServerPlayer player, Level world, ItemStack stack, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        // Off-hand and held items fall through so vanilla use, such as filling a bottle, is
        // untouched.
        if (hand != InteractionHand.MAIN_HAND || !stack.isEmpty()) {
            return;
        }
        BlockHitResult hit = WaterActionHelper.raycastWater(world, player, ClipContext.Fluid.ANY);
        if (hit == null || !WaterActionHelper.isWater(world, hit.getBlockPos())) {
            return;
        }
        // The SUCCESS result replaces vanilla handling only when the drink was accepted or
        // refreshed.
        if (ThirstCompat.beginSourceDrink(player)) {
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
    }

    /**
     * The clicked hitResult is not used; the same Fluid.ANY raycast as in useItem finds water in
     * the line of sight, so both paths decide identically.
     */
    @Inject(method = "useItemOn", at = @At("HEAD"), cancellable = true)
    private void drinkWater$drinkFromClickedWaterSource(ServerPlayer player, Level world, ItemStack stack, InteractionHand hand, BlockHitResult hitResult, CallbackInfoReturnable<InteractionResult> cir) {
        if (hand != InteractionHand.MAIN_HAND || !stack.isEmpty()) {
            return;
        }
        BlockHitResult hit = WaterActionHelper.raycastWater(world, player, ClipContext.Fluid.ANY);
        if (hit == null || !WaterActionHelper.isWater(world, hit.getBlockPos())) {
            return;
        }
        if (ThirstCompat.beginSourceDrink(player)) {
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
    }
}
