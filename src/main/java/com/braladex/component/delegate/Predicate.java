/*
 * Boolean-returning delegates taking zero, one or two parameters; Event uses the one-parameter
 * form to filter handlers.
 */
package com.braladex.component.delegate;

public interface Predicate
{
	interface DoubleParameterPredicate <TParameterOne, TParameterTwo>
	{
		boolean invoke(TParameterOne parX, TParameterTwo parY);
	}	
	
	interface SingleParameterPredicate <TParameter>
	{
		boolean invoke(TParameter parX);
	}	
	
	boolean invoke();
}
