package app.prayer.viewmodel

import android.util.Log
import androidx.fragment.app.a1_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.t_2
import calendar.HijriDate
import com.renralin.namozvaqti.AppIslam
import com.renralin.namozvaqti.model.HomeModel
import com.renralin.namozvaqti.model.LocModel
import com.renralin.namozvaqti.model.LocModelName
import com.renralin.namozvaqti.model.SalatModel
import com.renralin.namozvaqti.model.Sun
import geo.Coordinates
import org.json.JSONArray
import app.databinding.PrayerTimes
import preference.PreferenceHelper
import java.io.IOException
import java.util.Date
import kotlin.random.Random

class PrayerViewModel : ViewModel() {

    val loading: t_2<Boolean> by lazy { t_2() }
    val ready: t_2<Boolean> by lazy { t_2() }

    val status: t_2<String> by lazy { t_2() }
    val location: t_2<LocModel> by lazy { t_2() }
    val locationName: t_2<LocModelName> by lazy { t_2() }
    val salat: t_2<SalatModel> by lazy { t_2() }
    val duaNames: t_2<ArrayList<String>> by lazy { t_2() }
    val message: t_2<String> by lazy { t_2() }
    val homeItems: t_2<ArrayList<HomeModel>> by lazy { t_2() }
    val sun: t_2<Sun> by lazy { t_2() }
    private val times: t_2<Any> by lazy { t_2() }
    private val details: t_2<String> by lazy { t_2() }


    init {
        // Runs on construction, so a dua text is chosen before any screen reads this model.
        loadDuaForLanguage()
        PrayerTimes(
            Coordinates(0.0, 0.0),
            HijriDate.fromDate(Date()),
            a1_2.d(1)
        )

    }


    override fun onCleared() {
        Log.d("KHSN", "Clearing view model")
    }

    fun appendHomeItems(list: ArrayList<HomeModel>) {
        homeItems.apply {
            if (d() != null) {
                val current = d()
                current?.addAll(list)
                j(current)
            } else {
                j(list)
            }
        }
        Log.e("DATA", homeItems.d()!!.size.toString())
    }

    fun loadDuaForLanguage() {
        val sharedPrefs = PreferenceHelper.getPreferences(AppIslam.context)
        // With no saved language the Uzbek file is used.
        val currentLanguage = sharedPrefs.getString("LANGUAGE", "uz")!!
        // Any language other than uz, ru or en falls back to the English file.
        when (currentLanguage) {
            "uz" -> loadDua("dua_uz.json")
            "ru" -> loadDua("dua_ru.json")
            "en" -> loadDua("dua_en.json")
            else -> loadDua("dua_en.json")
        }
    }

    // Picks a random entry from the asset file and publishes its "details" text.
    fun loadDua(fileName: String) {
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

        // If the asset cannot be read, nothing is published and details keeps its earlier value.
        jsonString?.let { json ->
            val jsonArray = JSONArray(json)
            val size = jsonArray.length()
            // The file must hold at least one entry: with size 0, nextInt(0, 0) throws. The upper
            // bound is exclusive, so 5 entries give an index of 0 to 4.
            val randomIndex = Random.nextInt(0, size)
            val randomObject = jsonArray.optJSONObject(randomIndex)
            // optString gives an empty string when the entry has no "details" key.
            val details = randomObject.optString("details")

            this.details.j(details)

        }
    }
}
