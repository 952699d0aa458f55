/*
 * Multicast event that keeps handlers in insertion order in a list, with an optional per-handler
 * predicate in a map that filters which firings reach each handler. Every method synchronizes on
 * the Event instance, so handlers run in fireEvent while that lock is held.
 */
package com.braladex.component.delegate;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Event<TEventArgs>
{
	public static class EventArgs 
	{
		public final static EventArgs Empty = new EventArgs();
	}
	
	public interface EventHandler<TEventArgs>
	{
		void handle(Object sender, TEventArgs args);
	}

	private List<EventHandler<TEventArgs>> _list;
	/**
	 * Keyed by handler equality, so a handler added twice shares one predicate entry, and the
	 * plain add overload leaves an earlier predicate in place.
	 */
	private Map<EventHandler<TEventArgs>, Predicate.SingleParameterPredicate<TEventArgs>> _map;	

	public Event()
	{
		_list = new LinkedList<EventHandler<TEventArgs>>();
		_map = new HashMap<EventHandler<TEventArgs>, Predicate.SingleParameterPredicate<TEventArgs>>();
	}

	public synchronized int getEventHandlerCount()
	{
		return _list.size();
	}

	public synchronized void addEventHandler(EventHandler<TEventArgs> handler)
	{
		_list.add(handler);
	}

	public synchronized void addEventHandler(EventHandler<TEventArgs> handler, Predicate.SingleParameterPredicate<TEventArgs> predicate)
	{
		_list.add(handler);
		_map.put(handler, predicate);
	}

	public synchronized void removeEventHandler(EventHandler<TEventArgs> handler)
	{
		// List.remove drops only the first occurrence of a handler added twice, while its
		// predicate entry is removed outright.
		_list.remove(handler);
		_map.remove(handler);
	}

	public synchronized void clearEventHandler()
	{
		_list.clear();
		_map.clear();		
	}
	
	public synchronized void fireEvent(Object sender, TEventArgs args)
	{	
		Predicate.SingleParameterPredicate<TEventArgs> predicate;

		for (EventHandler<TEventArgs> handler : _list)
		{
			predicate = _map.get(handler);

			// A handler without a predicate gets every firing; the predicate sees only args, never
			// the sender.
			if (predicate == null || predicate.invoke(args))
			{
				handler.handle(sender, args);
			}
		}
	}
}
