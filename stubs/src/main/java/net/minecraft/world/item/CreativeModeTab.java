// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;

public class CreativeModeTab {
    private final String name;
    private final Supplier<List<ItemStack>> vanillaEntries;
    private List<ItemStack> displayItems = List.of();

    public CreativeModeTab(String name, Supplier<List<ItemStack>> vanillaEntries) {
        this.name = name;
        this.vanillaEntries = vanillaEntries;
    }

    public String getName() {
        return name;
    }

    /** Lists the tab's own entries, then lets the mods add theirs. */
    public void buildContents() {
        List<ItemStack> entries = new ArrayList<>(vanillaEntries.get());
        BuildCreativeModeTabContentsEvent.BUS.post(new BuildCreativeModeTabContentsEvent(this, entries));
        displayItems = entries;
    }

    public List<ItemStack> getDisplayItems() {
        return displayItems;
    }

    public enum TabVisibility {
        PARENT_AND_SEARCH_TABS
    }
}
