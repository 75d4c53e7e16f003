/*
 * Drives the home screen: it fills an activity-scoped PrayerViewModel from the launching intent,
 * shows today's date in the chosen language, styles and wires five shortcut tiles, and binds a
 * RecyclerView to the model's home items. Observers registered on the view lifecycle redraw parts
 * of the screen when the model changes. Location callbacks store the coordinates in the
 * "APPLICATION_DATA" preferences and pass them to LocationSyncer, whose city and country come back
 * through saveCityCountry. loadMore pages the feed with Retrofit and swaps in a new item list. The
 * view binding exists only between onCreateView and onDestroyView, so late callbacks read _binding
 * instead of binding.
 */
package com.renralin.namozvaqti.screen.layout

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.renralin.namozvaqti.AppIslam
import com.renralin.namozvaqti.R
import ads.AdManager
import ads.DataPreferenceUtils
import ads.PrayerScheduler
import app.databinding.FragmentHomeBinding
import app.databinding.PrayerTimes
import app.html.HtmlSpanParser
import app.home.HomeInterface
import app.types.HomeType
import com.renralin.namozvaqti.model.HomeResponse
import network.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.listeners.HomeAdapter
import app.listeners.ItemClickListener
import app.listeners.MenuClickListener
import app.listeners.NavigationClickListener
import app.listeners.ShareClickListener
import app.listeners.ShareImageClickListener
import app.listeners2.MusicContainerClickListener
import app.listeners2.ObserverCallback
import com.renralin.namozvaqti.app.navigation.DuaObserver
import app.prayer.viewmodel.PrayerViewModel
import app.quran.ui.HomeSalatObserver
import app.quran.ui.ScheduleObserver
import app.quran.ui.UiUpdateTask
import com.renralin.namozvaqti.model.HomeModel
import com.renralin.namozvaqti.model.LocModel
import com.renralin.namozvaqti.model.NamazTime
import com.renralin.namozvaqti.model.SalatModel
import com.bumptech.glide.Glide
import app.date.DateComponents
import theme.ThemeIconHelper
import preferences.PreferenceHelper
import observers.LocationNameObserver
import permissions.PermissionDialogHelper
import app.location.Coordinates
import dialogs.DialogCallbacks
import callbacks.LocationCallbacks
import callbacks.PermissionCallbacks
import constants.IslamicConstants
import city.CityCallbacks
import geocoding.LocationSyncer
import app.prayer.GeocoderFactory
import prefs.PreferencesReader
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements the location, permission, dialog, city and home callbacks, so every helper and
 * listener built with this fragment calls back into it.
 */
class Home : Fragment(), LocationCallbacks, PermissionCallbacks, DialogCallbacks, CityCallbacks, HomeInterface {

    /**
     * Backing field for the binding. It is null before onCreateView and after onDestroyView, and
     * reading binding at those times throws.
     */
    private var _binding: FragmentHomeBinding? = null
    val binding get() = _binding!!

    private lateinit var dataPreferenceUtils: DataPreferenceUtils
    /**
     * Makes the body of onDialogResult run at most once for each fragment instance.
     */
    private var dialogShown = false
    /**
     * True while a loadMore request is in flight, which blocks a second request. Both onResponse
     * and onFailure reset it.
     */
    private var feedLoading = false

    /**
     * Uses the activity as the store owner, so the model is shared with the activity's other
     * fragments and outlives this fragment's view. HtmlSpanParser is passed as the factory.
     */
    val viewModel: PrayerViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            HtmlSpanParser()
        )[PrayerViewModel::class.java]
    }

    val adapter: HomeAdapter by lazy {
        HomeAdapter(requireContext(), viewModel.homeItems.value as ArrayList<HomeModel>, this@Home)
    }

    /**
     * Null if the fragment has no activity when this is first read. The result is cached after
     * that first read.
     */
    private val permissionHelper: PermissionDialogHelper? by lazy {
        activity?.let { PermissionDialogHelper(it, this@Home) }
    }

    private val preferencesReader: PreferencesReader by lazy {
        PreferencesReader(requireContext())
    }

    @JvmField val adManager = AdManager()

    @SuppressLint("SetTextI18n", "MissingInflatedId", "CommitPrefEdits")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentHomeBinding.inflate(inflater, container, false)

        // Extras from the launching activity. Only when HOME_DATA is present are the status,
        // message and loading values also copied into the model.
        val items = requireActivity().intent.getParcelableArrayListExtra<HomeModel>("HOME_DATA")
        items?.let { homeData ->
            viewModel.appendHomeItems(homeData)
            viewModel.status.value = requireActivity().intent.getStringExtra("POST_ID")
            viewModel.message.value = requireActivity().intent.getStringExtra("DATE")
            viewModel.loading.value = requireActivity().intent.getBooleanExtra("ANIMATION", false)
        }

        // Formatting the current time to dd-MM-yyyy and parsing it back gives today's date at
        // midnight. With a ParsePosition, a failed parse returns null instead of throwing.
        val time = SimpleDateFormat("dd-MM-yyyy").format(System.currentTimeMillis())
        val date = SimpleDateFormat("dd-MM-yyyy" , Locale.getDefault()).parse(time , ParsePosition(0))

        val hijri = DateComponents.fromDate(date)

        // Zero-pads the day and month. For example, day 5 and month 3 give "05-03-" plus the year,
        // which is then used as the key into PrayerScheduler.timesByDate. times is null when no
        // entry has that key.
        val day = String.format("%02d", hijri.day)
        val month = String.format("%02d", hijri.month)
        val year = hijri.year

        val datePart = "$day-$month-$year"

        val times: NamazTime? = PrayerScheduler.timesByDate[datePart]

        // Falls back to "uz" when no language has been stored.
        val language = PreferenceHelper.getPreferences(requireContext()).getString("LANGUAGE", "uz")!!
        // Calendar.MONTH counts from 0, so index 0 selects the month_full_1 strings. "uz" and "ru"
        // use their own prefixed sets, and any other language uses the unprefixed set. For
        // example, day 7 with MONTH 2 gives "07 " followed by the month_full_3 text and the year.
        val dateText = "${String.format("%02d" ,  Calendar.getInstance().get(Calendar.DAY_OF_MONTH))} ${when (Calendar.getInstance().get(Calendar.MONTH)) {
            0 ->  if (language == "uz") getString(R.string.uz_month_full_1) else if (language == "ru" ) getString(R.string.ru_month_full_1) else getString(R.string.month_full_1)
            1 ->  if (language == "uz") getString(R.string.uz_month_full_2) else if (language == "ru" ) getString(R.string.ru_month_full_2) else getString(R.string.month_full_2)
            2 ->  if (language == "uz") getString(R.string.uz_month_full_3) else if (language == "ru" ) getString(R.string.ru_month_full_3) else getString(R.string.month_full_3)
            3 ->  if (language == "uz") getString(R.string.uz_month_full_4) else if (language == "ru" ) getString(R.string.ru_month_full_4) else getString(R.string.month_full_4)
            4 ->  if (language == "uz") getString(R.string.uz_month_full_5) else if (language == "ru" ) getString(R.string.ru_month_full_5) else getString(R.string.month_full_5)
            5 ->  if (language == "uz") getString(R.string.uz_month_full_6) else if (language == "ru" ) getString(R.string.ru_month_full_6) else getString(R.string.month_full_6)
            6 ->  if (language == "uz") getString(R.string.uz_month_full_7) else if (language == "ru" ) getString(R.string.ru_month_full_7) else getString(R.string.month_full_7)
            7 ->  if (language == "uz") getString(R.string.uz_month_full_8) else if (language == "ru" ) getString(R.string.ru_month_full_8) else getString(R.string.month_full_8)
            8 ->  if (language == "uz") getString(R.string.uz_month_full_9) else if (language == "ru" ) getString(R.string.ru_month_full_9) else getString(R.string.month_full_9)
            9 ->  if (language == "uz") getString(R.string.uz_month_full_10) else if (language == "ru" ) getString(R.string.ru_month_full_10) else getString(R.string.month_full_10)
            10 ->  if (language == "uz") getString(R.string.uz_month_full_11) else if (language == "ru" ) getString(R.string.ru_month_full_11) else getString(R.string.month_full_11)
            11 ->  if (language == "uz") getString(R.string.uz_month_full_12) else if (language == "ru" ) getString(R.string.ru_month_full_12) else getString(R.string.month_full_12)
            else -> { "" }
        }} ${Calendar.getInstance().get(Calendar.YEAR)}"

        binding.islamicDate.text = dateText

        // Every observer is tied to viewLifecycleOwner, so it detaches at onDestroyView and never
        // runs against a null binding.
        viewModel.locationName.observe(
            viewLifecycleOwner,
            LocationNameObserver(this@Home, 2)
        )

        viewModel.location.observe(
            viewLifecycleOwner,
            ObserverCallback(this@Home, 2)
        )

        viewModel.homeItems.observe(
            viewLifecycleOwner,
            ScheduleObserver(this@Home, 0)
        )

        viewModel.salat.observe(
            viewLifecycleOwner,
            HomeSalatObserver(this@Home)
        )

        viewModel.details.observe(
            viewLifecycleOwner,
            DuaObserver(this@Home)
        )

        // Clips each tile's content to its background outline, so icons and circle-cropped images
        // stay inside the tile shape.
        binding.dua.clipToOutline = true
        binding.qibla.clipToOutline = true
        binding.quran.clipToOutline = true
        binding.hadith.clipToOutline = true
        binding.mosque.clipToOutline = true

        val activityContext = activity
        // This whole block is skipped when the fragment has no activity, and that includes setting
        // the tile click listeners.
        val pref = activityContext?.getSharedPreferences("APPLICATION_DATA", Context.MODE_PRIVATE)
        pref?.let {
            // ICON_TYPE defaults to true, which selects tinted icons with 8dp padding. false keeps
            // 1dp padding and loads remote images with Glide instead.
            if (pref.getBoolean("ICON_TYPE", true)) {
                val theme = ThemeIconHelper(activityContext)
                // Converts dp to pixels and truncates. For example, at a density of 2.75, 8dp
                // becomes 22 px.
                val pxValue = (8 * theme.context.resources.displayMetrics.density).toInt()
                binding.quran.setPadding(pxValue, pxValue, pxValue, pxValue)
                binding.hadith.setPadding(pxValue, pxValue, pxValue, pxValue)
                binding.dua.setPadding(pxValue, pxValue, pxValue, pxValue)
                binding.mosque.setPadding(pxValue, pxValue, pxValue, pxValue)
                binding.qibla.setPadding(pxValue, pxValue, pxValue, pxValue)

                binding.quran.setColorFilter(theme.getIconColor())
                binding.hadith.setColorFilter(theme.getIconColor())
                binding.dua.setColorFilter(theme.getIconColor())
                binding.mosque.setColorFilter(theme.getIconColor())
                binding.qibla.setColorFilter(theme.getIconColor())
            } else {
                val theme = ThemeIconHelper(activityContext)
                // At a density of 2.75, 1dp becomes 2.75, which toInt truncates to 2 px.
                val pxValue = (1 * theme.context.resources.displayMetrics.density).toInt()
                binding.quran.setPadding(pxValue, pxValue, pxValue, pxValue)
                binding.hadith.setPadding(pxValue, pxValue, pxValue, pxValue)
                binding.dua.setPadding(pxValue, pxValue, pxValue, pxValue)
                binding.mosque.setPadding(pxValue, pxValue, pxValue, pxValue)
                binding.qibla.setPadding(pxValue, pxValue, pxValue, pxValue)

                // Glide loads each image asynchronously and circle-crops it into the tile,
                // replacing the drawable set in the layout.
                Glide.with(theme.context)
                    .load("https://p7.hiclipart.com/preview/581/767/812/noble-quran-the-holy-qur-an-text-translation-and-commentary-islam-the-complete-holy-quran-quran.jpg")
                    .circleCrop()
                    .into(binding.quran)

                Glide.with(theme.context)
                    .load("https://raiyanfoundation.com/wp-content/uploads/2018/05/hadith-regarding-ramadan-218x150.jpg")
                    .circleCrop()
                    .into(binding.hadith)

                Glide.with(theme.context)
                    .load("https://qph.fs.quoracdn.net/main-qimg-664fab58ccb2e973dc3c5333ea208ac4")
                    .circleCrop()
                    .into(binding.dua)

                Glide.with(theme.context)
                    .load("https://thumbs.dreamstime.com/b/close-up-wood-tasbih-quran-51945662.jpg")
                    .circleCrop()
                    .into(binding.mosque)

                Glide.with(theme.context)
                    .load("https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcRvLYbMT_uelEpEj70hDd7Dluu2SytiDXJOgNvKzNbycYWF6vYESQm7xpC8njN9H4n6Mn8&usqp=CAU")
                    .circleCrop()
                    .into(binding.qibla)
            }

            binding.qibla.setOnClickListener(NavigationClickListener(this@Home, activityContext, 1))

            binding.mosque.setOnClickListener(ShareClickListener(this@Home, activityContext, 1))

            binding.locationLayout.setOnClickListener(ItemClickListener(this@Home, activityContext, 1))

            binding.hadith.setOnClickListener(MenuClickListener(this@Home, activityContext, 1))

            binding.quran.setOnClickListener(MusicContainerClickListener(this@Home, 7))

            binding.dua.setOnClickListener(ShareImageClickListener(this@Home, activityContext, 2))
        }

        // The message is loaded only when neither the intent nor an earlier view of this
        // activity-scoped model has set it.
        if (viewModel.message.value == null) {
            CoroutineScope(Dispatchers.IO).launch { viewModel.loadMessage(this@Home) }
        }

        // The single null entry is the placeholder row. loadMore later drops it with filterNotNull
        // and appends a new one after each page.
        if (viewModel.homeItems.value == null) {
            val values = ArrayList<HomeModel?>()
            values.add(null)
            viewModel.appendHomeItems(values)
        }
        binding.homeRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.homeRecycler.adapter = adapter

        val gregorianDate = Date()
        val hijriDate = DateComponents.fromDate(gregorianDate)
        val coordinates = Coordinates(0.0, 0.0)
        val geocoderFactory = GeocoderFactory(requireContext()).create()

        // lifecycleScope follows the fragment, not its view, so this load is cancelled only when
        // the fragment is destroyed. The work runs on the IO dispatcher.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.loadLocation(
                this@Home,
                coordinates,
                hijriDate,
                geocoderFactory
            )
        }

        // lateinit, so any read before onCreateView reaches this line throws.
        dataPreferenceUtils = DataPreferenceUtils(requireContext())

        return _binding?.root
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references. Code that runs after this point must use _binding.
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // Refreshes the home data on the IO dispatcher every time the fragment resumes, and not
        // only on first creation.
        lifecycleScope.launch(Dispatchers.IO) { viewModel.refreshHome(this@Home) }

        viewModel.loadDuaForLanguage()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs once the view exists. It reports the screen to the ad manager and starts the
        // permission flow if a helper could be built.
        adManager.onNavigated(requireActivity(), 0, "")
        permissionHelper?.start()
    }

    @SuppressLint("CommitPrefEdits")
    override suspend fun saveCityCountry(city: String?, country: String?) {
        requireContext().apply {
            getSharedPreferences("APPLICATION_DATA", Context.MODE_PRIVATE)
                .edit().putString("CITY", city).apply()
            getSharedPreferences("APPLICATION_DATA", Context.MODE_PRIVATE)
                .edit().putString("COUNTRY", country).apply()
        }
        activity?.runOnUiThread(UiUpdateTask(this, city, country, 0))
    }

    override fun onProcessTypeChanged(processType: Int) {
        Log.e("onProcessTypeChanged", processType.toString())
    }

    override fun onDialogResult(result: String?) {
        // Only the first result gets past this check. Later results are ignored.
        if (!dialogShown) {
            dialogShown = true
            if (activity != null && permissionHelper != null) {
                val postId = viewModel.status.value
            }
        }
    }

    /**
     * Maps a prayer name to its position in IslamicConstants.salatNames: 0 fajr, 1 dhuhr, 2 asr, 3
     * maghrib, 4 isha. It formats that prayer's time as HH:mm under Locale.US, which keeps the
     * digits ASCII. For example, a fajr time of 05:12 gives SalatModel("05:12", fajr text plus " "
     * plus time_of text). An unknown name gives two empty strings. The !! throws if the matching
     * time is null.
     */
    fun buildSalatModel(name: String, prayerTimes: PrayerTimes): SalatModel =
        when (name) {
            IslamicConstants.salatNames[0] -> {
                val nameEn = requireContext().getString(R.string.fajr)
                val timeEn = requireContext().getString(R.string.time_of)
                val timeValue = SimpleDateFormat("HH:mm", Locale.US)
                    .format(Date(prayerTimes.fajrTime!!.time))
                SalatModel(timeValue, "$nameEn $timeEn")
            }
            IslamicConstants.salatNames[1] -> {
                val nameEn = requireContext().getString(R.string.dhuhr)
                val timeEn = requireContext().getString(R.string.time_of)
                val timeValue = SimpleDateFormat("HH:mm", Locale.US)
                    .format(Date(prayerTimes.dhuhrTime!!.time))
                SalatModel(timeValue, "$nameEn $timeEn")
            }
            IslamicConstants.salatNames[2] -> {
                val nameEn = requireContext().getString(R.string.asr)
                val timeEn = requireContext().getString(R.string.time_of)
                val timeValue = SimpleDateFormat("HH:mm", Locale.US)
                    .format(Date(prayerTimes.asrTime!!.time))
                SalatModel(timeValue, "$nameEn $timeEn")
            }
            IslamicConstants.salatNames[3] -> {
                val nameEn = requireContext().getString(R.string.magrib)
                val timeEn = requireContext().getString(R.string.time_of)
                val timeValue = SimpleDateFormat("HH:mm", Locale.US)
                    .format(Date(prayerTimes.maghribTime!!.time))
                SalatModel(timeValue, "$nameEn $timeEn")
            }
            IslamicConstants.salatNames[4] -> {
                val nameEn = requireContext().getString(R.string.isha)
                val timeEn = requireContext().getString(R.string.time_of)
                val timeValue = SimpleDateFormat("HH:mm", Locale.US)
                    .format(Date(prayerTimes.ishaTime!!.time))
                SalatModel(timeValue, "$nameEn $timeEn")
            }
            else -> SalatModel("", "")
        }

    override fun onProviderDisabled(provider: String?) {
        Log.e("onProviderDisabled", provider.toString())
    }

    override fun onProviderEnabled(provider: String?) {
        Log.e("onProviderEnabled", provider.toString())
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        Log.e("onStatusChanged", provider.toString())
    }


    override fun onLocationFailed(type: Int) {
        Log.e("onLocationFailed", type.toString())
    }

    /**
     * A null location is ignored. So is a fix that arrives after onDestroyView, in which case
     * nothing is saved or synced.
     */
    override fun onLocationChanged(location: Location?) {
        location?.let { loc ->
            _binding?.let { currentBinding ->
                currentBinding.apply {
                    // Shows the location icon in place of the progress spinner once a fix arrives.
                    locLogo.visibility = View.VISIBLE
                    locProg.visibility = View.GONE
                }

                // Uses the LiveData value setter, so this callback is expected to run on the main
                // thread.
                viewModel.location.value = LocModel(loc.latitude, loc.longitude)

                // Unconfined starts the coroutine at once on the calling thread. The coordinates
                // are stored as strings because the preferences are read back with getString.
                CoroutineScope(Dispatchers.Unconfined).launch {
                    loc.latitude.let {
                        requireContext().getSharedPreferences(
                            "APPLICATION_DATA", Context.MODE_PRIVATE
                        ).edit().putString("LATITUDE", it.toString()).apply()
                    }
                    loc.longitude.let {
                        requireContext().getSharedPreferences(
                            "APPLICATION_DATA", Context.MODE_PRIVATE
                        ).edit().putString("LONGITUDE", it.toString()).apply()
                    }

                    // Resolves the coordinates through LocationSyncer, which can later call
                    // saveCityCountry on this fragment.
                    LocationSyncer(requireContext(), this@Home)
                        .sync(loc.latitude, loc.longitude)
                }

                // ready becomes false when it was null and true when it held any value. For
                // example, the first fix with ready null sets it to false, and the next fix sets
                // it to true.
                viewModel.ready.value = viewModel.ready.value != null
            }
        }
    }

    /**
     * Asks the feed server for the page after the item with id lastId (the last loaded item when
     * the loading row asks) and puts it before the loading row; an empty page ends the feed.
     */
    override fun loadMore(lastId: String) {
        val items = viewModel.homeItems.value ?: return
        // Nothing is requested while a page is loading or after the END item has been appended.
        if (feedLoading || items.lastOrNull()?.type == HomeType.END) return
        feedLoading = true
        // Uses lastId if it is numeric. Otherwise it falls back to the id of the last non-null
        // item, and then to 0. For example, "" with items [id 12, null] gives 12.
        val after = lastId.toIntOrNull() ?: items.lastOrNull { it != null }?.id ?: 0
        ApiClient.getApiService()?.getHome(after)?.enqueue(object : Callback<HomeResponse> {
            override fun onResponse(call: Call<HomeResponse>, response: Response<HomeResponse>) {
                // Retrofit calls these callbacks on the Android main thread, so the LiveData
                // setter below is allowed.
                feedLoading = false
                // A null body or null data counts as an empty page.
                val page = response.body()?.data.orEmpty()
                // Rebuilds the list from the current value rather than from the one read at
                // request time, dropping the null loading row.
                val list = ArrayList<HomeModel?>(viewModel.homeItems.value.orEmpty().filterNotNull() + page)
                // Appends exactly one trailing entry. For example, [A, B, null] plus page [C]
                // becomes [A, B, C, null], while an empty page gives [A, B, END].
                list.add(if (page.isEmpty()) HomeModel(id = after, type = HomeType.END) else null)
                // Assigning a new list, instead of changing the old one, is what notifies the
                // homeItems observers.
                viewModel.homeItems.value = list
            }

            override fun onFailure(call: Call<HomeResponse>, t: Throwable) {
                // The list is left unchanged, so the loading row stays and a later call can try
                // again.
                feedLoading = false
            }
        })
    }

    override fun onPermissionGranted(granted: Boolean) {
        Log.e("onPermissionGranted", granted.toString())
    }

    companion object {

        internal const val INITIAL_STATE = 0
    }

}
