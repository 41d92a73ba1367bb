// Stand-in for Forge 47 (stubs/, not Forge): only what quasavia and its example call.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private final List<Method> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        // Casts the target to Class, so passing an object fails here; Forge also accepts an object
        // and registers its instance methods.
        for (Method method : ((Class<?>) target).getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class)) listeners.add(method);
        }
    }

    @Override
    public boolean post(Event event) {
        for (Method method : List.copyOf(listeners)) {
            if (!method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                method.invoke(null, event);
            } catch (InvocationTargetException exception) {
                throw exception.getCause() instanceof RuntimeException cause ? cause : new IllegalStateException(exception);
            } catch (IllegalAccessException exception) {
                throw new IllegalStateException(exception);
            }
        }
        return false;
    }
}
