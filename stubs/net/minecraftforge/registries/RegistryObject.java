// Stand-in for Forge 47 (stubs/, not Forge): only what quasavia and its example call.
package net.minecraftforge.registries;

import java.util.function.Supplier;

/** One instance per entry, made on first use after its register joined the mod bus. */
public class RegistryObject<T> implements Supplier<T> {
    private final DeferredRegister<?> owner;
    private final Supplier<? extends T> supplier;
    private T value;

    RegistryObject(DeferredRegister<?> owner, Supplier<? extends T> supplier) {
        this.owner = owner;
        this.supplier = supplier;
    }

    @Override
    public T get() {
        if (!owner.registered) throw new NullPointerException("Registry Object not present");
        if (value == null) value = supplier.get();
        return value;
    }
}
