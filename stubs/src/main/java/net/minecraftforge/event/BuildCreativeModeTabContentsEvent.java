// Stand-in for Forge, not the real loader: written from the mod's calls.
package net.minecraftforge.event;

import java.util.List;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class BuildCreativeModeTabContentsEvent {
    public static final EventBus<BuildCreativeModeTabContentsEvent> BUS = EventBus.create(BuildCreativeModeTabContentsEvent.class);
    private final Entries entries;

    public BuildCreativeModeTabContentsEvent(CreativeModeTab tab, List<ItemStack> entries) {
        this.entries = new Entries(entries);
    }

    public Entries getEntries() {
        return entries;
    }

    /** A tab's entries in order; stacks match by item and components. */
    public static final class Entries {
        private final List<ItemStack> stacks;

        private Entries(List<ItemStack> stacks) {
            this.stacks = stacks;
        }

        public boolean contains(ItemStack stack) {
            return indexOf(stack) >= 0;
        }

        /** The stand-in has no search tab, so every visibility lists the stack in its tab. */
        public void putBefore(ItemStack anchor, ItemStack stack, CreativeModeTab.TabVisibility visibility) {
            int index = indexOf(anchor);
            if (index < 0) {
                throw new IllegalArgumentException("Anchor " + anchor + " is not in the tab");
            }
            stacks.add(index, stack);
        }

        private int indexOf(ItemStack stack) {
            for (int i = 0; i < stacks.size(); i++) {
                if (ItemStack.isSameItemSameComponents(stacks.get(i), stack)) {
                    return i;
                }
            }
            return -1;
        }
    }
}
