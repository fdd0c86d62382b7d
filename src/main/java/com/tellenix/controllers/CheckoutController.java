package com.tellenix.controllers;

import android.app.Activity;

import com.tellenix.model.AddressDetails;

public class CheckoutController {
    public CheckoutController(Activity activity) {
    }

    public void getCountries() {
    }

    public void addAddressCall(AddressDetails addressDetails, boolean isDefault) {
    }
}
