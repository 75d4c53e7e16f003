/*
 * Runnable that carries a target and two arguments for deferred UI work, selected by kind. Kind 0
 * updates the home view model's location name from a city and a country. Any other kind attaches a
 * layout manager and adapter to a calendar view's RecyclerView, refreshes it and scrolls to a held
 * position.
 */
package app.quran.ui;

import androidx.recyclerview.widget.RecyclerView;

import util.PositionHolder;

import com.renralin.namozvaqti.model.LocModelName;
import com.renralin.namozvaqti.screen.layout.Home;
import com.renralin.namozvaqti.views.calander.CalendarView;

import kotlin.jvm.internal.Intrinsics;

public final class UiUpdateTask implements Runnable
{
    public final Object target;
    public final Object arg;
    public final Object arg2;
    public final int kind;

    public UiUpdateTask(Object target, Object arg, Object arg2, int kind)
    {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.arg2 = arg2;
    }

    @Override
    public final void run()
    {
        switch (kind)
        {
            case 0: {
                Home home = (Home) target;
                String city = (String) arg;
                String country = (String) arg2;

                LocModelName location = home.getViewModel().getLocationName().getValue();
                String cityName = null;
                if (location != null)
                {
                    cityName = location.getCity();
                }

                // A new LocModelName is set only when the city differs from the current one,
                // avoiding a redundant update; a change of country alone is ignored.
                if (!Intrinsics.areEqual(cityName, city))
                {
                    home.getViewModel().getLocationName().setValue(new LocModelName(city, country));
                }
                break;
            }
            default: {
                CalendarView calView = (CalendarView) target;
                RecyclerView.LayoutManager manager = (RecyclerView.LayoutManager) arg;
                PositionHolder ph = (PositionHolder) arg2;

                RecyclerView recyclerView = calView.recyclerView;
                recyclerView.setLayoutManager(manager);

                recyclerView = calView.recyclerView;
                recyclerView.setAdapter(calView.adapter);

                RecyclerView.Adapter adapter = calView.adapter;
                // The freshly attached adapter is told to rebind every item before the scroll.
                adapter.notifyDataSetChanged();

                recyclerView = calView.recyclerView;
                // The held position is treated as one-based: a value of 5 scrolls to adapter index
                // 4.
                recyclerView.scrollToPosition(ph.position - 1);
                break;
            }
        }
    }
}
