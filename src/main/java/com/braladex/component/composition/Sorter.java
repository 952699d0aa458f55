/*
 * Holds a property name and a free-form direction string; the constants give two spellings but
 * nothing here enforces them.
 */
package com.braladex.component.composition;

public class Sorter
{
	public final static String Ascending = "Ascending";
	public final static String Descending = "Descending";
	
	public String Property;
	public String Direction;
}
