/*
 * A Serializable flat landmark summary that holds category and place names as strings instead of
 * keys.
 */
package com.pritenor.api.model;

import java.io.Serializable;

public class LandmarkView implements Serializable {
    public int Id;
    public String Name;
    public String Category;
    public String Province;
    public String City;
    public String Region;
}
