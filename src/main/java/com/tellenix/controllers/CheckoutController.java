/*
 * Serves the add-address screen: the country directory comes in through ShopRequest, and a new or
 * changed address goes out as an update of the customer. The body is built in steps, addressJson
 * inside customerJson inside saveCustomer, and CustomerController reuses those static steps for
 * edits. Results come back only through the activity's callbacks, so the activity given must be an
 * AddaddressActivity or the casts throw.
 */
package com.tellenix.controllers;

import android.app.Activity;

import com.android.volley.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tellenix.model.AddressDetails;
import com.tellenix.model.CountryModel;
import com.tellenix.utils.MyApplication;
import com.tellenix.utils.SharedPreference;
import com.tellenix.utils.VolleyCallback;
import com.tellenix.view.AddaddressActivity;

import java.util.List;

/**
 * The address form's calls to the shop: the countries with their regions, and adding an address to
 * the signed-in customer's address book.
 */
public class CheckoutController {

    private Activity mActivity;

    public CheckoutController(Activity activity) {
        mActivity = activity;
    }

    public void getCountries() {
        // The cast runs before the request is sent, so a wrong activity type fails here rather
        // than inside a callback.
        final AddaddressActivity activity = (AddaddressActivity) mActivity;
        ShopRequest.send(mActivity, Request.Method.GET, "directory/countries", null, new VolleyCallback() {
            @Override
            public void Success(String result, int data) {
                // The TypeToken carries the list's element type past erasure, so Gson builds
                // CountryModel objects rather than maps.
                List<CountryModel> countryModels = MyApplication.getGsonInstance().fromJson(result, new TypeToken<List<CountryModel>>() {
                }.getType());
                activity.countrySuccess(countryModels);
            }

            @Override
            public void Failure(String result) {
                activity.countryFailure(result);
            }
        });
    }

    /**
     * Adds the address to the customer's address book, as the default shipping and billing address
     * when isDefault. A guest has no address book: the form goes on at once.
     */
    public void addAddressCall(AddressDetails addressDetails, boolean isDefault) {
        // "empty" is the saved value when no customer token exists, the same test ShopRequest and
        // MyCartController use.
        if (SharedPreference.getInstance().getString(mActivity, "customer_token").equals("empty")) {
            ((AddaddressActivity) mActivity).successResponse();
            return;
        }
        // The body sent is {"customer":{"addresses":[address]}}.
        saveCustomer((AddaddressActivity) mActivity, customerJson(addressJson(addressDetails, isDefault)));
    }

    /**
     * Sends the customer's changes; the shop adds an address without an id and replaces the one
     * with its id.
     */
    static void saveCustomer(final AddaddressActivity activity, JsonObject customer) {
        JsonObject body = new JsonObject();
        body.add("customer", customer);
        ShopRequest.send(activity, Request.Method.PUT, "customers/me", body.toString(), new VolleyCallback() {
            @Override
            public void Success(String result, int data) {
                activity.successResponse();
            }

            @Override
            public void Failure(String result) {
                activity.failureResponse(result);
            }
        });
    }

    /**
     * Wraps one address as the customer's only addresses entry; callers may add customer fields,
     * as addressUpdate adds store_id and website_id.
     */
    static JsonObject customerJson(JsonObject address) {
        JsonObject customer = new JsonObject();
        customer.add("addresses", new JsonArray());
        customer.getAsJsonArray("addresses").add(address);
        return customer;
    }

    /**
     * The address in the shop's form.
     */
    static JsonObject addressJson(AddressDetails addressDetails, boolean isDefault) {
        // Name, id and code all come from the form's chosen region and travel together in one
        // nested object.
        JsonObject region = new JsonObject();
        region.addProperty("region", addressDetails.getmRegionName());
        region.addProperty("region_id", addressDetails.getmRegionId());
        region.addProperty("region_code", addressDetails.getmRegionCode());
        JsonObject address = new JsonObject();
        address.addProperty("firstname", addressDetails.getmFname());
        address.addProperty("lastname", addressDetails.getmLname());
        address.addProperty("telephone", addressDetails.getmMobileNumber());
        // street is an array of lines; the form's single street field becomes its only line.
        address.add("street", new JsonArray());
        address.getAsJsonArray("street").add(addressDetails.getmStreet());
        address.addProperty("city", addressDetails.getmCity());
        address.addProperty("postcode", addressDetails.getmPinCode());
        address.addProperty("country_id", addressDetails.getmCountryId());
        address.add("region", region);
        // One flag sets both defaults, so this form cannot make an address the default for
        // shipping only.
        address.addProperty("default_shipping", isDefault);
        address.addProperty("default_billing", isDefault);
        return address;
    }
}
