package com.tellenix.model.cartModel;

import java.util.List;

public class ImageModel {
    public void setSku(String sku) { }
    public void setMediaGalleyEntries(List<CartCustomImageModel> entries) { }
}
