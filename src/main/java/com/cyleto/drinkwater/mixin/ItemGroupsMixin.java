/*
 * Hooks a static method of the target class so that, while it fills display entries, the water
 * flask is added to the entries list.
 */
package com.cyleto.drinkwater.mixin;

import com.cyleto.drinkwater.DrinkWaterItems;

import net.minecraft.class_1761;
import net.minecraft.class_7706;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_7706.class)
public abstract class ItemGroupsMixin {
    /**
     * BEFORE puts the call ahead of the GETSTATIC read of the target item field, so the flask
     * appears just before that item's entry.
     */
    @Inject(
            method = "method_51328",
            at = @At(
                    value = "FIELD",
                    target = "Lnet/minecraft/class_1802;field_8103:Lnet/minecraft/class_1792;",
                    opcode = Opcodes.GETSTATIC,
                    shift = At.Shift.BEFORE
            )
    )
    private static void drinkWater$addWaterFlaskBeforeMilkBucket(
            class_1761.class_8128 displayContext,
            class_1761.class_7704 entries,
            CallbackInfo ci
    ) {
        // With no ordinal set, every matching field read triggers this, adding one flask each
        // time.
        entries.method_45421(DrinkWaterItems.WATER_FLASK);
    }
}
