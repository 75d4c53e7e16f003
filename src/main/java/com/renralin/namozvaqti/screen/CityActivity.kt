/*
 * Shows a searchable list of cities from the bundled city.json asset and hands taps to
 * CitySelectionListener. onCreate applies the theme stored in preferences, binds the layout by
 * hand, then blocks on loadCity so the list is filled before the adapter is created. loadCity puts
 * every parsed city into both cities and allCities, marking the one whose name matches the saved
 * city. Typing in the search field rebuilds cities in place from allCities, and the adapter, which
 * holds that same list, is told to redraw.
 */
package com.renralin.namozvaqti.screen

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.dialog.ActionClickListener
import app.databinding.SearchListBinding
import app.listeners.CityAdapter
import ads.AdManager
import ads.DataPreferenceUtils
import com.renralin.namozvaqti.R
import com.renralin.namozvaqti.model.City
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import java.io.IOException
import java.util.Locale

class CityActivity : AppCompatActivity() {

    lateinit var binding : SearchListBinding
    lateinit var cityListAdapter: CityAdapter

    /**
     * List the adapter displays; the search watcher clears and refills it, so it must stay the
     * same instance the adapter was given.
     */
    var cities: ArrayList<City> = ArrayList()
    /**
     * Full unfiltered list, the source that every search reads from.
     */
    var allCities: ArrayList<City> = ArrayList()

    /**
     * Name of the currently chosen city, used to mark one row as selected; CitySelectionListener
     * replaces it on each new choice.
     */
    var selectedCity: String = ""
    /**
     * Default index for the stored colour; 0, 1 and 2 pick green, blue and orange, and any other
     * value leaves the theme unchanged.
     */
    companion object { const val INITIAL_STATE = 0 }

    var adHelper = AdManager()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme must be set before the layout is inflated so the views pick up its attributes.
        if (getSharedPreferences("APPLICATION_DATA", Context.MODE_PRIVATE).getBoolean("DARK_THEME", false)) {
            when (getSharedPreferences("APPLICATION_DATA", Context.MODE_PRIVATE).getInt("PRIMARY_COLOR", INITIAL_STATE)) {
                INITIAL_STATE + 0 -> setTheme(R.style.ThemeDarkGreen)
                INITIAL_STATE + 1 -> setTheme(R.style.ThemeDarkBlue)
                INITIAL_STATE + 2 -> setTheme(R.style.ThemeDarkOrange)
            }
        }
        else {
            when (getSharedPreferences("APPLICATION_DATA", Context.MODE_PRIVATE).getInt("PRIMARY_COLOR", INITIAL_STATE)) {
                INITIAL_STATE + 0 -> setTheme(R.style.ThemeLightGreen)
                INITIAL_STATE + 1 -> setTheme(R.style.ThemeLightBlue)
                INITIAL_STATE + 2 -> setTheme(R.style.ThemeLightOrange)
            }
        }

        // Bind the layout views, failing on the first one that is missing
        val view = layoutInflater.inflate(R.layout.activity_city, null, false)
        val adConatiner = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ad_conatiner)
            ?: throw missingView(view, R.id.ad_conatiner)
        val appBarLayout = ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appBarLayout)
            ?: throw missingView(view, R.id.appBarLayout)
        val resultList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.cities)
            ?: throw missingView(view, R.id.cities)
        val collapsingToolbarLayout = ViewBindings.findChildViewById<CollapsingToolbarLayout>(view, R.id.collapsingToolbarLayout)
            ?: throw missingView(view, R.id.collapsingToolbarLayout)
        val searchInput = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.search)
            ?: throw missingView(view, R.id.search)
        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
            ?: throw missingView(view, R.id.toolbar)
        val root = view as CoordinatorLayout
        binding = SearchListBinding(root, adConatiner, appBarLayout, resultList, collapsingToolbarLayout, searchInput, toolbar)
        setContentView(root)

        binding.toolbar.setNavigationOnClickListener(ActionClickListener(this, 2))

       // runBlocking waits for loadCity, so cities is full when the adapter is built around it.
       runBlocking {
            loadCity()
            cityListAdapter = CityAdapter(this@CityActivity, cities,CitySelectionListener(this@CityActivity))
            binding.resultList.adapter = cityListAdapter
        }

        adHelper.showBanner(this, binding.searchLayout) // Use this line for use banner adds formate....

        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // Cleared on every change, then refilled according to the query length.
                cities.clear()

                when {
                    s.toString().isEmpty() -> {
                        cities.addAll(allCities)
                        cityListAdapter.notifyDataSetChanged()
                    }

                    // Queries of two or more characters match anywhere in the name, ignoring case;
                    // typing "Ta" keeps any city whose name contains "ta".
                    s.toString().length >= 2 && allCities.isNotEmpty() -> {
                        val query = s.toString().lowercase(Locale.ROOT)
                        val filteredCities = allCities.filter {
                            it.cityName.lowercase(Locale.ROOT).contains(query)
                        }

                        cities.addAll(filteredCities)
                        cityListAdapter.notifyDataSetChanged()
                    }

                    // One character, or no cities loaded: the emptied list is shown as such.
                    else -> cityListAdapter.notifyDataSetChanged()
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Builds the exception thrown when a required view id is absent from the inflated layout,
     * naming the id's resource.
     */
    private fun missingView(view: View, id: Int) =
        NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

    /**
     * Parses each object of the asset array into a City using its "city" and "file_name" fields,
     * flagging the one equal to the saved city name.
     */
    suspend fun loadCity() {
        val jsonString: String? = try {
            val inputStream = assets.open("city.json")
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()
            String(buffer)
        } catch (ex: IOException) {
            ex.printStackTrace()
            null
        }

        val citiesJson = JSONArray(jsonString)

        // The saved city name is read on the IO dispatcher and awaited before the loop, since the
        // selected flag depends on it.
        selectedCity = lifecycleScope.async(Dispatchers.IO) {
            DataPreferenceUtils(this@CityActivity).getCityName()
        }.await()

        for (i in 0 until citiesJson.length()) {
            citiesJson.getJSONObject(i).apply {

                optString("city").also {
                    cities.add(City(it, optString("file_name"), it == selectedCity))
                }
            }
        }

        // allCities gets the same City instances, so a selected flag changed through cities is
        // also seen in allCities.
        allCities.addAll(cities)
    }
}
