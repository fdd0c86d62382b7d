/*
 * Account screen with only the toolbar, opened by BaseActivity's callLogin.
 */
package com.tellenix.view;

public class AccountActivity extends ToolbarScreen {
}
