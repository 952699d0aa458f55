/*
 * Extends Permission with a nested Permission field and an array of child sets, giving a tree
 * shape.
 */
package com.braladex.component.composition;

public class PermissionSet extends Permission
{
	public Permission Permission;
	public PermissionSet[] Children;
}
