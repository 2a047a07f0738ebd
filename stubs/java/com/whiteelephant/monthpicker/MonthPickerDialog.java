/*
 * Stand-in for the month picker dialog of the com.whiteelephant "monthpicker" library, which no
 * package registry serves. Written from its callers in this app, it holds only what
 * ViewAllResultActivity uses: Builder(context, listener, year, month), setMinYear, setMaxYear,
 * setMaxMonth, build() and show(). The dialog has two wheels, a month (Jan-Dec) and a year within
 * the bounds; in the maximum year no month past the maximum month can be picked. OK hands the
 * pick to the listener with a 0-based month, as the library does.
 */
package com.whiteelephant.monthpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

public class MonthPickerDialog {

    public interface OnDateSetListener {
        /** selectedMonth is 0-based: January is 0. */
        void onDateSet(int selectedMonth, int selectedYear);
    }

    private final AlertDialog dialog;

    private MonthPickerDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnDateSetListener listener;
        private final int year;
        private final int month;
        private int minYear = 1900;
        private int maxYear = 2100;
        private int maxMonth = 11;

        /** year and month (0-based) are the ones selected when the dialog opens. */
        public Builder(Context context, OnDateSetListener listener, int year, int month) {
            this.context = context;
            this.listener = listener;
            this.year = year;
            this.month = month;
        }

        public Builder setMinYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        /** The last month (0-based) that can be picked in the maximum year. */
        public Builder setMaxMonth(int maxMonth) {
            this.maxMonth = maxMonth;
            return this;
        }

        public MonthPickerDialog build() {
            final NumberPicker monthPicker = new NumberPicker(context);
            monthPicker.setDisplayedValues(Arrays.copyOf(new DateFormatSymbols(Locale.US).getShortMonths(), 12));
            monthPicker.setMinValue(0);
            final NumberPicker yearPicker = new NumberPicker(context);
            yearPicker.setMinValue(minYear);
            yearPicker.setMaxValue(maxYear);
            yearPicker.setWrapSelectorWheel(false);
            yearPicker.setValue(Math.max(minYear, Math.min(maxYear, year)));
            monthPicker.setMaxValue(yearPicker.getValue() == maxYear ? maxMonth : 11);
            monthPicker.setValue(Math.max(0, Math.min(monthPicker.getMaxValue(), month)));
            yearPicker.setOnValueChangedListener((picker, oldVal, newVal) ->
                    monthPicker.setMaxValue(newVal == maxYear ? maxMonth : 11));

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            layout.addView(monthPicker, params);
            layout.addView(yearPicker, params);

            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setView(layout)
                    .setPositiveButton(android.R.string.ok, (d, which) ->
                            listener.onDateSet(monthPicker.getValue(), yearPicker.getValue()))
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
            return new MonthPickerDialog(dialog);
        }
    }
}
