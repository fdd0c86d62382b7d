/*
 * Detail screen for layout 1 and for any unknown layout value.
 */
package com.tellenix.view;

public class ProductdetailActivity extends ToolbarScreen {

    /** Set when the screen is reached from the cart. */
    public static boolean sIsCart;
}
