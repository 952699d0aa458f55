/*
 * Generic return wrapper holding a success flag, a message and a payload of type TResult.
 */
package com.braladex.component.composition;

public class Result<TResult>
{
	public boolean Success;
	public String Message;
	public TResult Result;
}
