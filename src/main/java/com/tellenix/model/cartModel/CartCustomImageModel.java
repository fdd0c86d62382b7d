/*
 * MyCartAdapter appends file directly after the product media folder to build the image address.
 */
package com.tellenix.model.cartModel;

/**
 * A gallery image file of a product, relative to the shop's product media folder.
 */
public class CartCustomImageModel {

    private String file;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
