/*
 * Detail screen the carousel opens when product_detail_layout is 2.
 */
package com.tellenix.view;

public class ProductsDetailsSecond extends ToolbarScreen {

    /** Set when the screen is reached from the cart. */
    public static boolean sIsCart;
}
