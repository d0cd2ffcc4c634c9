// Stand-in for Forge, not the real loader: written from the mod's calls.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;

/** Posted on each mod's bus group once per registry, when the game fills it. */
public final class RegisterEvent {
    private final Registry<?> registry;

    public RegisterEvent(Registry<?> registry) {
        this.registry = registry;
    }

    public static EventBus<RegisterEvent> getBus(BusGroup group) {
        return EventBus.create(group, RegisterEvent.class);
    }

    @SuppressWarnings("unchecked")
    <T> Registry<T> registry() {
        return (Registry<T>) registry;
    }
}
