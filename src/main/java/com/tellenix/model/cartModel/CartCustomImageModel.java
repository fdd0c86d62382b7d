package com.tellenix.model.cartModel;

public class CartCustomImageModel {
    public void setFile(String file) { }
}
