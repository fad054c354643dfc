/*
 * Static access point to the schedulers. The single instance is built when the class is first
 * initialized, creating the computation, io and new-thread schedulers once, and those three
 * methods return the same objects on every call. from and test build a new scheduler on each call,
 * while immediate and trampoline hand back their own classes' instances.
 */
package rx.schedulers;

import java.util.concurrent.Executor;

import unnamed.ComputationScheduler;
import unnamed.ExecutorScheduler;
import unnamed.IoScheduler;
import unnamed.NewThreadScheduler;
import unnamed.RxPlugins;
import unnamed.Scheduler;
import unnamed.SchedulersHook;
import unnamed.TrampolineScheduler;

public final class Schedulers
{

	private static final Schedulers INSTANCE = new Schedulers();

	private final Scheduler computationScheduler;
	private final Scheduler ioScheduler;
	private final Scheduler newThreadScheduler;

	private Schedulers()
	{
		// hook results are looked up but not used; the default schedulers are always created
		RxPlugins.getInstance().getSchedulersHook();
		SchedulersHook.getComputationScheduler();
		computationScheduler = new ComputationScheduler();

		RxPlugins.getInstance().getSchedulersHook();
		SchedulersHook.getIOScheduler();
		ioScheduler = new IoScheduler();

		RxPlugins.getInstance().getSchedulersHook();
		SchedulersHook.getNewThreadScheduler();
		newThreadScheduler = NewThreadScheduler.instance();
	}

	public static Scheduler computation()
	{
		return INSTANCE.computationScheduler;
	}

	/**
	 * Each call wraps the given executor in a fresh ExecutorScheduler; nothing is cached.
	 */
	public static Scheduler from(Executor executor)
	{
		return new ExecutorScheduler(executor);
	}

	public static Scheduler immediate()
	{
		return ImmediateScheduler.getInstance();
	}

	public static Scheduler io()
	{
		return INSTANCE.ioScheduler;
	}

	public static Scheduler newThread()
	{
		return INSTANCE.newThreadScheduler;
	}

	public static TestScheduler test()
	{
		return new TestScheduler();
	}

	public static Scheduler trampoline()
	{
		return TrampolineScheduler.instance();
	}

}
