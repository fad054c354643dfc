/*
 * A virtual-time scheduler: workers queue timed actions, and the clock, kept in nanoseconds, moves
 * only through advanceTimeBy, advanceTimeTo or triggerActions, which run the due actions on the
 * calling thread.
 */
package rx.schedulers;

import java.util.PriorityQueue;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import unnamed.Scheduler;
import unnamed.Worker;
import unnamed.TimeComparator;
import unnamed.TestWorker;
import unnamed.TimedAction;

public class TestScheduler extends Scheduler
{

	private static long sequence = 0L;

	public static long nextSequence()
	{
		return sequence++;
	}

	private final Queue<TimedAction> queue = new PriorityQueue<TimedAction>(11, new TimeComparator((byte) 0));
	private long time;

	public static long getTime(TestScheduler testScheduler)
	{
		return testScheduler.time;
	}

	private void advanceTo(long time)
	{
		while (!queue.isEmpty())
		{
			TimedAction current = queue.peek();
			// The loop stops at the first head later than the target, so it relies on the
			// comparator putting the earliest action at the head.
			if (current.time > time)
				break;

			// An action stamped 0 leaves the clock where it is.
			TestScheduler.this.time = current.time == 0 ? TestScheduler.this.time : current.time;

			queue.remove();

			// Only execute if not unsubscribed
			if (!current.subscription.isUnsubscribed())
				current.action.call();
		}

		TestScheduler.this.time = time;
	}

	public static Queue getQueue(TestScheduler testScheduler)
	{
		return testScheduler.queue;
	}

	public void advanceTimeBy(long delayTime, TimeUnit unit)
	{
		// Example: at time 0, with actions at 5 ms and 20 ms, advancing by 10 ms runs only the
		// first, then sets time to 10,000,000 ns.
		advanceTimeTo(this.time + unit.toNanos(delayTime), TimeUnit.NANOSECONDS);
	}

	public void advanceTimeTo(long delayTime, TimeUnit unit)
	{
		advanceTo(unit.toNanos(delayTime));
	}

	@Override
	public Worker createWorker()
	{
		return new TestWorker(this, (byte) 0);
	}

	/**
	 * @return the current virtual time in milliseconds
	 */
	@Override
	public long now()
	{
		return TimeUnit.NANOSECONDS.toMillis(this.time);
	}

	public void triggerActions()
	{
		advanceTo(this.time);
	}

}
