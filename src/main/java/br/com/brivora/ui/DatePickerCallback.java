/*
 * Shows a date picker preset to today and turns the chosen year, month and day into a Date for
 * onDateSelected.
 */
package br.com.brivora.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.widget.DatePicker;

import br.com.brivora.core.R;

import java.util.Calendar;
import java.util.Date;

public abstract class DatePickerCallback implements DatePickerDialog.OnDateSetListener {
    private Context context;

    public DatePickerCallback(Context context) {
        this.context = context;
    }

    public abstract void onDateSelected(Date date);

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.set keeps the current hour, minute and second, so the resulting Date carries
        // the time of day when the date was picked, not midnight. The month is zero-based in both
        // the picker and Calendar, so it passes through unchanged.
        calendar.set(year, month, day);
        onDateSelected(new Date(calendar.getTimeInMillis()));
    }

    public final void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            new DatePickerDialog(context, R.style.DatePickerDialogStyle, this,
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        } else {
            new DatePickerDialog(context, this, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        }
    }
}
