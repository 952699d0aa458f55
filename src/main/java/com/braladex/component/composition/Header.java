/*
 * Public-field data holder with no behaviour of its own.
 */
package com.braladex.component.composition;

public class Header
{
	public Integer Mask;
	public String Name;
	public String Description;
	public String Code;
	public String Ext;
	public int Order;
	public String Type;
}
