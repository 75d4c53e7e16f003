/*
 * Turns a tap on one calendar day into a date-selected callback by formatting that day's timestamp
 * with the stored formatter when the click arrives.
 */
package app.calendar;

import android.view.View;

import com.renralin.namozvaqti.views.calander.CalendarView;

import java.text.SimpleDateFormat;

public final class DayClickListener implements View.OnClickListener {
    public final CalendarAdapter adapter;

    public final SimpleDateFormat dateFormat;

    public final DayModel model;

    public DayClickListener(CalendarAdapter adapter, SimpleDateFormat dateFormat, DayModel model) {
        this.adapter = adapter;
        this.dateFormat = dateFormat;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        // Hands the clicked day's formatted date to the adapter's listener
        CalendarView.OnDateSelectedListener listener = this.adapter.getListener();
        // The long timestamp is boxed and formatted as epoch milliseconds. It is read at click
        // time, so a later change to the model's timestamp shows up in the string.
        listener.onDateSelected(this.dateFormat.format(this.model.timestamp));
    }

}
