// Stand-in for Forge 47 (stubs/, not Forge): only what quasavia and its example call.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    boolean registered;

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) { return new DeferredRegister<>(); }
    /**
     * Ignores the name; Forge makes it the entry's id.
     */
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) { return new RegistryObject<>(this, supplier); }
    /** Its entries exist once it is registered on the mod bus. */
    public void register(IEventBus bus) { registered = true; }
}
