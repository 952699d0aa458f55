/*
 * Counting gate: set increments a count and wakes waiters when it equals the threshold, which
 * defaults to 1. sync returns true if the threshold is already reached, otherwise it waits once
 * and returns false if interrupted.
 */
package com.braladex.component.thread;

public class ThreadSynchronizer 
{
	private int _count;
	private int _semaphore;

	public ThreadSynchronizer()
	{
		this(1);
	}

	public ThreadSynchronizer(int semaphore)
	{
		_semaphore = semaphore;
	}

	public synchronized void reset()
	{
		_count = 0;
	}

	public synchronized void set()
	{
		_count++;

		if (_count == _semaphore)
			notifyAll();
	}

	public synchronized boolean sync()
	{
		boolean done;

		try
		{
			if (done = _count >= _semaphore)
				return true;

			wait();
			done = true;
		}
		catch (InterruptedException exception)
		{
			done = false;
		}

		return done;
	}
}
