/*
 * Reuses the calendar dialog with a horizontal layout and no top offset.
 */
package com.study.heart.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.study.heart.R;

public class HorizontalCalendarDialogFragment extends CalendarDialogFragment {

    public HorizontalCalendarDialogFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Set before inflating so that styleWindow, which runs later in onStart, docks the window
        // at the very top edge.
        topMargin = 0;
        View view = inflater.inflate(R.layout.dialog_fragment_calendar_hor_layout, container);
        calendar = view.findViewById(R.id.calendar_view);
        super.refreshCalendar();
        return view;
    }

}
