/*
 * Runs a task callback on the shared ThreadService executor and tracks its lifecycle as a State
 * that changes only through the state-change Event. The constructor registers a handler that
 * copies each event's new state into _state. start submits a runnable that calls the task, then
 * the optional complete callback, and then fires Complete. On an exception it records the error,
 * and if a connection was set it reads the HTTP status into the context, treating Unauthorized as
 * completion. The synchronizer is reset when a run begins and set when it ends, so other threads
 * can block in synchronizer().sync(). stop cancels the run, and close drops every callback and
 * handler.
 */
package com.braladex.component.thread;

import com.braladex.component.communication.http.Status;
import com.braladex.component.communication.http.implement.HttpContext;
import com.braladex.component.communication.http.implement.HttpStatus;
import com.braladex.component.delegate.Callback;
import com.braladex.component.delegate.Event;

import java.net.HttpURLConnection;
import java.util.concurrent.Future;

public class ThreadHandler<TContext>
{
	public enum State {Prepare, Run, Stop, Complete, Exception}
	
	public static class StateChangeEventArgs extends Event.EventArgs 
	{
		private State _oldState;
		private State _newState;
		
		public StateChangeEventArgs(State oldState, State newState)
		{
			_oldState = oldState;
			_newState = newState;
		}
		
		public State oldState()
		{
			return _oldState;
		}
		
		public State newState()
		{
			return _newState;
		}
	}	

	private TContext _context;
	/**
	 * Volatile because the worker thread writes it through the event handler while start, stop and
	 * state() read it from other threads. It starts as null, which start accepts as startable.
	 */
	private volatile State _state;
	private Exception _error;
	
	private ThreadSynchronizer _synchronizer;
	/**
	 * Set by start to cancel the submitted future; it stays null until start has run.
	 */
	private Callback.SingleParameterCallback<ThreadHandler<TContext>> _stop;
	private Event<StateChangeEventArgs> _event;
	private Callback.SingleParameterCallback.ThrowExceptionCallback<ThreadHandler<TContext>> _start;
	private Callback.SingleParameterCallback.ThrowExceptionCallback<ThreadHandler<TContext>> _complete;
	private Callback.SingleParameterCallback<ThreadHandler<TContext>> _exception;	
	private HttpURLConnection _connection;

	private ThreadHandler()
	{
		_synchronizer = new ThreadSynchronizer();
		_event = new Event<StateChangeEventArgs>();
	}

	public ThreadHandler(TContext context, Callback.SingleParameterCallback.ThrowExceptionCallback<ThreadHandler<TContext>> task, Callback.SingleParameterCallback.ThrowExceptionCallback<ThreadHandler<TContext>> complete, Callback.SingleParameterCallback<ThreadHandler<TContext>>  exception)
	{
		// The private constructor creates the synchronizer and the event that the handler
		// registration below relies on.
		this();

		_context = context;
		_start = task;
		_complete = complete;
		_exception = exception;

		// Added first, so it runs before any caller's handler, and those handlers already see the
		// new value through state().
		_event.addEventHandler(new Event.EventHandler<StateChangeEventArgs>() {
			public void handle(Object sender, StateChangeEventArgs args) { _state = args.newState(); }});
	}

	public ThreadSynchronizer synchronizer()
	{
		return _synchronizer;
	}

	public TContext context()
	{
		return _context;
	}

	public State state()
	{
		return _state;
	}
	
	public Exception Error()
	{
		return _error;
	}

	public HttpURLConnection connection()
	{
		return _connection;
	}
	
	public void setConnection(HttpURLConnection connection)
	{
		_connection = connection;
	}

	public Event<StateChangeEventArgs> getStateChangeEvent()
	{
		return _event;
	}

	public synchronized void start()
	{
		// Ignored while preparing or running. From null, Stop, Complete or Exception a new run
		// begins: for example, after Complete it fires Prepare and submits again.
		if (_state != State.Prepare && _state != State.Run)
		{
			_event.fireEvent(this, new StateChangeEventArgs(_state, State.Prepare));

			final Future<?> future = ThreadService.getExecutorService().submit(new Runnable() {
				public void run() {
					_event.fireEvent(ThreadHandler.this, new StateChangeEventArgs(_state, State.Run));
					// Reset only after the state reaches Run, so a count left by an earlier run
					// cannot satisfy sync for this one.
					_synchronizer.reset();

					try {
						_start.invoke(ThreadHandler.this);

						if (_complete != null) {
							_complete.invoke(ThreadHandler.this);
						}

						// If stop moved the state to Stop while the task ran, Complete is not
						// fired.
						if (_state == State.Run) {
							_event.fireEvent(ThreadHandler.this, new StateChangeEventArgs(_state, State.Complete));
						}
					}
					catch (Exception exception) {
						exception.printStackTrace();
						_error = exception;

						// Only when the task attached a connection: the context must be an
						// HttpContext with an HttpStatus, otherwise the cast throws, is caught
						// below and the normal exception path follows.
						if (_connection != null) {
							try {
								HttpContext context = (HttpContext) context();
								HttpStatus status = (HttpStatus) context._status;
								status._code = _connection.getResponseCode();
								status._message = _connection.getResponseMessage();

								// an unauthorized response is treated as a completed request
								if (status._code == Status.Unauthorized) {
									if (_complete != null) {
										_complete.invoke(ThreadHandler.this);
									}

									if (_state == State.Run) {
										_event.fireEvent(ThreadHandler.this, new StateChangeEventArgs(_state, State.Complete));
									}

									// Checked because close may have cleared the synchronizer
									// while the task was running.
									if (_synchronizer != null)
										_synchronizer.set();
									// Returning here skips both the exception callback and the
									// Exception state for an Unauthorized response.
									return;
								}
							} catch (Exception exception_) {
								exception_.printStackTrace();
							}
						}

						if (_exception != null) {
							_exception.invoke(ThreadHandler.this);
						}

						_event.fireEvent(ThreadHandler.this, new StateChangeEventArgs(_state, State.Exception));
					}

					// Reached after both the success path and the non-Unauthorized error path,
					// waking any thread waiting in sync.
					if (_synchronizer != null)
						_synchronizer.set();
				}});

			// start and stop are both synchronized, so stop cannot observe Run and call _stop
			// before this assignment finishes.
			_stop = new Callback.SingleParameterCallback<ThreadHandler<TContext>>()
			{
				@Override
				public void invoke(ThreadHandler<TContext> parX) {
					// cancel(true) interrupts the worker if the task is running; a task that has
					// not started yet never runs.
					future.cancel(true);
				}
			};
		}
	}

	public synchronized void stop()
	{
		// Sets the synchronizer first so waiters wake, then fires Stop so the worker's later Run
		// checks skip Complete.
		if (_state == State.Run)
		{
			_synchronizer.set();
			_event.fireEvent(this, new StateChangeEventArgs(_state, State.Stop));
			_stop.invoke(this);
		}
	}

	/**
	 * Registers a handler that calls close as soon as the state becomes Complete or Exception, so
	 * cleanup follows the run without an explicit close.
	 */
	public void release()
	{
		_event.addEventHandler(new Event.EventHandler<StateChangeEventArgs>() {
			public void handle(Object sender, StateChangeEventArgs args) {
				if (args.newState() == State.Complete || args.newState() == State.Exception)
					close();
			}});
	}

	/**
	 * Wakes waiters and drops the callbacks and connection. If a run was started and has not
	 * reached Complete or Exception, it is cancelled and Stop is fired before the handlers are
	 * cleared. A second call finds the synchronizer, stop callback and event already null and
	 * skips them.
	 */
	public void close()
	{
		if (_synchronizer != null)
		{
			_synchronizer.set();
			_synchronizer = null;
		}

		_start = null;
		_complete = null;
		_connection = null;

		if (_stop != null && _state != State.Complete && _state != State.Exception)
		{
			_stop.invoke(this);
			_stop = null;

			if (_event != null)
				_event.fireEvent(this, new StateChangeEventArgs(_state, State.Stop));
		}

		_exception = null;

		if (_event != null)
		{
			_event.clearEventHandler();
			_event = null;
		}
	}
	
	/**
	 * The finalizer calls close, so an abandoned handler still cancels its run and releases its
	 * callbacks.
	 */
	@Override
	protected void finalize() throws Throwable
	{
		super.finalize();
		close();
	}
}
