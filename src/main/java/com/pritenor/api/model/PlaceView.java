package com.pritenor.api.model;

/**
 * Flattens an address so that province, city and region each appear as an int id next to its name,
 * together with the contact fields and the Address text.
 */
public class PlaceView {
  public int Id;
  public String Linkman;
  public String Phone;
  public int ProvinceId;
  public String ProvinceName;
  public int CityId;
  public String CityName;
  public int RegionId;
  public String RegionName;
  public String Address;
}
