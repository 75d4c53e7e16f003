package app.listeners2;

import android.content.Context;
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

import app.compass.CompassSensor;
import app.config.PrayerConfig;
import app.prayer.GeocoderFactory;
import r8.v0_2;

/**
 * Plays three roles. It sends compass updates to QiblaActivity, and b() observes for Home (kind 2)
 * or Salat (any other kind). owner must match the cast.
 */
public final class ObserverCallback
  implements g8.f.b_2, CompassSensor.AzimuthListener, androidx.lifecycle.u_2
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
		final int defaultValue = QiblaActivity.DEFAULT_VALUE;
		float targetRotation = -azimuth;
		// Pivot type 1 with 0.5f rotates about the image centre. Angles are negated so the dial
		// turns against the heading, e.g. azimuth 30 turns it to -30.
		Animation rotateAnimation = new RotateAnimation(-qiblaActivity.currentAzimuth, targetRotation, 1, 0.5f, 1, 0.5f);
		qiblaActivity.currentAzimuth = azimuth;
		long duration = 500L;
		rotateAnimation.setDuration(duration);
		rotateAnimation.setRepeatCount(0);
		rotateAnimation.setFillAfter(true);
		qiblaActivity.binding.compassImage.startAnimation(rotateAnimation);
		float qiblaDegree = qiblaActivity.preferences.getFloat("kiblat_derajat", 0.0f);
		// currentAzimuth already holds the new heading, so with azimuth 30 and a stored qibla of
		// 120 this runs from 90 to -30.
		Animation rotateAnimation2 = new RotateAnimation(-qiblaActivity.currentAzimuth + qiblaDegree, targetRotation, 1, 0.5f, 1, 0.5f);
		qiblaActivity.currentAzimuth = azimuth;
		rotateAnimation2.setDuration(duration);
		rotateAnimation2.setRepeatCount(0);
		rotateAnimation2.setFillAfter(true);
		qiblaActivity.binding.kiblaImage.startAnimation(rotateAnimation2);
		// The qibla marker is only shown once a direction has been stored
		if (qiblaDegree > 0.0f) {
			qiblaActivity.binding.kiblaImage.setVisibility(0);
		} else {
			// A stored angle of 0 or less hides the marker. The later 8 (GONE) overrides 4, so it
			// also takes no space.
			qiblaActivity.binding.kiblaImage.setVisibility(4);
			qiblaActivity.binding.kiblaImage.setVisibility(8);
		}
	}

	@Override
	public void b(Object object) {
		switch (kind) {
			case 2: {
				Home home = (Home) owner;
				LocModel model = (LocModel) object;
				final int lastFetchTime = Home.INITIAL_STATE;
				double latitude = model.getLatitude();
				double longitude = model.getLongitude();
				// Times are computed for the current date at the observed location.
				h4.a_2 dateComponents = h4.a_2.a(new Date());
				v0_2 coordinates = new v0_2(latitude, longitude);
				Context context = home.b0();
				k8.e_2 parameters = new GeocoderFactory(context).build();
				home.b0().getSharedPreferences("SALAT_DATA", 0).getBoolean("MADHAB", true);
				m3.a_2 prayerTimes = new m3.a_2(coordinates, dateComponents, parameters);
				ArrayList<String> times = new ArrayList<>();
				// 24-hour format, e.g. "05:12". The list order Fajr, Dhuhr, Asr, Maghrib, Isha
				// must match the indices the Salat branch reads.
				String pattern = "HH:mm";
				Locale locale = Locale.getDefault();
				SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
				Date fajr = (Date) prayerTimes.d;
				times.add(format.format(new Date(fajr.getTime())));
				locale = Locale.getDefault();
				format = new SimpleDateFormat(pattern, locale);
				Date dhuhr = (Date) prayerTimes.f;
				times.add(format.format(new Date(dhuhr.getTime())));
				locale = Locale.getDefault();
				format = new SimpleDateFormat(pattern, locale);
				Date asr = (Date) prayerTimes.g;
				times.add(format.format(new Date(asr.getTime())));
				locale = Locale.getDefault();
				format = new SimpleDateFormat(pattern, locale);
				Date maghrib = (Date) prayerTimes.h;
				times.add(format.format(new Date(maghrib.getTime())));
				locale = Locale.getDefault();
				format = new SimpleDateFormat(pattern, locale);
				Date isha = (Date) prayerTimes.i;
				times.add(format.format(new Date(isha.getTime())));
				androidx.lifecycle.t_2<SalatModel> salatLiveData = home.getViewModel().getSalatLiveData();
				PrayerConfig prayerConfig = PrayerConfig.INSTANCE;
				// Use the current prayer if it is a listed one, otherwise the next prayer
				salatLiveData.j(home.buildSalatModel(android.support.v4.media.a_2.h(PrayerConfig.listedPrayers.contains(android.support.v4.media.a_2.h(m3.a_2.a(prayerTimes,
						null, 1))) ? m3.a_2.a(prayerTimes, null, 1) : m3.a_2.d(prayerTimes, null, 1)), prayerTimes));
				home.getViewModel().getTimesLiveData().j(times);
				androidx.lifecycle.t_2<Sun> sunLiveData = home.getViewModel().getSunLiveData();
				// Sun gets field h first, the same value shown as Maghrib, then field e second.
				Date sunset = (Date) prayerTimes.h;
				long l = sunset.getTime();
				Date sunrise = (Date) prayerTimes.e;
				long l2 = sunrise.getTime();
				Sun sun = new Sun(l, l2);
				sunLiveData.j(sun);
				break;
			}
			// list must hold at least five strings in the order built above, or get() throws
			// IndexOutOfBoundsException.
			default: {
				Salat salat = (Salat) owner;
				ArrayList list = (ArrayList) object;
				final int lastFetchTime = Salat.DEFAULT_INDEX;
				salat.binding.fajrRow.setAnchor((CharSequence) list.get(0));
				salat.binding.dhuhrRow.setAnchor((CharSequence) list.get(1));
				salat.binding.asrRow.setAnchor((CharSequence) list.get(2));
				salat.binding.maghribRow.setAnchor((CharSequence) list.get(3));
				salat.binding.ishaRow.setAnchor((CharSequence) list.get(4));
				break;
			}
		}
	}
}
