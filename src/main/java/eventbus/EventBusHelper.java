package eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers a page on the app's event bus once, and unregisters it only while it is registered.
 */
public class EventBusHelper {

    public static void register(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }
}
