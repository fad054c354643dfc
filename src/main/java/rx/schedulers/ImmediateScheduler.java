/*
 * A singleton scheduler whose workers are ImmediateWorker instances bound to it; the
 * package-private constructor and getInstance keep one shared instance.
 */
package rx.schedulers;

import unnamed.Scheduler;
import unnamed.Worker;
import unnamed.ImmediateWorker;

public final class ImmediateScheduler extends Scheduler {

    private static final ImmediateScheduler INSTANCE = new ImmediateScheduler();

    ImmediateScheduler() {
    }

    static ImmediateScheduler getInstance() {
        return INSTANCE;
    }

    @Override
    public final Worker createWorker() {
        return new ImmediateWorker(this, (byte) 0);
    }
}
