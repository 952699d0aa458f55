/*
 * Functional interfaces for value-returning delegates taking zero, one or two parameters. Each
 * level nests a ThrowExceptionAction variant whose invoke may throw a checked Exception, while the
 * outer invoke cannot.
 */
package com.braladex.component.delegate;

public interface Action<TResult>
{
	interface ThrowExceptionAction<TResult>
	{
		TResult invoke() throws Exception;
	}

	TResult invoke();

	interface SingleParameterAction<TParameter, TResult> 
	{
		interface ThrowExceptionAction<TParameter, TResult>
		{
			TResult invoke(TParameter parX) throws Exception;
		}		

		TResult invoke(TParameter parX);
	}	
	
	interface DoubleParameterAction<TParameterOne, TParameterTwo, TResult>
	{
		interface ThrowExceptionAction<TParameterOne, TParameterTwo, TResult>
		{
			TResult invoke(TParameterOne parX, TParameterTwo parY) throws Exception;
		}

		TResult invoke(TParameterOne parX, TParameterTwo parY);
	}	
}
