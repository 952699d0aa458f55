package com.braladex.component.composition;

/** The filter of a service's Query request; the code sets no part of it. */
public class Condition
{
}
