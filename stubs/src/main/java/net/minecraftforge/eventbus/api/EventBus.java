// Stand-in for Forge 47: an event bus; each event goes to the listeners of its type, by priority.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;

public class EventBus {

    private record Listener(Class<?> type, EventPriority priority, Consumer<Event> call) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    // The event type is the one the listener's lambda takes.
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
        listeners.add(new Listener(type, EventPriority.NORMAL, event -> listener.accept((T) event)));
    }

    // Registers the static @SubscribeEvent methods of a class.
    public void register(Class<?> subscriber) {
        for (Method method : subscriber.getMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe != null && Modifier.isStatic(method.getModifiers())) {
                listeners.add(new Listener(method.getParameterTypes()[0], subscribe.priority(), event -> {
                    try {
                        method.invoke(null, event);
                    } catch (InvocationTargetException e) {
                        throw e.getCause() instanceof RuntimeException cause ? cause : new IllegalStateException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }));
            }
        }
    }

    /**
     * Unlike Forge, whose post returns whether a cancelable event was cancelled, this post returns
     * nothing and has no cancellation.
     */
    public void post(Event event) {
        listeners.stream()
                .filter(listener -> listener.type.isInstance(event))
                .sorted(Comparator.comparing(Listener::priority))
                .toList()
                .forEach(listener -> listener.call.accept(event));
    }
}
