package com.tellenix.utils;

import android.content.Context;

import com.tellenix.model.AddressDetails;

public class CommonValidation {
    public CommonValidation(Context context) {
    }

    public boolean addressValidation(Context context, AddressDetails addressDetails, boolean isStateSpinner) {
        return false;
    }
}
