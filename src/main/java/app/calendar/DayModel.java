/*
 * Holds one calendar day's timestamp and a selection value that starts at zero.
 */
package app.calendar;

public class DayModel {
    public int selection;

    public long timestamp;

    public DayModel(long aTimestamp) {
        this.selection = 0;
        this.timestamp = aTimestamp;
    }

}
