/*
 * Detail screen the carousel opens when product_detail_layout is 5.
 */
package com.tellenix.view;

public class ProductDetailsFifthActivity extends ToolbarScreen {
}
