/*
 * Gson fills mediaGalleyEntries from the media_gallery_entries key; MyCartAdapter reads only the
 * first entry of an item's first ImageModel, and only when the item has one.
 */
package com.tellenix.model.cartModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An entry of an item's "image" extension attribute: the product's sku and its gallery files.
 */
public class ImageModel {

    /**
     * Read under its own key, "sku".
     */
    private String sku;
    @SerializedName("media_gallery_entries")
    private List<CartCustomImageModel> mediaGalleyEntries;

    public void setSku(String sku) {
        this.sku = sku;
    }

    public List<CartCustomImageModel> getMediaGalleyEntries() {
        return mediaGalleyEntries;
    }

    public void setMediaGalleyEntries(List<CartCustomImageModel> mediaGalleyEntries) {
        this.mediaGalleyEntries = mediaGalleyEntries;
    }
}
