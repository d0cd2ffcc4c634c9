// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent BOTTLE_FILL = create("item.bottle.fill");
    public static final SoundEvent BUCKET_FILL = create("item.bucket.fill");
    public static final SoundEvent WATER_AMBIENT = create("block.water.ambient");
    public static final Holder<SoundEvent> GENERIC_DRINK = Holder.direct(create("entity.generic.drink"));

    private SoundEvents() {
    }

    /**
     * Built without registering, unlike the game's sound events.
     */
    private static SoundEvent create(String path) {
        return new SoundEvent(Identifier.withDefaultNamespace(path));
    }
}
