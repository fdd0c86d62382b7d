/*
 * Toolbar-only screen; it adds nothing to ToolbarScreen's behaviour.
 */
package com.tellenix.view;

public class SplashView extends ToolbarScreen {
}
