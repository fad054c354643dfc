package com.zalvara.app.event;

import de.greenrobot.event.EventBus;

/**
 * The app's one event bus. Screens register themselves and receive events in their onEvent
 * methods; some register on EventBus.getDefault() directly, so this is that same bus.
 */
public final class BusProvider {
    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
