/*
 * Shows the mosques around the user on a map. onCreate puts a map fragment into R.id.map and hands
 * a MapReadyCallback this activity, and the location listener methods then drive the search.
 * onLocationChanged reads the places JSON on the IO dispatcher and posts one MosqueMarkerTask per
 * place to the UI thread, then a DeferredAction. Any exception in that work, and any failed
 * location, goes to a ViolationRunnable on the UI thread. How many places are used is capped by
 * the size of markers.
 */
package com.renralin.namozvaqti.screen

import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.listeners2.DeferredAction
import app.listeners2.MapReadyCallback
import app.listeners2.MosqueMarkerTask
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.renralin.namozvaqti.R
import com.yayandroid.locationmanager.LocationManager
import com.yayandroid.locationmanager.configuration.LocationConfiguration
import com.yayandroid.locationmanager.listener.LocationListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.ApiClient
import org.json.JSONObject
import strictmode.ViolationRunnable
import java.net.URL
import kotlin.jvm.internal.Ref

/**
 * Map of the mosques near the user: once the map is ready (MapReadyCallback) the location is
 * fetched, the places service is asked for mosques nearby, and up to 20 become markers.
 */
class MosqueActivity : AppCompatActivity(), LocationListener {

    /**
     * Must be assigned before it is first read, or the read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var googleMap: GoogleMap
    /**
     * Its size caps the places used. If it is still null when a location arrives, the !! throws
     * inside the try and the error path runs instead.
     */
    @JvmField var markers: Array<MarkerOptions?>? = null
    /**
     * Built on first access, with the builder's defaults.
     */
    @JvmField val locationConfiguration: Lazy<LocationConfiguration> = lazy { LocationConfiguration.Builder().build() }
    @JvmField var locationManager: LocationManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mosque)
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        val mapFragment = SupportMapFragment.newInstance()
        // commitNow attaches the fragment right away rather than later, so it is in place before
        // getMapAsync is called on it.
        supportFragmentManager.beginTransaction().replace(R.id.map, mapFragment).commitNow()
        mapFragment.getMapAsync(MapReadyCallback(this))
    }

    override fun onLocationChanged(location: Location) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // readText blocks, which is why this runs on Dispatchers.IO. A missing "results"
                // array throws JSONException, and the catch below takes it.
                val places = JSONObject(URL(placesUrl(location)).readText()).getJSONArray("results")
                // With 25 results and 20 marker slots, 20 places are used. With 3 results, only 3
                // are used.
                for (i in 0 until minOf(places.length(), markers!!.size)) {
                    val place = places.getJSONObject(i)
                    val point = place.getJSONObject("geometry").getJSONObject("location")
                    // Each place is posted on its own with its index i. optString gives an empty
                    // string when name or vicinity is absent.
                    runOnUiThread(MosqueMarkerTask(this@MosqueActivity, Ref.BooleanRef(), i,
                        Ref.ObjectRef<LatLng?>().apply { element = LatLng(point.getDouble("lat"), point.getDouble("lng")) },
                        Ref.ObjectRef<String?>().apply { element = place.optString("name") },
                        Ref.ObjectRef<String?>().apply { element = place.optString("vicinity") }))
                }
                // Posted after every marker task from the same thread, so it runs after them in
                // the UI queue.
                runOnUiThread(DeferredAction(this@MosqueActivity, 0))
            } catch (e: Exception) {
                runOnUiThread(ViolationRunnable(this@MosqueActivity, e, 1))
            }
        }
    }

    override fun onLocationFailed(failType: Int) {
        // The fail type is written into the message, so it travels with the same error path as a
        // failed request.
        runOnUiThread(ViolationRunnable(this, Exception("location unavailable ($failType)"), 1))
    }

    /**
     * The query asks for type mosque within 5000 metres. Location is written as
     * "latitude,longitude", for example 41.3,69.2.
     */
    companion object {
        /** The places service's nearby search for mosques (on the app's server setting). */
        fun placesUrl(location: Location): String = ApiClient.baseUrl +
            "maps/api/place/nearbysearch/json?type=mosque&radius=5000&location=${location.latitude},${location.longitude}"
    }
}
