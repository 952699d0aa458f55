/*
 * Serializable bill summary; a non-null ConsumeView or OrderView must be Serializable too for Java
 * serialization to succeed.
 */
package com.pritenor.api.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class BillView implements Serializable
{
	public int Id;
	public BigDecimal Amount;
	public ConsumeView Consume;
	public int[] Exceptions;
	public OrderView[] Orders;
}
