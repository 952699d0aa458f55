/*
 * Mutable holder for one value of type T with no synchronization; the no-argument constructor
 * starts it at null.
 */
package com.braladex.component.thread;

public class ThreadAccessor<T> 
{
	private T _item;
	
	public ThreadAccessor()
	{
		this(null);
	}
	
	public ThreadAccessor(T item)
	{
		_item = item;
	}

	public T get()
	{
		return _item;
	}
	
	public void put(T item)
	{
		_item = item;
	}
}
