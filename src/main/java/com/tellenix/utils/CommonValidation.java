/*
 * Checks an address form field by field in a fixed order and reports only the first failure as a
 * short Toast, so the caller gets one true or false and the user sees one message at a time.
 */
package com.tellenix.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Toast;

import com.tellenix.model.AddressDetails;

/**
 * Checks what the user entered in a form before it is sent.
 */
public class CommonValidation {

    /**
     * The Toast is shown on this context from the constructor, not on the context passed to
     * addressValidation.
     */
    private Context mContext;

    public CommonValidation(Context context) {
        mContext = context;
    }

    /**
     * The first field that does not hold shows its message in a Toast, and false is returned. The
     * state is required only when isStateList says that it is chosen from the list.
     */
    public boolean addressValidation(Context context, AddressDetails address, boolean isStateList) {
        // Stays null while every check passes; the first failing branch sets it and skips the
        // rest, so an empty first name together with a bad email shows only the first-name
        // message.
        String messageKey = null;
        if (TextUtils.isEmpty(address.getmFname())) {
            messageKey = AppConstants.firstNameEmptyText;
        } else if (TextUtils.isEmpty(address.getmLname())) {
            messageKey = AppConstants.lastNameEmptyText;
        } else if (TextUtils.isEmpty(address.getmEmail()) || !Patterns.EMAIL_ADDRESS.matcher(address.getmEmail()).matches()) {
            messageKey = AppConstants.validEmailText;
        } else if (TextUtils.isEmpty(address.getmMobileNumber())) {
            messageKey = AppConstants.mobileEmptyText;
        } else if (TextUtils.isEmpty(address.getmStreet())) {
            messageKey = AppConstants.streetEmptyText;
        } else if (TextUtils.isEmpty(address.getmCity())) {
            messageKey = AppConstants.cityEmptyText;
        } else if (TextUtils.isEmpty(address.getmPinCode())) {
            messageKey = AppConstants.pincodeEmptyText;
        } else if (TextUtils.isEmpty(address.getmCountryId())) {
            messageKey = AppConstants.countryEmptyText;
        } else if (isStateList && TextUtils.isEmpty(address.getmRegionId())) {
            messageKey = AppConstants.stateEmptyText;
        }
        if (messageKey == null) {
            return true;
        }
        Toast.makeText(mContext, AppConstants.getTextString(context, messageKey), Toast.LENGTH_SHORT).show();
        return false;
    }
}
