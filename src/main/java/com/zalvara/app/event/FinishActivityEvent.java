package com.zalvara.app.event;

/**
 * Asks the screen of the given class to close.
 */
public class FinishActivityEvent {
    private final Class<?> target;

    public FinishActivityEvent(Class<?> target) {
        this.target = target;
    }

    public boolean equalto(Class<?> cls) {
        return target == cls;
    }
}
