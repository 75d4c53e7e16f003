package app.listeners2;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.renralin.namozvaqti.model.LocModel;
import com.renralin.namozvaqti.model.SalatModel;
import com.renralin.namozvaqti.model.Sun;
import com.renralin.namozvaqti.screen.QiblaActivity;
import com.renralin.namozvaqti.screen.layout.Home;
import com.renralin.namozvaqti.screen.layout.Salat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.android.material.navigation.NavigationBarView;

import app.compass.CompassSensor;
import app.databinding.PrayerTimes;
import app.date.DateComponents;
import app.html.HtmlSpanParser;
import app.location.Coordinates;
import app.prayer.GeocoderFactory;
import constants.IslamicConstants;

/**
 * Plays three roles. It sends compass updates to QiblaActivity, ignores a reselected bottom-nav
 * tab (MainActivity, kind 0), and onChanged() observes for Home (kind 2) or Salat (any other kind).
 * owner must match the cast.
 */
public final class ObserverCallback
  implements NavigationBarView.OnItemReselectedListener, CompassSensor.AzimuthListener, Observer<Object>
{
	public final int kind;
	public final Object owner;

	public ObserverCallback(Object object, int code) {
		this.kind = code;
		this.owner = object;
	}

	@Override
	public void updateCompassRotation(float azimuth) {
		final QiblaActivity qiblaActivity = (QiblaActivity) this.owner;
		float targetRotation = -azimuth;
		// Pivot type 1 with 0.5f rotates about the image centre. Angles are negated so the dial
		// turns against the heading, e.g. azimuth 30 turns it to -30.
		float previousRotation = -qiblaActivity.currentAzimuth;
		Animation rotateAnimation = new RotateAnimation(previousRotation, targetRotation, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		qiblaActivity.currentAzimuth = azimuth;
		long duration = 500L;
		rotateAnimation.setDuration(duration);
		rotateAnimation.setRepeatCount(0);
		rotateAnimation.setFillAfter(true);
		qiblaActivity.binding.compassImage.startAnimation(rotateAnimation);
		float qiblaDegree = qiblaActivity.preferences.getFloat("kiblat_derajat", 0.0f);
		// The needle turns with the dial, offset by the qibla bearing: with azimuth 30 and a stored
		// qibla of 120 it ends at 90.
		Animation rotateAnimation2 = new RotateAnimation(previousRotation + qiblaDegree, targetRotation + qiblaDegree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		qiblaActivity.currentAzimuth = azimuth;
		rotateAnimation2.setDuration(duration);
		rotateAnimation2.setRepeatCount(0);
		rotateAnimation2.setFillAfter(true);
		qiblaActivity.binding.kiblaImage.startAnimation(rotateAnimation2);
		// The qibla marker is only shown once a direction has been stored
		if (qiblaDegree > 0.0f) {
			qiblaActivity.binding.kiblaImage.setVisibility(View.VISIBLE);
		} else {
			// A stored angle of 0 or less hides the marker. The later GONE overrides INVISIBLE, so it
			// also takes no space.
			qiblaActivity.binding.kiblaImage.setVisibility(View.INVISIBLE);
			qiblaActivity.binding.kiblaImage.setVisibility(View.GONE);
		}
	}

	/** Reselecting the tab already shown changes nothing. */
	@Override
	public void onNavigationItemReselected(MenuItem item) {
	}

	/** Name of PrayerTimes' prayer index 1..7 (NONE, FAJR, SUNRISE, DHUHR, ASR, MAGHRIB, ISHA). */
	private static String prayerName(int index) {
		return new String[] { "NONE", "FAJR", "SUNRISE", "DHUHR", "ASR", "MAGHRIB", "ISHA" }[index - 1];
	}

	@Override
	public void onChanged(Object object) {
		switch (kind) {
			case 2: {
				Home home = (Home) owner;
				LocModel model = (LocModel) object;
				double latitude = model.getLatitude();
				double longitude = model.getLongitude();
				// Times are computed for the current date at the observed location.
				DateComponents dateComponents = DateComponents.fromDate(new Date());
				Coordinates coordinates = new Coordinates(latitude, longitude);
				Context context = home.requireContext();
				HtmlSpanParser parameters = new GeocoderFactory(context).build();
				home.requireContext().getSharedPreferences("SALAT_DATA", Context.MODE_PRIVATE).getBoolean("MADHAB", true);
				PrayerTimes prayerTimes = new PrayerTimes(coordinates, dateComponents, parameters);
				ArrayList<String> times = new ArrayList<>();
				// 24-hour format, e.g. "05:12". The list order Fajr, Dhuhr, Asr, Maghrib, Isha
				// must match the indices the Salat branch reads.
				String pattern = "HH:mm";
				Locale locale = Locale.getDefault();
				SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
				Date fajr = prayerTimes.getFajrTime();
				times.add(format.format(new Date(fajr.getTime())));
				locale = Locale.getDefault();
				format = new SimpleDateFormat(pattern, locale);
				Date dhuhr = prayerTimes.getDhuhrTime();
				times.add(format.format(new Date(dhuhr.getTime())));
				locale = Locale.getDefault();
				format = new SimpleDateFormat(pattern, locale);
				Date asr = prayerTimes.getAsrTime();
				times.add(format.format(new Date(asr.getTime())));
				locale = Locale.getDefault();
				format = new SimpleDateFormat(pattern, locale);
				Date maghrib = prayerTimes.getMaghribTime();
				times.add(format.format(new Date(maghrib.getTime())));
				locale = Locale.getDefault();
				format = new SimpleDateFormat(pattern, locale);
				Date isha = prayerTimes.getIshaTime();
				times.add(format.format(new Date(isha.getTime())));
				MutableLiveData<SalatModel> salatLiveData = home.getViewModel().getSalatLiveData();
				// Use the current prayer if it is a listed one, otherwise the next prayer
				salatLiveData.setValue(home.buildSalatModel(prayerName(java.util.Arrays.asList(IslamicConstants.salatNames).contains(prayerName(prayerTimes.currentPrayerIndex(
						new Date()))) ? prayerTimes.currentPrayerIndex(new Date()) : prayerTimes.currentPrayerIndexAlt(new Date())), prayerTimes));
				home.getViewModel().getTimesLiveData().setValue(times);
				MutableLiveData<Sun> sunLiveData = home.getViewModel().getSunLiveData();
				// Sun gets the Maghrib time first (the same value shown as Maghrib), then sunrise.
				Date sunset = prayerTimes.getMaghribTime();
				long l = sunset.getTime();
				Date sunrise = prayerTimes.getSunriseTime();
				long l2 = sunrise.getTime();
				Sun sun = new Sun(l, l2);
				sunLiveData.setValue(sun);
				break;
			}
			// list must hold at least five strings in the order built above, or get() throws
			// IndexOutOfBoundsException.
			default: {
				Salat salat = (Salat) owner;
				ArrayList list = (ArrayList) object;
				salat.getBinding().fajrRow.setAnchor((CharSequence) list.get(0));
				salat.getBinding().dhuhrRow.setAnchor((CharSequence) list.get(1));
				salat.getBinding().asrRow.setAnchor((CharSequence) list.get(2));
				salat.getBinding().maghribRow.setAnchor((CharSequence) list.get(3));
				salat.getBinding().ishaRow.setAnchor((CharSequence) list.get(4));
				break;
			}
		}
	}
}
