// Stand-in for Forge, not the real loader: written from the mod's calls.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.bus.BusGroup;

/** Entries named now and built when their registry fires. */
public final class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String namespace;
    private final Map<RegistryObject<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        return new DeferredRegister<>(registryKey, namespace);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>(Identifier.fromNamespaceAndPath(namespace, name));
        // Unlike Forge, a repeated name is not rejected, and entries added after the registry
        // fired are never built.
        entries.put(object, supplier);
        return object;
    }

    public void register(BusGroup modBusGroup) {
        // A second call adds another listener; Forge throws instead.
        RegisterEvent.getBus(modBusGroup).addListener(this::addEntries);
    }

    @SuppressWarnings("unchecked")
    private void addEntries(RegisterEvent event) {
        Registry<T> registry = event.registry();
        if (!registry.key().equals(registryKey)) {
            return;
        }
        entries.forEach((object, supplier) -> ((RegistryObject<T>) object).bind(registry.register(object.getId(), supplier.get())));
    }
}
