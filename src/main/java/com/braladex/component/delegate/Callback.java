/*
 * Void counterparts of Action: callbacks taking zero, one or two parameters. Each level nests a
 * ThrowExceptionCallback variant whose invoke may throw a checked Exception.
 */
package com.braladex.component.delegate;

public interface Callback
{
	interface ThrowExceptionCallback
	{		
		void invoke() throws Exception;
	}	

	void invoke();

	interface SingleParameterCallback<TParameter>
	{
		interface ThrowExceptionCallback<TParameter>
		{		
			void invoke(TParameter parX) throws Exception;
		}	
		
		void invoke(TParameter parX);
	}
	
	interface DoubleParameterCallback<TParameterOne, TParameterTwo> 
	{
		interface ThrowExceptionCallback<TParameterOne, TParameterTwo> 
		{		
			void invoke(TParameterOne parX, TParameterTwo parY) throws Exception;
		}	
		
		void invoke(TParameterOne parX, TParameterTwo parY);
	}
}
