/*
 * Holds the LiveData streams that screens observe: a random dua text, the five prayer times as
 * HH:mm strings, sunset and sunrise, today's date, the location and the home list. On creation it
 * loads a dua in the saved language and posts times for coordinates 0,0 today, so observers get
 * values before any location arrives. loadLocation later posts times for real coordinates and
 * stores the location only once, and refreshHome re-posts that stored location. Most setters use
 * postValue, so values arrive later on the main thread, while appendHomeItems assigns value
 * directly and so must be called on the main thread.
 */
package app.prayer.viewmodel

import android.util.Log
import androidx.fragment.app.CalculationMethods
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.date.DateComponents
import com.renralin.namozvaqti.AppIslam
import com.renralin.namozvaqti.model.HomeModel
import com.renralin.namozvaqti.model.LocModel
import com.renralin.namozvaqti.model.LocModelName
import com.renralin.namozvaqti.model.SalatModel
import com.renralin.namozvaqti.model.Sun
import app.location.Coordinates
import org.json.JSONArray
import app.databinding.PrayerTimes
import app.html.HtmlSpanParser
import com.renralin.namozvaqti.screen.layout.Home
import java.text.SimpleDateFormat
import java.util.Locale
import preferences.PreferenceHelper
import java.io.IOException
import java.util.Date
import kotlin.random.Random

class PrayerViewModel : ViewModel() {

    @get:JvmName("getAnimationFlag")
    val loading: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val ready: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    val status: MutableLiveData<String> by lazy { MutableLiveData() }
    val location: MutableLiveData<LocModel> by lazy { MutableLiveData() }
    val locationName: MutableLiveData<LocModelName> by lazy { MutableLiveData() }
    @get:JvmName("getSalatLiveData")
    val salat: MutableLiveData<SalatModel> by lazy { MutableLiveData() }
    /** The five HH:mm times, fajr to isha, that the Salat tab shows. */
    @get:JvmName("getTimesLiveData")
    val duaNames: MutableLiveData<ArrayList<String>> by lazy { MutableLiveData() }
    val message: MutableLiveData<String> by lazy { MutableLiveData() }
    val homeItems: MutableLiveData<ArrayList<HomeModel?>> by lazy { MutableLiveData() }
    @get:JvmName("getSunLiveData")
    val sun: MutableLiveData<Sun> by lazy { MutableLiveData() }
    private val times: MutableLiveData<Any> by lazy { MutableLiveData() }
    val details: MutableLiveData<String> by lazy { MutableLiveData() }


    init {
        loadDuaForLanguage()
        // These times for latitude and longitude 0.0 only fill the streams until loadLocation
        // posts times for a real place.
        postTimes(PrayerTimes(
            Coordinates(0.0, 0.0),
            DateComponents.fromDate(Date()),
            CalculationMethods.parameters(1)
        ))

    }


    override fun onCleared() {
        Log.d("KHSN", "Clearing view model")
    }

    /**
     * Appends to the current list in place and reassigns the same ArrayList so observers are
     * notified; the first call copies list into a new ArrayList. With 3 items held and 2 passed,
     * value holds 5 and "5" is logged.
     */
    fun appendHomeItems(list: List<HomeModel?>) {
        homeItems.apply {
            if (value != null) {
                val current = value
                current?.addAll(list)
                value = current
            } else {
                value = ArrayList(list)
            }
        }
        Log.e("DATA", homeItems.value!!.size.toString())
    }

    fun loadDuaForLanguage() {
        val sharedPrefs = PreferenceHelper.getPreferences(AppIslam.context)
        // A missing LANGUAGE key falls back to "uz", and any code other than uz, ru or en, such as
        // "de", loads the English file.
        val currentLanguage = sharedPrefs.getString("LANGUAGE", "uz")!!
        when (currentLanguage) {
            "uz" -> loadDua("dua_uz.json")
            "ru" -> loadDua("dua_ru.json")
            "en" -> loadDua("dua_en.json")
            else -> loadDua("dua_en.json")
        }
    }

    // Picks a random entry from the asset file and publishes its "details" text.
    fun loadDua(fileName: String) {
        // An IOException, such as a missing asset, yields null, and then nothing is posted to
        // details.
        val jsonString: String? = try {
            val inputStream = AppIslam.context.assets.open(fileName)
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            String(buffer, Charsets.UTF_8)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }

        jsonString?.let { json ->
            val jsonArray = JSONArray(json)
            val size = jsonArray.length()
            // The upper bound is exclusive, so a 4-entry array gives an index from 0 to 3; the
            // array needs at least one entry.
            val randomIndex = Random.nextInt(0, size)
            val randomObject = jsonArray.optJSONObject(randomIndex)
            val details = randomObject.optString("details")

            this.details.postValue(details)

        }
    }

    /** Posts the day's five times to the Salat tab's list and its sunset and sunrise to [sun]. */
    fun postTimes(prayerTimes: PrayerTimes) {
        val format = SimpleDateFormat("HH:mm", Locale.US)
        with(prayerTimes) {
            // Any null time is formatted as the current clock time, in the device's default time
            // zone, so the list always holds exactly five strings.
            duaNames.postValue(arrayListOf(fajrTime, dhuhrTime, asrTime, maghribTime, ishaTime).mapTo(ArrayList()) { format.format(it ?: Date()) })
            // Sun receives maghrib first, then sunrise, both as epoch milliseconds; a null time
            // falls back to now.
            sun.postValue(Sun((maghribTime ?: Date()).time, (sunriseTime ?: Date()).time))
        }
    }

    /** Publishes today's date (dd-MM-yyyy), which Settings hands on as "DATE". */
    fun loadMessage(home: Home) {
        message.postValue(SimpleDateFormat("dd-MM-yyyy", Locale.US).format(Date()))
    }

    /** Posts the day's times and, before any location fix, the given place, whose observer builds the current prayer. */
    fun loadLocation(home: Home, coordinates: Coordinates, date: DateComponents, parameters: HtmlSpanParser) {
        postTimes(PrayerTimes(coordinates, date, parameters))
        // Only the first coordinates are stored; later calls update the times but keep the stored
        // location.
        if (location.value == null) location.postValue(LocModel(coordinates.latitude, coordinates.longitude))
    }

    /** Re-posts the location so its observer recomputes today's times and current prayer. */
    fun refreshHome(home: Home) {
        // Does nothing while no location has been set.
        location.value?.let { location.postValue(it) }
    }
}
