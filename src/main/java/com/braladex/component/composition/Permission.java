/*
 * Public-field record with an id, text fields, depth, sort and website integers, a nullable
 * Integer parent and three operator strings.
 */
package com.braladex.component.composition;

public class Permission
{
	public int Id;
	
	public String Name;
	public String Description;
	public String Uri;
	public String Ext;
	
	public int Depth;
	public int Sort;
	public int Website;
	public Integer Parent;
	
	public String SubmitOperator;
	public String UpdateOperator;
	public String DeleteOperator;
}
