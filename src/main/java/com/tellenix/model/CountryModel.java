package com.tellenix.model;

import java.util.List;

public class CountryModel {
    public String getId() { return null; }
    public void setId(String id) { }
    public String getFullNameLocale() { return null; }
    public void setFullNameLocale(String name) { }
    public List<RegionModel> getAvailableRegions() { return null; }
}
