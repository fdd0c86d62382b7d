package com.tellenix.model.customerModel;

import java.util.List;

public class CustomerAddress {
    public int getId() { return 0; }
    public String getFirstname() { return null; }
    public String getLastname() { return null; }
    public String getTelephone() { return null; }
    public List<String> getStreet() { return null; }
    public String getCity() { return null; }
    public String getPostcode() { return null; }
    public String getCountryId() { return null; }
    public Region getRegion() { return null; }

    public static class Region {
        public String getRegion() { return null; }
        public int getRegionId() { return 0; }
        public String getRegionCode() { return null; }
    }
}
