// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.world.item;

import java.util.List;

public final class CreativeModeTabs {
    public static final CreativeModeTab FOOD_AND_DRINKS = new CreativeModeTab("food_and_drinks",
            () -> List.of(Items.APPLE.getDefaultInstance(), Items.POTION.getDefaultInstance(), Items.MILK_BUCKET.getDefaultInstance()));
    public static final CreativeModeTab INGREDIENTS = new CreativeModeTab("ingredients", () -> List.of(Items.STICK.getDefaultInstance()));
    /**
     * Only two tabs exist here, while the game registers many more.
     */
    public static final List<CreativeModeTab> ALL = List.of(FOOD_AND_DRINKS, INGREDIENTS);

    private CreativeModeTabs() {
    }
}
