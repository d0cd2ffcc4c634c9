/*
 * Implements a single-item water flask that stores a water amount on its own stack and either
 * fills from still water or is drunk over a timed hold. use() ray-traces for source fluid and
 * fills the flask when aimed at still water, and otherwise starts the drink use. useOn() covers
 * clicking a water block directly. When the hold ends, finishUsingItem() passes the stack to
 * WaterActionHelper to drink a fixed amount. Every read and write of the stored amount goes
 * through WaterActionHelper, and the tooltip reports it against the flask's maximum.
 */
package com.cyleto.drinkwater.item;

import com.cyleto.drinkwater.ThirstCompat;
import com.cyleto.drinkwater.ThirstConstants;
import com.cyleto.drinkwater.WaterActionHelper;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public final class WaterFlaskItem extends Item {
    public WaterFlaskItem(Item.Properties settings) {
        // Stack size 1 keeps each flask's water amount separate, and the default components start
        // every new flask at an amount of 0 with matching model data.
        super(settings
                .stacksTo(1)
                .component(DataComponents.CUSTOM_DATA, WaterActionHelper.createWaterData(0))
                .component(DataComponents.CUSTOM_MODEL_DATA, WaterActionHelper.createFlaskModelData(0))
        );
    }
    /** Right-click with flask: source water fills it, or hold to drink stored water. */
    @Override
    public InteractionResult use(Level world, Player user, InteractionHand hand) {
        // Swimming/underwater → let vanilla handle it
        if (user.isSwimming() || user.isUnderWater()) {
            // PASS hands the click on to other handling, so the flask neither fills nor drinks
            // while the player is swimming or submerged.
            return InteractionResult.PASS;
        }

        ItemStack stack = user.getItemInHand(hand);
        // SOURCE_ONLY makes the ray stop on source fluid blocks rather than passing through them,
        // so the hit can be checked as still water.
        BlockHitResult hitResult = getPlayerPOVHitResult(world, user, ClipContext.Fluid.SOURCE_ONLY);

        if (hitResult.getType() == HitResult.Type.BLOCK) {
            if (WaterActionHelper.isStillWater(world, hitResult.getBlockPos())) {
                // A full flask aimed at still water returns PASS here and never reaches the drink
                // branch below.
                if (WaterActionHelper.getWaterAmount(stack) < ThirstConstants.FLASK_MAX_WATER) {
                    // Only the server changes the stack and plays effects, while both sides return
                    // SUCCESS so they agree on the outcome.
                    if (!world.isClientSide()) {
                        WaterActionHelper.fillFlask(stack);
                        WaterActionHelper.playFillEffects(user);
                    }
                    return InteractionResult.SUCCESS;
                }
                return InteractionResult.PASS;
            }
        }

        // No source water → don't drink unnecessarily
        if (!world.isClientSide() && ThirstCompat.getThirstLevel(user) >= ThirstConstants.MAX_THIRST) {
            return InteractionResult.PASS;
        }
        // An empty flask (amount 0 or less) never starts the drink use.
        if (WaterActionHelper.getWaterAmount(stack) <= 0) {
            return InteractionResult.PASS;
        }
        // CONSUME only starts the hold, and the drink itself happens in finishUsingItem once
        // getUseDuration ticks have passed.
        user.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    /** Right-click on source water block: fill the flask. */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        // Uses the clicked block position instead of a ray trace, and falls back to the default
        // behaviour when the block isn't still water or the flask is full.
        if (WaterActionHelper.isStillWater(context.getLevel(), context.getClickedPos())) {
            ItemStack stack = context.getItemInHand();
            if (WaterActionHelper.getWaterAmount(stack) < ThirstConstants.FLASK_MAX_WATER) {
                if (!context.getLevel().isClientSide()) {
                    WaterActionHelper.fillFlask(stack);
                    // The context can carry no player, and in that case the flask still fills but
                    // no effects play.
                    if (context.getPlayer() != null) {
                        WaterActionHelper.playFillEffects(context.getPlayer());
                    }
                }
                return InteractionResult.SUCCESS;
            }
        }
        return super.useOn(context);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level world, LivingEntity user) {
        // Swimming and underwater are checked again because the player's state can change during
        // the hold, and drinking runs only for a server-side player.
        if (!world.isClientSide() && user instanceof ServerPlayer player
                && !player.isSwimming() && !player.isUnderWater()) {
            WaterActionHelper.tryDrinkStoredWater(player, player.getUsedItemHand(), stack, ThirstConstants.FLASK_DRINK_AMOUNT);
        }
        // The same stack is returned so the flask stays in hand, and any change to its water is
        // left to tryDrinkStoredWater.
        return stack;
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.DRINK;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity user) {
        return ThirstConstants.FLASK_USE_TICKS;
    }

    //  Item bar (hidden)

    @Override
    public boolean isBarVisible(ItemStack stack) {
        // Returning false keeps the durability-style bar from showing at all.
        return false;
    }

    @Override
    public int getBarWidth(ItemStack stack) {
        // Scales the stored amount to the range 0 to 13, so with a maximum of 4 and 2 stored, 13 ×
        // 2 / 4 = 6.5 rounds to 7.
        return Math.round(13.0f * WaterActionHelper.getWaterAmount(stack) / ThirstConstants.FLASK_MAX_WATER);
    }

    @Override
    public int getBarColor(ItemStack stack) {
        // An empty flask picks the first color, and any other amount picks the second.
        if (WaterActionHelper.getWaterAmount(stack) == 0) {
            return 0x5B7085;
        }
        return 0x2CA9FF;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay displayComponent, Consumer<Component> textConsumer, TooltipFlag type) {
        int amount = WaterActionHelper.getWaterAmount(stack);
        // Fills the translation with the stored and maximum amounts, in gray when the flask is
        // empty and aqua otherwise.
        textConsumer.accept(Component.translatable("item.drinkwater.water_flask.amount", amount, ThirstConstants.FLASK_MAX_WATER)
                .withStyle(amount == 0 ? ChatFormatting.GRAY : ChatFormatting.AQUA));
    }
}
