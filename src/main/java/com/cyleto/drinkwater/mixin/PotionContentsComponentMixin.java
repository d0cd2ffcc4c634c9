/*
 * Runs after a potion is consumed and gives a server player thirst when the potion is plain water.
 * The amount goes through ThirstAccess.drink, so its cooldown and full-meter rules apply.
 */
package com.cyleto.drinkwater.mixin;

import com.cyleto.drinkwater.ThirstAccess;
import com.cyleto.drinkwater.ThirstConstants;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PotionContents.class)
public abstract class PotionContentsComponentMixin {
    @Inject(method = "onConsume", at = @At("TAIL"))
    private void drinkWater$hydrateWaterBottle(Level world, LivingEntity user, ItemStack stack, Consumable consumableComponent, CallbackInfo ci) {
        // Clients and non-player users are skipped; thirst changes only on the server.
        if (world.isClientSide() || !(user instanceof ServerPlayer player)) {
            return;
        }

        PotionContents self = (PotionContents) (Object) this;
        // The boolean result of drink is ignored, so a rejected drink means no gain but does not
        // undo the consumption already handled.
        if (self.is(Potions.WATER)) {
            ((ThirstAccess) player).drinkWater$drink(ThirstConstants.VANILLA_WATER_BOTTLE_AMOUNT);
        }
    }
}
