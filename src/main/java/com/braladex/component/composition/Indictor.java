/*
 * Holds an int array and a success flag as public fields.
 */
package com.braladex.component.composition;

public class Indictor
{
	public int[] Keys;
	public boolean Success;
}
