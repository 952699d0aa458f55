/*
 * Pairs a Rule string with a Permission and defines two int constants, 1 and 2.
 */
package com.braladex.component.composition;

public class PermissionNode
{
	public final static int Rule_Allow = 1;
	public final static int Rule_Deny = 2;

	public String Rule;
	public Permission Permission;
}
