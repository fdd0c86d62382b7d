/*
 * Shows only the toolbar layout inherited from ToolbarScreen, adding nothing.
 */
package com.tellenix.view;

public class MyOrderdetails extends ToolbarScreen {
}
