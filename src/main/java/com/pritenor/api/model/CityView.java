/*
 * Flat city summary in which Province is a plain string, not a key.
 */
package com.pritenor.api.model;

public class CityView {
    public int Id;
    public String Name;
    public String Province;
}
