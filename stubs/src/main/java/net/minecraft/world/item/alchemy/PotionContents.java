// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.level.Level;

public record PotionContents(Holder<Potion> potion) {
    public boolean is(Holder<Potion> other) {
        return potion == other;
    }

    /** The stand-in's potions carry no status effects, so drinking one applies nothing here. */
    public void onConsume(Level level, LivingEntity entity, ItemStack stack, Consumable consumable) {
    }
}
