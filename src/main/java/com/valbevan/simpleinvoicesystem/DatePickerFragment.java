package com.valbevan.simpleinvoicesystem;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Date picker dialog. It opens on the year, month and day given in the arguments and reports the
 * picked date to the listener set with setCallBack.
 */
public class DatePickerFragment extends DialogFragment {

    OnDateSetListener ondateSet;

    public void setCallBack(OnDateSetListener ondate) {
        ondateSet = ondate;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int year = getArguments().getInt("year");
        int month = getArguments().getInt("month");
        int day = getArguments().getInt("day");
        return new DatePickerDialog(getActivity(), ondateSet, year, month, day);
    }
}
