/*
 * Process-wide holder of one lazily created ExecutorService whose threads come from a factory that
 * reports through a static Event. The factory fires Prepare when it builds a thread, Execute just
 * before the wrapped runnable runs on it, and Complete after that runnable returns. trace adds
 * observers to that event. shutdown stops the executor, clears it so the next getExecutorService
 * call builds a new one, and removes every observer.
 */
package com.braladex.component.thread;

import com.braladex.component.delegate.Event;
import com.braladex.component.delegate.Predicate;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public abstract class ThreadService
{
	public static class ExecuteEventArgs extends Event.EventArgs 
	{		
		public enum Stage {Prepare, Execute, Complete}
		
		private Stage _stage;
		private Thread _thread;
		private Runnable _runnable;
		
		private ExecuteEventArgs(Stage stage, Thread thread, Runnable runnable)
		{
			_stage = stage;
			_thread = thread;
			_runnable = runnable;
		}
		
		public Stage stage()
		{
			return _stage;
		}
		
		public Thread thread()
		{
			return _thread;
		}
		
		public Runnable runnable()
		{
			return _runnable;
		}
	}
	
	private static ExecutorService _service;
	private static Event<ExecuteEventArgs> _event;
	private static ThreadFactory _factory;
	
	static
	{
		_event = new Event<ExecuteEventArgs>();

		_factory = new ThreadFactory()
		{
			public Thread newThread(final Runnable task)
			{
				Thread thread = new Thread
				(
						new Runnable()
						{
							public void run()
							{
								// Here this is the wrapping Runnable, so handlers receive it as
								// the sender. In an Executors pool, the runnable passed to
								// newThread is the pool's worker, so Execute and Complete bracket
								// the thread's lifetime rather than a single submitted task.
								ThreadService._event.fireEvent(this, new ExecuteEventArgs(ExecuteEventArgs.Stage.Execute, Thread.currentThread(), task));
								task.run();
								// Not reached if task.run throws.
								ThreadService._event.fireEvent(this, new ExecuteEventArgs(ExecuteEventArgs.Stage.Complete, Thread.currentThread(), task));
							}
						}
				);

				// Fired on the thread that asked for a new thread, before that thread is started;
				// the sender is the factory.
				ThreadService._event.fireEvent(this, new ExecuteEventArgs(ExecuteEventArgs.Stage.Prepare, thread, task));
				return thread;
			}
		};		
	}
	
	public static ExecutorService getExecutorService()
	{
		// The first call fixes the pool kind: once a pool exists, neither overload replaces it,
		// and a later nThreads argument has no effect.
		if (_service == null)
		{
			_service = Executors.newCachedThreadPool(_factory);
		}
		
		return _service;
	}
	
	public static ExecutorService getExecutorService(int nThreads)
	{
		if (_service == null)
		{
			_service = Executors.newFixedThreadPool(nThreads, _factory);
		}

		return _service;
	}
	
	public static Event<ExecuteEventArgs> getExecuteEvent()
	{
		return _event;
	}
	
	public static void trace(Event.EventHandler<ExecuteEventArgs> handler)
	{
		_event.addEventHandler(handler);
	}
	
	public static void trace(Event.EventHandler<ExecuteEventArgs> handler, Predicate.SingleParameterPredicate<ExecuteEventArgs> predicate)
	{
		_event.addEventHandler(handler, predicate);
	}
	
	public static void shutdown()
	{
		// ExecutorService.shutdown lets queued and running tasks finish but rejects new
		// submissions.
		_service.shutdown();
		_service = null;
		
		_event.clearEventHandler();
	}
}
