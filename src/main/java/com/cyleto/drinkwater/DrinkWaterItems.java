/*
 * Declares the mod's items on a deferred item register and attaches that register to the mod bus
 * group at most once. WATER_FLASK is only a handle: its item is built when the registry runs the
 * supplier, with properties keyed to the same namespaced id.
 */
package com.cyleto.drinkwater;

import com.cyleto.drinkwater.item.WaterFlaskItem;

import java.util.function.Function;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class DrinkWaterItems {
    /**
     * Must stay above WATER_FLASK, because static fields initialize in textual order and register
     * reads ITEMS.
     */
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "drinkwater");

    public static final RegistryObject<Item> WATER_FLASK = register("water_flask", id -> new WaterFlaskItem(createSettings(id)));
    private static boolean initialized;

    private DrinkWaterItems() {
    }

    /**
     * The flag keeps a second call from attaching the register to the bus again.
     */
    public static void register(BusGroup modBusGroup) {
        if (initialized) {
            return;
        }
        ITEMS.register(modBusGroup);
        initialized = true;
    }

    private static <I extends Item> RegistryObject<I> register(String path, Function<Identifier, I> factory) {
        Identifier id = Identifier.fromNamespaceAndPath(DrinkWaterMod.MOD_ID, path);
        return ITEMS.register(path, () -> factory.apply(id));
    }

    private static Item.Properties createSettings(Identifier id) {
        return new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id));
    }
}
