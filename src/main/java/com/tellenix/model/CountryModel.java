/*
 * One entry of the shop's country directory as Gson reads it; the annotations map the reply's
 * snake_case keys, and id is read under its own name.
 */
package com.tellenix.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A country of the shop with its regions.
 */
public class CountryModel {

    private String id;
    @SerializedName("full_name_locale")
    private String fullNameLocale;
    @SerializedName("available_regions")
    private List<RegionModel> availableRegions;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFullNameLocale() {
        return fullNameLocale;
    }

    public void setFullNameLocale(String fullNameLocale) {
        this.fullNameLocale = fullNameLocale;
    }

    public List<RegionModel> getAvailableRegions() {
        return availableRegions;
    }
}
