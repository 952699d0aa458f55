/*
 * Serializable building summary with only id, name and floor.
 */
package com.pritenor.api.model;

import java.io.Serializable;

public class BuildingView implements Serializable
{
	public int Id;
	public String Name;
	public String Floor;
}
