package com.tellenix.model;

public class RegionModel {
    public String getId() { return null; }
    public void setId(String id) { }
    public String getCode() { return null; }
    public void setCode(String code) { }
    public String getName() { return null; }
    public void setName(String name) { }
}
