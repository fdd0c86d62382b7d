package com.tellenix.model.customerModel;

public class CustomerProfile {
    public String getEmail() { return null; }
    public String getFirstname() { return null; }
    public String getLastname() { return null; }
}
