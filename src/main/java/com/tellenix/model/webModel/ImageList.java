/*
 * Gson reads the medium_image_url and link keys into the m-prefixed fields; an answer without link
 * leaves getLink null.
 */
package com.tellenix.model.webModel;

import com.google.gson.annotations.SerializedName;

/**
 * One carousel image as the shop sends it, with the link that a tap follows.
 */
public class ImageList {

    @SerializedName("medium_image_url")
    private String mMediumImageUrl;
    @SerializedName("link")
    private Link mLink;

    public String getMediumImageUrl() {
        return mMediumImageUrl;
    }

    public Link getLink() {
        return mLink;
    }
}
