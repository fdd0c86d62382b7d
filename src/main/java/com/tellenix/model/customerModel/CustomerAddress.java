/*
 * Gson reads this from both the customer profile's addresses and the billing-address call;
 * CustomerController matches its id against the profile's default ids and copies the other fields
 * into AddressDetails.
 */
package com.tellenix.model.customerModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An address of the customer's address book on the shop.
 */
public class CustomerAddress {

    /**
     * A boxed Integer, so an absent id reads null; it is compared as text, "" + id, against the
     * profile's string defaults.
     */
    private Integer id;
    private String firstname;
    private String lastname;
    private String telephone;
    /**
     * Street lines in order; only the first is copied into AddressDetails.
     */
    private List<String> street;
    private String city;
    private String postcode;
    @SerializedName("country_id")
    private String countryId;
    private Region region;

    public Integer getId() {
        return id;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getTelephone() {
        return telephone;
    }

    public List<String> getStreet() {
        return street;
    }

    public String getCity() {
        return city;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getCountryId() {
        return countryId;
    }

    public Region getRegion() {
        return region;
    }

    /**
     * The address's region (state): its name, id and code.
     */
    public static class Region {

        private String region;
        /**
         * The region id arrives as text here, through the region_id key.
         */
        @SerializedName("region_id")
        private String regionId;
        @SerializedName("region_code")
        private String regionCode;

        public String getRegion() {
            return region;
        }

        public String getRegionId() {
            return regionId;
        }

        public String getRegionCode() {
            return regionCode;
        }
    }
}
