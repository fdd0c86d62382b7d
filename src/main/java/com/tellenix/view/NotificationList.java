/*
 * Another toolbar-only screen; all its behaviour comes from ToolbarScreen.
 */
package com.tellenix.view;

public class NotificationList extends ToolbarScreen {
}
