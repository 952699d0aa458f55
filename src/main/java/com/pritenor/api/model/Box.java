package com.pritenor.api.model;

/** Plain bean the services decode; the code reads none of its fields. */
public class Box
{
}
