// Stand-in for Forge, not the real loader: written from the mod's calls.
package net.minecraftforge.eventbus.api.bus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** One bus per event type; each mod has its own group, the game's events use the default one. */
public final class BusGroup {
    public static final BusGroup DEFAULT = new BusGroup();
    private final Map<Class<?>, EventBus<?>> buses = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    <T> EventBus<T> bus(Class<T> type) {
        return (EventBus<T>) buses.computeIfAbsent(type, ignored -> new EventBus<>());
    }
}
