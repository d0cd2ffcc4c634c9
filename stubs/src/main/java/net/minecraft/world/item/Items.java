// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.component.Consumable;

public final class Items {
    public static final Item APPLE = register("apple", new Item.Properties());
    public static final Item STICK = register("stick", new Item.Properties());
    public static final Item MILK_BUCKET = register("milk_bucket", new Item.Properties().stacksTo(1));
    /** A potion stack is a water bottle unless other contents are set on it. */
    public static final Item POTION = register("potion", new Item.Properties().stacksTo(1)
            .component(DataComponents.CONSUMABLE, new Consumable(1.6F))
            .component(DataComponents.POTION_CONTENTS, new PotionContents(Potions.WATER)));

    private Items() {
    }

    private static Item register(String name, Item.Properties properties) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return BuiltInRegistries.ITEM.register(id, new Item(properties.setId(ResourceKey.create(Registries.ITEM, id))));
    }
}
