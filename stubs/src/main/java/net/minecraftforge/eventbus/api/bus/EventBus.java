// Stand-in for Forge, not the real loader: written from the mod's calls.
package net.minecraftforge.eventbus.api.bus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class EventBus<T> {
    private final List<Consumer<T>> listeners = new CopyOnWriteArrayList<>();

    EventBus() {
    }

    public static <T> EventBus<T> create(Class<T> type) {
        return BusGroup.DEFAULT.bus(type);
    }

    public static <T> EventBus<T> create(BusGroup group, Class<T> type) {
        return group.bus(type);
    }

    public void addListener(Consumer<T> listener) {
        listeners.add(listener);
    }

    public T post(T event) {
        // Runs in adding order; this stub has no listener priorities.
        listeners.forEach(listener -> listener.accept(event));
        return event;
    }
}
