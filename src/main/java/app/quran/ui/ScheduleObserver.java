package app.quran.ui;

import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.BatchingListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;

import app.listeners.HomeAdapter;
import com.renralin.namozvaqti.databinding.FragmentSalatBinding;
import diff.DiffCalculator;
import time.TimeOfDay;

import com.renralin.namozvaqti.model.Sun;
import com.renralin.namozvaqti.screen.layout.Home;
import com.renralin.namozvaqti.screen.layout.Salat;
import com.renralin.namozvaqti.views.sun.SunriseSunsetView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

/**
 * Observer shared by two screens and picked by kind. Kind 0 expects a Home owner and an ArrayList
 * of events. Any other kind expects a Salat owner and a Sun value. A mismatch fails at the casts.
 */
public final class ScheduleObserver implements Observer
{
    public final Object owner;
    public final int kind;

    public ScheduleObserver(Fragment owner, int kind)
    {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object arg)
    {
        // Only kind 0 takes the list-diff path. Every other value falls through to the sun view
        // update.
        switch (kind)
        {
            case 0: {
                Home home = (Home) owner;
                ArrayList events = (ArrayList) arg;
                HomeAdapter adapter = home.getAdapter();
                DiffCalculator callback = new DiffCalculator(adapter.items, events);

                // Diff between the current and the new events
                DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback);
                // The adapter's list is replaced before any update is dispatched. Notifications
                // therefore describe data the adapter already holds.
                adapter.items.clear();
                adapter.items.addAll(events);
                result.dispatchUpdatesTo(adapter);
                break;
            }
            default: {
                Salat salat = (Salat) owner;
                Sun sun = (Sun) arg;
                FragmentSalatBinding binding = salat.getBinding();
                // Times are formatted as 24-hour HH:mm in the device's default locale and time
                // zone.
                binding.sunsetText.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(
                          new Date(sun.getSunset())));
                binding = salat.getBinding();
                binding.sunriseText.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(
                          new Date(sun.getSunrise())));
                binding = salat.getBinding();
                // The sun view needs both times set before explodeAnimation runs, or it throws.
                binding.sunView.setSunriseTime(new TimeOfDay(Integer.parseInt(new SimpleDateFormat("HH",
                                                                                                  Locale.getDefault()).format(
                                                                              sun.getSunrise()).toString()),
                                                            Integer.parseInt(new SimpleDateFormat("mm",
                                                                                                  Locale.getDefault()).format(
                                                                              new Date(sun.getSunrise())).toString())));
                binding = salat.getBinding();
                binding.sunView.setSunsetTime(new TimeOfDay(Integer.parseInt(new SimpleDateFormat("HH",
                                                                                                 Locale.getDefault()).format(
                                                                             sun.getSunset()).toString()),
                                                           Integer.parseInt(new SimpleDateFormat("mm",
                                                                                                 Locale.getDefault()).format(
                                                                             new Date(sun.getSunset())).toString())));
                // The first update animates over 1.5 s and then passes true to the flag. Later
                // updates that read the flag as true jump straight to the current position.
                if (Intrinsics.areEqual(salat.getViewModel().getAnimationFlag().getValue(), Boolean.TRUE))
                {
                    binding = salat.getBinding();
                    SunriseSunsetView sunView = binding.sunView;
                    explodeAnimation(sunView, 0L);
                }
                else
                {
                    binding = salat.getBinding();
                    SunriseSunsetView sunView = binding.sunView;
                    explodeAnimation(sunView, 1500L);
                    salat.getViewModel().getAnimationFlag().setValue(true);
                }
                break;
            }
        }
    }

    /**
     * Animates the view's "ratio" from 0 to the current time's share of the sunrise-to-sunset
     * span. It requires both times to be set on the view first.
     */
    private final void explodeAnimation(SunriseSunsetView sunView, long duration)
    {
        if (sunView.sunriseTime == null || sunView.sunsetTime == null)
        {
            throw new RuntimeException("You need to set both sunrise and sunset time before start animation");
        }
        else
        {
            float min = sunView.sunriseTime.toMinutes();
            float max = sunView.sunsetTime.toMinutes();
            Calendar now = Calendar.getInstance(Locale.getDefault());
            // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE, so this gives minutes since
            // midnight.
            float nowInMinutes = (float)(now.get(11) * 60 + now.get(12));
            // With sunrise at 06:00 (360), sunset at 18:00 (1080) and now 12:00 (720), the ratio
            // is 360 / 720 = 0.5. Before sunrise and after sunset it is clamped to 0 and 1.
            float ratio = (nowInMinutes - min) * 1.0F / (max - min);
            if (ratio <= 0.0F)
            {
                ratio = 0.0F;
            }
            else if (ratio > 1.0F)
            {
                ratio = 1.0F;
            }

            // ObjectAnimator finds the property by name through a setRatio(float) setter on the
            // view.
            ObjectAnimator animator = ObjectAnimator.ofFloat(sunView, "ratio", new float[] {0.0F, ratio});
            animator.setDuration(duration);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        }
    }
}
