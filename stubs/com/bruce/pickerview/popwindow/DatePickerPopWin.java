// Stand-in for the bruce pickerview library, which no registry here serves: a date picker that pops
// up from the bottom of the screen with day, month and year wheels and a cancel and a confirm button.
package com.bruce.pickerview.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Shows a date picker in a bottom-aligned Dialog that holds a row of cancel and confirm buttons
 * above three NumberPicker wheels for day, month and year. The builder's values go straight into
 * those views, and any not set stay zero or null, because this stub gives them no defaults.
 * Changing the month or year, and pressing confirm, shortens the day wheel to that month's length.
 * Confirm dismisses the dialog and then calls the listener. showPopWin must run before either
 * button is pressed, because both buttons use the dialog it creates.
 */
public class DatePickerPopWin {

    /**
     * Told the picked date when confirm is pressed: month counts from 1, dateDesc reads yyyy-MM-dd.
     */
    public interface OnDatePickedListener {
        void onDatePickCompleted(int year, int month, int day, String dateDesc);
    }

    public static class Builder {
        private final Context context;
        private final OnDatePickedListener listener;
        private String textConfirm;
        private String textCancel;
        private int btnTextSize;
        private int viewTextSize;
        private int colorCancel;
        private int colorConfirm;
        private int minYear;
        private int maxYear;

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder textConfirm(String textConfirm) {
            this.textConfirm = textConfirm;
            return this;
        }

        public Builder textCancel(String textCancel) {
            this.textCancel = textCancel;
            return this;
        }

        /** Button text size in sp. */
        public Builder btnTextSize(int btnTextSize) {
            this.btnTextSize = btnTextSize;
            return this;
        }

        /** Wheel text size in sp (shown from Android 10 on, where NumberPicker can change it). */
        public Builder viewTextSize(int viewTextSize) {
            this.viewTextSize = viewTextSize;
            return this;
        }

        public Builder colorCancel(int colorCancel) {
            this.colorCancel = colorCancel;
            return this;
        }

        public Builder colorConfirm(int colorConfirm) {
            this.colorConfirm = colorConfirm;
            return this;
        }

        public Builder minYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder maxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public DatePickerPopWin build() {
            return new DatePickerPopWin(this);
        }
    }

    private final OnDatePickedListener listener;
    private final NumberPicker dayPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker yearPicker;
    private final LinearLayout contentView;
    private Dialog dialog;

    /** Builds the wheels, set to today's date (kept within the years). */
    private DatePickerPopWin(Builder builder) {
        Context context = builder.context;
        listener = builder.listener;
        Calendar today = Calendar.getInstance();
        dayPicker = wheel(context, 1, 31, today.get(Calendar.DAY_OF_MONTH), builder.viewTextSize);
        monthPicker = wheel(context, 1, 12, today.get(Calendar.MONTH) + 1, builder.viewTextSize);
        yearPicker = wheel(context, builder.minYear, builder.maxYear, today.get(Calendar.YEAR), builder.viewTextSize);
        NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDays();
            }
        };
        monthPicker.setOnValueChangedListener(fitDays);
        yearPicker.setOnValueChangedListener(fitDays);
        fitDays();

        Button cancel = button(context, builder.textCancel, builder.colorCancel, builder.btnTextSize);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button confirm = button(context, builder.textConfirm, builder.colorConfirm, builder.btnTextSize);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setValue calls do not reach the listeners, so the day is fitted here too
                fitDays();
                int year = yearPicker.getValue();
                int month = monthPicker.getValue();
                int day = dayPicker.getValue();
                dialog.dismiss();
                listener.onDatePickCompleted(year, month, day,
                        String.format(Locale.US, "%04d-%02d-%02d", year, month, day));
            }
        });

        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout wheels = new LinearLayout(context);
        for (NumberPicker picker : new NumberPicker[]{dayPicker, monthPicker, yearPicker}) {
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(0xFFFFFFFF);
        contentView.addView(buttons);
        contentView.addView(wheels);
    }

    private static NumberPicker wheel(Context context, int min, int max, int value, int textSizeSp) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                    context.getResources().getDisplayMetrics()));
        }
        return picker;
    }

    private static Button button(Context context, String text, int color, int textSizeSp) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        button.setBackgroundColor(0x00000000);
        return button;
    }

    /** The day wheel ends at the length of the chosen month (a later day becomes the last one). */
    private void fitDays() {
        Calendar month = new GregorianCalendar(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * Shows the picker at the bottom of the activity's screen.
     */
    public void showPopWin(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
