/*
 * A screen that adds nothing to ToolbarScreen's layout and toolbar.
 */
package com.tellenix.view;

public class CheckoutActivity extends ToolbarScreen {
}
