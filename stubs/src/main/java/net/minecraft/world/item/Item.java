// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class Item {
    private final ResourceKey<Item> id;
    private final Map<DataComponentType<?>, Object> components;

    public Item(Properties properties) {
        // A missing id is kept as null here, while the game throws when the item is built.
        this.id = properties.id;
        this.components = Map.copyOf(properties.components);
    }

    public ResourceKey<Item> id() {
        return id;
    }

    Map<DataComponentType<?>, Object> components() {
        return components;
    }

    public String getDescriptionId() {
        return "item." + id.location().namespace() + "." + id.location().path();
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    /** A consumable item starts being used; anything else does nothing. */
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (player.getItemInHand(hand).get(DataComponents.CONSUMABLE) == null) {
            return InteractionResult.PASS;
        }
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        Consumable consumable = stack.get(DataComponents.CONSUMABLE);
        return consumable == null ? stack : consumable.onConsume(level, entity, stack);
    }

    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        // Every consumable drinks here, while the game takes the animation from the consumable
        // component, such as eating for food.
        return stack.get(DataComponents.CONSUMABLE) == null ? ItemUseAnimation.NONE : ItemUseAnimation.DRINK;
    }

    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        Consumable consumable = stack.get(DataComponents.CONSUMABLE);
        return consumable == null ? 0 : consumable.consumeTicks();
    }

    public boolean isBarVisible(ItemStack stack) {
        // The bar is never shown, full width and white here, while the game shows it for damaged
        // stacks and sizes and colours it by durability.
        return false;
    }

    public int getBarWidth(ItemStack stack) {
        return 13;
    }

    public int getBarColor(ItemStack stack) {
        return 0xFFFFFF;
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {
    }

    /** What the player looks at within block reach, fluids picked as asked. */
    protected static BlockHitResult getPlayerPOVHitResult(Level level, Player player, ClipContext.Fluid fluid) {
        return level.clip(ClipContext.fromEyes(player, ClipContext.Block.OUTLINE, fluid));
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {
        };
    }

    public static class Properties {
        private ResourceKey<Item> id;
        private final Map<DataComponentType<?>, Object> components = new HashMap<>(Map.of(DataComponents.MAX_STACK_SIZE, 64));

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties stacksTo(int size) {
            return component(DataComponents.MAX_STACK_SIZE, size);
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }
    }
}
