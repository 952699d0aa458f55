/*
 * Carries a start, a limit and a header string as public fields, with no range checks.
 */
package com.braladex.component.composition;

public class Pager
{
	public int Start;
	public int Limit;
	public String Header;
}
