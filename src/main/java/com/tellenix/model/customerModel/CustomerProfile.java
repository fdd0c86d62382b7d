/*
 * Gson reads default_billing and default_shipping as strings holding address ids, which
 * CustomerController compares with each address id turned into text.
 */
package com.tellenix.model.customerModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The signed-in customer as the shop answers it: saved under "customer_info" at sign-in.
 */
public class CustomerProfile {

    /**
     * email and the names are read under their own key names.
     */
    private String email;
    private String firstname;
    private String lastname;
    @SerializedName("default_billing")
    private String defaultBilling;
    @SerializedName("default_shipping")
    private String defaultShipping;
    /**
     * Must be present, as getInitialAddress calls isEmpty on it without a null check.
     */
    private List<CustomerAddress> addresses;

    public String getEmail() {
        return email;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getDefaultBilling() {
        return defaultBilling;
    }

    public String getDefaultShipping() {
        return defaultShipping;
    }

    public List<CustomerAddress> getAddresses() {
        return addresses;
    }
}
