package com.tellenix.model;

public class AddressDetails {
    private String mFname;
    private String mLname;
    private String mEmail;
    private String mMobileNumber;
    private String mStreet;
    private String mCity;
    private String mPinCode;
    private String mCountryName;
    private String mCountryId;
    private String mRegionName;
    private String mRegionId;
    private String mRegionCode;

    public void setmFname(String mFname) {
        this.mFname = mFname;
    }

    public void setmLname(String mLname) {
        this.mLname = mLname;
    }

    public void setmEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public void setmMobileNumber(String mMobileNumber) {
        this.mMobileNumber = mMobileNumber;
    }

    public void setmStreet(String mStreet) {
        this.mStreet = mStreet;
    }

    public void setmCity(String mCity) {
        this.mCity = mCity;
    }

    public void setmPinCode(String mPinCode) {
        this.mPinCode = mPinCode;
    }

    public void setmCountryName(String mCountryName) {
        this.mCountryName = mCountryName;
    }

    public void setmCountryId(String mCountryId) {
        this.mCountryId = mCountryId;
    }

    public void setmRegionName(String mRegionName) {
        this.mRegionName = mRegionName;
    }

    public void setmRegionId(String mRegionId) {
        this.mRegionId = mRegionId;
    }

    public void setmRegionCode(String mRegionCode) {
        this.mRegionCode = mRegionCode;
    }
}
