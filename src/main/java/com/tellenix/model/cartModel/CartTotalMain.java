package com.tellenix.model.cartModel;

import java.util.List;

public class CartTotalMain {
    public List<CartItem> getItems() { return null; }
    public double getSubtotal() { return 0; }
    public double getDiscountAmount() { return 0; }
    public double getShippingAmount() { return 0; }
    public double getTaxAmount() { return 0; }
    public double getBaseGrandTotal() { return 0; }
    public double getGrandTotal() { return 0; }
}
