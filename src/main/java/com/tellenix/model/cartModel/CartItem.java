/*
 * Gson fills name, qty and price from the totals answer; the other fields stay 0 or null until
 * set, and MyCartAdapter reads imagelist, so it must be set before binding.
 */
package com.tellenix.model.cartModel;

import java.util.List;

/**
 * One line of the cart. Stock, salable quantity and images come from the item's
 * extension_attributes, which the cart screen reads from the raw answer.
 */
public class CartItem {

    private String name;
    /**
     * qty is boxed, so an answer without it leaves null.
     */
    private Double qty;
    private double price;
    /**
     * Plain ints, so items never given stock or salable quantity read as 0.
     */
    private int customStock;
    private int customQty;
    private List<ImageModel> imagelist;

    public String getName() {
        return name;
    }

    public Double getQty() {
        return qty;
    }

    public double getPrice() {
        return price;
    }

    public int getCustomStock() {
        return customStock;
    }

    public void setCustomStock(int customStock) {
        this.customStock = customStock;
    }

    public int getCustomQty() {
        return customQty;
    }

    public void setCustomQty(int customQty) {
        this.customQty = customQty;
    }

    public List<ImageModel> getImagelist() {
        return imagelist;
    }

    public void setImagelist(List<ImageModel> imagelist) {
        this.imagelist = imagelist;
    }
}
