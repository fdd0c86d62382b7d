/*
 * Detail screen the carousel opens when product_detail_layout is 3.
 */
package com.tellenix.view;

public class ProductsDetailsThird extends ToolbarScreen {

    /** Set when the screen is reached from the cart. */
    public static boolean sIsCart;
}
