// Stand-in for Forge 47 (stubs/, not Forge): only what quasavia and its example call.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** Registers the static @SubscribeEvent methods of a class. */
    void register(Object target);
    /** Calls each registered method whose parameter takes the event. */
    boolean post(Event event);
}
