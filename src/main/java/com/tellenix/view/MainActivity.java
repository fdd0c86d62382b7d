/*
 * Main screen; the tests start it to reach the cart and carousel.
 */
package com.tellenix.view;

public class MainActivity extends ToolbarScreen {
}
