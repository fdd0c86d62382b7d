/*
 * Gson maps the totals answer's snake_case keys through the annotations; items and subtotal are
 * read under their own names.
 */
package com.tellenix.model.cartModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The cart's totals with its items, as the shop's totals call answers them.
 */
public class CartTotalMain {

    /**
     * MyCartController saves this list's size as "cart_count", so it counts lines, not units.
     */
    private List<CartItem> items;
    /**
     * Amounts are primitives, so a key missing from the answer leaves 0, as with the empty cart
     * used for guests without a cart.
     */
    private double subtotal;
    @SerializedName("discount_amount")
    private double discountAmount;
    @SerializedName("shipping_amount")
    private double shippingAmount;
    @SerializedName("tax_amount")
    private double taxAmount;
    @SerializedName("base_grand_total")
    private double baseGrandTotal;
    @SerializedName("grand_total")
    private double grandTotal;

    public List<CartItem> getItems() {
        return items;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public double getShippingAmount() {
        return shippingAmount;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public double getBaseGrandTotal() {
        return baseGrandTotal;
    }

    public double getGrandTotal() {
        return grandTotal;
    }
}
