/*
 * Shows a horizontal strip of day cells, one per DayModel: day of month, short month and short
 * weekday, tinted by selection, and reports a tapped day as a dd-MM-yyyy string.
 * onCreateViewHolder inflates each cell and DayViewHolder looks up its four views once.
 * onBindViewHolder builds a dd-MM-yyyy key from the model's timestamp, reads
 * PrayerScheduler.timesByDate for names, falls back to formatted text, and translates English
 * abbreviations with the language preference. The listener must be set for taps to do anything,
 * and the context passed in must be an Activity.
 */
package app.calendar

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ads.PrayerScheduler
import com.renralin.namozvaqti.AppIslam
import com.renralin.namozvaqti.R
import com.renralin.namozvaqti.views.calander.CalendarView
import app.date.DateComponents
import preferences.PreferenceHelper
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Items are read by adapter position, so changing the list needs the matching notify call; context
 * is cast to Activity on every bind.
 */
class CalendarAdapter(
    val items: ArrayList<DayModel>, val context: Context
) : RecyclerView.Adapter<CalendarAdapter.DayViewHolder>() {
    /**
     * While null, taps on a cell are ignored.
     */
    var listener: CalendarView.OnDateSelectedListener? = null
    /**
     * Read once when the adapter is built, with "uz" as default, so a later change to the
     * preference is not seen by this instance.
     */
    val language: String = PreferenceHelper.getPreferences(AppIslam.context).getString("LANGUAGE", "uz")!!

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        val model = items[position]

        // The cast throws ClassCastException if the adapter was built with a non-Activity context,
        // and the screen size is queried again on each bind.
        val display = (context as Activity).windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)

        // each day cell takes a seventh of the screen width
        holder.parentLayout.minimumWidth = (size.x / 7).toFloat().roundToInt()

        // No locale is given, so the default locale's abbreviations are used; the fallbacks below
        // split this output on spaces, index 0 being the day and index 2 the weekday, e.g. "05 Mar
        // Tue".
        val simpleDateFormat = SimpleDateFormat("dd MMM EEE")
        // The same formatter builds the lookup text here and the string sent to the listener on
        // tap.
        val f = SimpleDateFormat("dd-MM-yyyy")
        val dayText = f.format(model.timestamp)
        // Formatting and parsing again turns the timestamp into the start of that day in the
        // default time zone; parse with a ParsePosition returns null instead of throwing when the
        // text does not match.
        val d: Date? = dayText?.let { text ->
            val pos = ParsePosition(0)
            val simpledateformat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
            simpledateformat.parse(text, pos)
        }
        val dateComponents = DateComponents.from(d)
        // The key is dd-MM-yyyy, as the table's "date" holds. For example, month 3 becomes "03" in
        // the key.
        val monthNumber = String.format("%02d", dateComponents.month)
        // Day is padded to two digits and year is not, e.g. 5 March 2024 gives "05-03-2024".
        val key = "${String.format("%02d", dateComponents.day)}-$monthNumber-${dateComponents.year}"
        // When no entry exists for the key, the day, month and weekday fall back to values taken
        // from the timestamp and the month number.
        val timesEntry = PrayerScheduler.timesByDate[key]
        // With no entry, "05 Mar Tue".split(" ")[0] gives "05".
        holder.dateView.text = timesEntry?.monthDay ?: simpleDateFormat.format(model.timestamp).split(" ")[0]
        // The fallback is the month number, e.g. "03", which matches no branch below and so is
        // shown as digits rather than a name.
        var month = timesEntry?.month ?: monthNumber
        // Only the English three-letter abbreviations are mapped; any other text, including the
        // fallback month number, is kept as it is, and languages other than "uz" and "ru" use the
        // unprefixed strings.
        if (language == "uz") {
            month = when (month) {
                "Jan" -> AppIslam.context.getString(R.string.uz_month_short_1)
                "Feb" -> AppIslam.context.getString(R.string.uz_month_short_2)
                "Mar" -> AppIslam.context.getString(R.string.uz_month_short_3)
                "Apr" -> AppIslam.context.getString(R.string.uz_month_short_4)
                "May" -> AppIslam.context.getString(R.string.uz_month_short_5)
                "Jun" -> AppIslam.context.getString(R.string.uz_month_short_6)
                "Jul" -> AppIslam.context.getString(R.string.uz_month_short_7)
                "Aug" -> AppIslam.context.getString(R.string.uz_month_short_8)
                "Sep" -> AppIslam.context.getString(R.string.uz_month_short_9)
                "Oct" -> AppIslam.context.getString(R.string.uz_month_short_10)
                "Nov" -> AppIslam.context.getString(R.string.uz_month_short_11)
                "Dec" -> AppIslam.context.getString(R.string.uz_month_short_12)
                else -> month
            }
        } else if (language == "ru") {
            month = when (month) {
                "Jan" -> AppIslam.context.getString(R.string.ru_month_short_1)
                "Feb" -> AppIslam.context.getString(R.string.ru_month_short_2)
                "Mar" -> AppIslam.context.getString(R.string.ru_month_short_3)
                "Apr" -> AppIslam.context.getString(R.string.ru_month_short_4)
                "May" -> AppIslam.context.getString(R.string.ru_month_short_5)
                "Jun" -> AppIslam.context.getString(R.string.ru_month_short_6)
                "Jul" -> AppIslam.context.getString(R.string.ru_month_short_7)
                "Aug" -> AppIslam.context.getString(R.string.ru_month_short_8)
                "Sep" -> AppIslam.context.getString(R.string.ru_month_short_9)
                "Oct" -> AppIslam.context.getString(R.string.ru_month_short_10)
                "Nov" -> AppIslam.context.getString(R.string.ru_month_short_11)
                "Dec" -> AppIslam.context.getString(R.string.ru_month_short_12)
                else -> month
            }
        } else {
            month = when (month) {
                "Jan" -> AppIslam.context.getString(R.string.month_short_1)
                "Feb" -> AppIslam.context.getString(R.string.month_short_2)
                "Mar" -> AppIslam.context.getString(R.string.month_short_3)
                "Apr" -> AppIslam.context.getString(R.string.month_short_4)
                "May" -> AppIslam.context.getString(R.string.month_short_5)
                "Jun" -> AppIslam.context.getString(R.string.month_short_6)
                "Jul" -> AppIslam.context.getString(R.string.month_short_7)
                "Aug" -> AppIslam.context.getString(R.string.month_short_8)
                "Sep" -> AppIslam.context.getString(R.string.month_short_9)
                "Oct" -> AppIslam.context.getString(R.string.month_short_10)
                "Nov" -> AppIslam.context.getString(R.string.month_short_11)
                "Dec" -> AppIslam.context.getString(R.string.month_short_12)
                else -> month
            }
        }

        holder.monthView.text = month
        // Index 2 of "05 Mar Tue" is "Tue"; as with months, only English abbreviations are
        // translated below.
        var weekday = timesEntry?.weekDay ?: simpleDateFormat.format(model.timestamp).split(" ")[2]
        if (language == "uz") {
            weekday = when (weekday) {
                "Mon" -> AppIslam.context.getString(R.string.uz_weekday_short_1)
                "Tue" -> AppIslam.context.getString(R.string.uz_weekday_short_2)
                "Wed" -> AppIslam.context.getString(R.string.uz_weekday_short_3)
                "Thu" -> AppIslam.context.getString(R.string.uz_weekday_short_4)
                "Fri" -> AppIslam.context.getString(R.string.uz_weekday_short_5)
                "Sat" -> AppIslam.context.getString(R.string.uz_weekday_short_6)
                "Sun" -> AppIslam.context.getString(R.string.uz_weekday_short_7)
                else -> weekday
            }
        } else if (language == "ru") {
            weekday = when (weekday) {
                "Mon" -> AppIslam.context.getString(R.string.ru_weekday_short_1)
                "Tue" -> AppIslam.context.getString(R.string.ru_weekday_short_2)
                "Wed" -> AppIslam.context.getString(R.string.ru_weekday_short_3)
                "Thu" -> AppIslam.context.getString(R.string.ru_weekday_short_4)
                "Fri" -> AppIslam.context.getString(R.string.ru_weekday_short_5)
                "Sat" -> AppIslam.context.getString(R.string.ru_weekday_short_6)
                "Sun" -> AppIslam.context.getString(R.string.ru_weekday_short_7)
                else -> weekday
            }
        } else {
            weekday = when (weekday) {
                "Mon" -> AppIslam.context.getString(R.string.weekday_short_1)
                "Tue" -> AppIslam.context.getString(R.string.weekday_short_2)
                "Wed" -> AppIslam.context.getString(R.string.weekday_short_3)
                "Thu" -> AppIslam.context.getString(R.string.weekday_short_4)
                "Fri" -> AppIslam.context.getString(R.string.weekday_short_5)
                "Sat" -> AppIslam.context.getString(R.string.weekday_short_6)
                "Sun" -> AppIslam.context.getString(R.string.weekday_short_7)
                else -> weekday
            }
        }
        holder.dayView.text = weekday
        // A selection of 0 draws a plain grey cell; any other value draws light text on the
        // highlight drawable. Both branches set every color and background, so a recycled holder
        // does not keep the look of its previous day.
        if (model.selection == 0) {
            holder.dateView.setTextColor(context.getColor(R.color.grey_600))
            holder.monthView.setTextColor(context.getColor(R.color.grey_600))
            holder.dayView.setTextColor(context.getColor(R.color.grey_600))
            holder.parentLayout.setBackgroundColor(Color.TRANSPARENT)
        } else {
            holder.dateView.setTextColor(context.getColor(R.color.textColorLight))
            holder.monthView.setTextColor(context.getColor(R.color.textColorLight))
            holder.dayView.setTextColor(context.getColor(R.color.textColorLight))
            holder.parentLayout.setBackgroundResource(R.drawable.color_status_1)
        }

        // A new listener is set on each bind and captures this model, so a recycled cell reports
        // the date it now shows.
        holder.parentLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onDateSelected(f.format(model.timestamp))
            }
        })
    }

    /**
     * attachToRoot is false because RecyclerView adds the view itself; parent is still passed so
     * the layout params are resolved.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.horizontal_calendar_list_item, parent, false)
        return DayViewHolder(view)
    }

    /**
     * Being inner, each holder keeps a reference to the adapter; the view lookups run once per
     * holder, not on each bind.
     */
    inner class DayViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var dateView: TextView = view.findViewById(R.id.date)
        var monthView: TextView = view.findViewById(R.id.month)
        var dayView: TextView = view.findViewById(R.id.day)
        var parentLayout: LinearLayout = view.findViewById(R.id.parent)
    }

}
