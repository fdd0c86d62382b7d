/*
 * Reads and updates the signed-in customer for two screens: the cart, through getInitialAddress
 * and getInitialBillingAddress, and the address form, through addressUpdate. The address read
 * picks a shipping address and tells the cart whether a separate billing address exists. The
 * billing read turns the shop's address into an AddressDetails kept in settings, and addressUpdate
 * builds its body with CheckoutController's static helpers. Each method casts the held activity to
 * the screen it reports to, so a wrong one throws.
 */
package com.tellenix.controllers;

import android.app.Activity;

import com.android.volley.Request;
import com.google.gson.JsonObject;
import com.tellenix.model.AddressDetails;
import com.tellenix.model.customerModel.CustomerAddress;
import com.tellenix.model.customerModel.CustomerProfile;
import com.tellenix.utils.MyApplication;
import com.tellenix.utils.SharedPreference;
import com.tellenix.utils.VolleyCallback;
import com.tellenix.view.AddaddressActivity;
import com.tellenix.view.MyCartActivity;

/**
 * The signed-in customer's calls to the shop: the addresses for checkout (from the cart) and an
 * address change (from the address form).
 */
public class CustomerController {

    private Activity mActivity;

    public CustomerController(Activity activity) {
        mActivity = activity;
    }

    /**
     * The default shipping address (else the first) goes to checkout; type 1 when the default
     * billing address is another one.
     */
    public void getInitialAddress() {
        final MyCartActivity activity = (MyCartActivity) mActivity;
        ShopRequest.send(mActivity, Request.Method.GET, "customers/me", null, new VolleyCallback() {
            @Override
            public void Success(String result, int data) {
                CustomerProfile profile = MyApplication.getGsonInstance().fromJson(result, CustomerProfile.class);
                if (profile.getAddresses().isEmpty()) {
                    activity.noAddresses();
                    return;
                }
                // Starting at the first address means a profile whose default_shipping matches
                // nothing still yields one.
                CustomerAddress shipping = profile.getAddresses().get(0);
                for (CustomerAddress address : profile.getAddresses()) {
                    // The ids differ in type, a number here and a string in the profile, so the id
                    // becomes text first: default_shipping "7" picks the address with id 7.
                    if (("" + address.getId()).equals(profile.getDefaultShipping())) {
                        shipping = address;
                    }
                }
                // With shipping id 7, billing "9" gives type 1, while billing "7" or no billing
                // gives 0; after the fallback to the first address, the same comparison is made
                // against that address.
                boolean otherBilling = profile.getDefaultBilling() != null && !profile.getDefaultBilling().equals("" + shipping.getId());
                activity.initialAddressSuccess(shipping, otherBilling ? 1 : 0);
            }

            @Override
            public void Failure(String result) {
                activity.failureResponse(result);
            }
        });
    }

    /**
     * Saves the customer's default billing address as "billingAddress", then checkout goes on.
     */
    public void getInitialBillingAddress() {
        final MyCartActivity activity = (MyCartActivity) mActivity;
        ShopRequest.send(mActivity, Request.Method.GET, "customers/me/billingAddress", null, new VolleyCallback() {
            @Override
            public void Success(String result, int data) {
                CustomerAddress billing = MyApplication.getGsonInstance().fromJson(result, CustomerAddress.class);
                AddressDetails details = new AddressDetails();
                details.setmFname(billing.getFirstname());
                details.setmLname(billing.getLastname());
                // CustomerAddress has no email, so the saved username fills it.
                details.setmEmail(SharedPreference.getInstance().getString(activity, "username"));
                details.setmMobileNumber(billing.getTelephone());
                // Only the first street line is kept, as AddressDetails holds one street.
                details.setmStreet(billing.getStreet().get(0));
                details.setmCity(billing.getCity());
                details.setmPinCode(billing.getPostcode());
                // The country id also fills the name field, as CustomerAddress carries no country
                // name.
                details.setmCountryName(billing.getCountryId());
                details.setmCountryId(billing.getCountryId());
                details.setmRegionName(billing.getRegion().getRegion());
                details.setmRegionId("" + billing.getRegion().getRegionId());
                details.setmRegionCode(billing.getRegion().getRegionCode());
                SharedPreference.getInstance().saveString(activity, "billingAddress", MyApplication.getGsonInstance().toJson(details));
                // successResponse comes only after the save, so whatever follows can read
                // "billingAddress".
                activity.successResponse();
            }

            @Override
            public void Failure(String result) {
                activity.failureResponse(result);
            }
        });
    }

    /**
     * Replaces the customer's address idAddress on the shop with the form's address.
     */
    public void addressUpdate(AddressDetails addressDetails, String idAddress, int storeId, int websiteId, boolean isDefault) {
        JsonObject address = CheckoutController.addressJson(addressDetails, isDefault);
        // With the id set, saveCustomer's update replaces that stored address rather than adding
        // another.
        address.addProperty("id", idAddress);
        JsonObject customer = CheckoutController.customerJson(address);
        // store_id and website_id sit on the customer object, beside addresses, not inside the
        // address.
        customer.addProperty("store_id", storeId);
        customer.addProperty("website_id", websiteId);
        CheckoutController.saveCustomer((AddaddressActivity) mActivity, customer);
    }
}
