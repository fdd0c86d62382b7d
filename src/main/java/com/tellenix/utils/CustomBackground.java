/*
 * Holds the app's colours as hex strings in shared static fields and applies them to text views
 * and check boxes. Every button background is built from one rounded, outlined shape, so all
 * buttons share its corner and stroke. The colours are mutable statics, so changing one affects
 * every view styled after the change but not views already styled.
 */
package com.tellenix.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

/**
 * The store's colours, price format and the backgrounds of its buttons and labels.
 */
public class CustomBackground {

    public static String mThemeColor = "#1E88E5";
    public static String mThemeColor1 = "#E53935";
    public static String mDKGrayColor = "#424242";
    public static String mNormalGray = "#757575";
    public static String mWhiteColor = "#FFFFFF";
    public static String mBlackColor = "#000000";
    /** Decimal places of every price shown. */
    public static String mPriceFormat = "2";

    /**
     * Sets text, typeface and a colour given as a hex string; Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse.
     */
    public static void setTextPropertyWithColor(TextView textView, String text, Typeface typeface, String color) {
        textView.setText(text);
        textView.setTypeface(typeface);
        textView.setTextColor(Color.parseColor(color));
    }

    /** A filled button in the theme colour with white text. */
    public static void setTextBackground(TextView textView, String text, Typeface typeface) {
        textView.setText(text);
        textView.setTypeface(typeface);
        textView.setTextColor(Color.parseColor(mWhiteColor));
        textView.setBackground(shape(mThemeColor, mThemeColor));
    }

    /** A white button outlined in the theme colour. */
    public static void setCouponButtonBackground(TextView textView) {
        textView.setBackground(shape(mWhiteColor, mThemeColor));
    }

    /** A white button outlined in the second theme colour. */
    public static void setBackgroundRedWhiteCombination(TextView textView) {
        textView.setBackground(shape(mWhiteColor, mThemeColor1));
    }

    /**
     * The caller's hex string colours the outline; the fill is always white.
     */
    public static void setCancelButtonBackground(TextView textView, String color) {
        textView.setBackground(shape(mWhiteColor, color));
    }

    public static void setCheckBoxColor(AppCompatCheckBox checkBox, String text, Typeface typeface) {
        checkBox.setText(text);
        checkBox.setTypeface(typeface);
        checkBox.setTextColor(Color.parseColor(mDKGrayColor));
        // Tints the box itself in the theme colour while its label stays dark grey.
        CompoundButtonCompat.setButtonTintList(checkBox, ColorStateList.valueOf(Color.parseColor(mThemeColor)));
    }

    /**
     * Each call builds a new drawable, so no two views share one background's state; the stroke is
     * 2 and the corner radius 4, both in pixels.
     */
    private static GradientDrawable shape(String fill, String stroke) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(fill));
        drawable.setStroke(2, Color.parseColor(stroke));
        drawable.setCornerRadius(4);
        return drawable;
    }
}
