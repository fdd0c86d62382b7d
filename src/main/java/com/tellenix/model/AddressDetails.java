/*
 * Holds one address as plain strings, filled by the address form or rebuilt from the shop's
 * billing address, and turned to and from JSON by Gson. Under Gson's default field naming the
 * saved keys are the m-prefixed names, so renaming a field would stop older saved JSON filling it.
 */
package com.tellenix.model;

/**
 * An address as the address form and the cart keep it; saved as JSON under "billingAddress" and
 * "shippingAddress".
 */
public class AddressDetails {

    /**
     * Contact and street fields; mEmail is filled from the saved username when CustomerController
     * rebuilds the billing address.
     */
    private String mFname, mLname, mEmail, mMobileNumber, mStreet, mCity, mPinCode;
    /**
     * CheckoutController sends the country id and the region's name, id and code, never
     * mCountryName; every id, the region's included, is kept as text.
     */
    private String mCountryName, mCountryId, mRegionName, mRegionId, mRegionCode;

    public String getmFname() {
        return mFname;
    }

    public void setmFname(String mFname) {
        this.mFname = mFname;
    }

    public String getmLname() {
        return mLname;
    }

    public void setmLname(String mLname) {
        this.mLname = mLname;
    }

    public String getmEmail() {
        return mEmail;
    }

    public void setmEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getmMobileNumber() {
        return mMobileNumber;
    }

    public void setmMobileNumber(String mMobileNumber) {
        this.mMobileNumber = mMobileNumber;
    }

    public String getmStreet() {
        return mStreet;
    }

    public void setmStreet(String mStreet) {
        this.mStreet = mStreet;
    }

    public String getmCity() {
        return mCity;
    }

    public void setmCity(String mCity) {
        this.mCity = mCity;
    }

    public String getmPinCode() {
        return mPinCode;
    }

    public void setmPinCode(String mPinCode) {
        this.mPinCode = mPinCode;
    }

    public void setmCountryName(String mCountryName) {
        this.mCountryName = mCountryName;
    }

    public String getmCountryId() {
        return mCountryId;
    }

    public void setmCountryId(String mCountryId) {
        this.mCountryId = mCountryId;
    }

    public String getmRegionName() {
        return mRegionName;
    }

    public void setmRegionName(String mRegionName) {
        this.mRegionName = mRegionName;
    }

    public String getmRegionId() {
        return mRegionId;
    }

    public void setmRegionId(String mRegionId) {
        this.mRegionId = mRegionId;
    }

    public String getmRegionCode() {
        return mRegionCode;
    }

    public void setmRegionCode(String mRegionCode) {
        this.mRegionCode = mRegionCode;
    }
}
