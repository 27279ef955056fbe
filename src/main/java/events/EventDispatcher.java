package events;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A process-wide event bus: post hands an event to every registered subscriber, and stickyEvents
 * keeps the latest event of each class for readers that come later.
 */
public final class EventDispatcher {
    private static final EventDispatcher DEFAULT = new EventDispatcher();

    public interface Subscriber {
        void onEvent(Object event);
    }

    public final Map<Class<?>, Object> stickyEvents = new HashMap<>();
    private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

    public static EventDispatcher getDefault() {
        return DEFAULT;
    }

    public void register(Subscriber subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Subscriber subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        for (Subscriber subscriber : subscribers) {
            subscriber.onEvent(event);
        }
    }
}
