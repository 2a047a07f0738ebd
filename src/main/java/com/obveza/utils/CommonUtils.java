/*
 * Static helpers the screens share: toolbar title styling, reading the installed version, opening
 * a URL, short and long toasts, hiding the soft keyboard, and a few string checks and conversions.
 * None of them keeps state, so they can be called in any order.
 */
package com.obveza.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * Small helpers that the screens share.
 */
public class CommonUtils {

    /**
     * Sets a bold system typeface on the toolbar's title view (the project ships no font file).
     */
    public static void applyFontForToolbarTitle(Activity context, Toolbar toolbar) {
        // Only direct children of the toolbar are checked, and the title view is found by
        // comparing its text with getTitle(), so any other child TextView showing the same text is
        // made bold too.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView && ((TextView) view).getText().equals(toolbar.getTitle())) {
                ((TextView) view).setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
    }

    /**
     * The installed versionCode as text, or "" when the package cannot be read.
     */
    public static String getVersionCode(Context context) {
        try {
            // versionCode is turned into decimal text, e.g. a versionCode of 7 gives "7".
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void openInWeb(Context context, String url) {
        // If no installed app handles ACTION_VIEW for this URI, startActivity throws
        // ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void toastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void toastShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void toastLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused there is no window token to pass, so the keyboard is left as it is.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean checkPassWordAndConfirmPassword(String password, String confirmPassword) {
        // The comparison is exact and case-sensitive; a null password throws NullPointerException,
        // while a null confirmPassword just gives false.
        return password.equals(confirmPassword);
    }

    /**
     * A 10-digit mobile number, the rule LoginActivity applies to numbers.
     */
    public static boolean isValidMobile(String mobile) {
        // matches() must match the whole string, so "98765 43210", "+919876543210" and an 11-digit
        // number all fail.
        return mobile.matches("[0-9]{10}");
    }

    /**
     * "1".."12" to the short month name, e.g. "12" gives "Dec".
     */
    public static String getMonth(String month) {
        // getShortMonths() is zero-based, hence the minus 1: "1" gives index 0, "Jan".
        // Locale.ENGLISH keeps the names the same in any device language. "0" throws
        // ArrayIndexOutOfBoundsException, and non-numeric text throws NumberFormatException.
        return new DateFormatSymbols(Locale.ENGLISH).getShortMonths()[Integer.parseInt(month) - 1];
    }
}
