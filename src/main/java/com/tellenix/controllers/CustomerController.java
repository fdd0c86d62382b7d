package com.tellenix.controllers;

import android.app.Activity;

import com.tellenix.model.AddressDetails;

public class CustomerController {
    public CustomerController(Activity activity) {
    }

    public void getInitialAddress() {
    }

    public void getInitialBillingAddress() {
    }

    public void addressUpdate(AddressDetails addressDetails, String idAddress, int storeId, int websiteId, boolean isDefault) {
    }
}
