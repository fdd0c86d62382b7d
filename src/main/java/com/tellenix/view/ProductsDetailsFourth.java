/*
 * Detail screen the carousel opens when product_detail_layout is 4.
 */
package com.tellenix.view;

public class ProductsDetailsFourth extends ToolbarScreen {

    /** Set when the screen is reached from the cart. */
    public static boolean sIsCart;
}
