/*
 * Builds an alert dialog with two number pickers side by side: the month, shown by its short name,
 * and the year, from ten years back to next year, both starting at today. Pressing Ok passes the
 * choice to the listener set beforehand; Cancel just closes the dialog.
 */
package calrenor.io.shivanicollege.Utils;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Picks a month and a year. The listener gets the month as 1-12 and day 0; its DatePicker is null.
 */
public class MonthYearPickerDialog extends DialogFragment {
    private static final int YEARS_BACK = 10;
    /**
     * May stay null, in which case the Ok handler does nothing.
     */
    private DatePickerDialog.OnDateSetListener listener;

    public void setListener(DatePickerDialog.OnDateSetListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar cal = Calendar.getInstance();

        final NumberPicker monthPicker = new NumberPicker(getActivity());
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // getShortMonths can return 13 entries, the last one empty, so it is cut to 12 to match
        // the 1-12 range; values 1 to 12 show entries 0 to 11 of this array.
        monthPicker.setDisplayedValues(Arrays.copyOf(new DateFormatSymbols().getShortMonths(), 12));
        // Calendar months run from 0 to 11, so 1 is added to match the picker's 1-12 values; for
        // example, March is 2 and shows as 3.
        monthPicker.setValue(cal.get(Calendar.MONTH) + 1);

        final NumberPicker yearPicker = new NumberPicker(getActivity());
        int year = cal.get(Calendar.YEAR);
        yearPicker.setMinValue(year - YEARS_BACK);
        yearPicker.setMaxValue(year + 1);
        yearPicker.setValue(year);

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setGravity(Gravity.CENTER);
        layout.addView(monthPicker);
        layout.addView(yearPicker);

        return new AlertDialog.Builder(getActivity())
                .setView(layout)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (listener != null) {
                            // Unlike DatePickerDialog, the month passed here is 1-based and the
                            // day is always 0, so listeners written for the standard dialog must
                            // not add 1 to the month.
                            listener.onDateSet(null, yearPicker.getValue(), monthPicker.getValue(), 0);
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .create();
    }
}
