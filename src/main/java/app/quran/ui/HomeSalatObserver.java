/*
 * Lifecycle observer for the home screen: each emitted value is cast to SalatModel, and its salat
 * name and time are written into the home fragment's binding text views.
 */
package app.quran.ui;

import androidx.lifecycle.Observer;

import app.databinding.FragmentHomeBinding;

import com.renralin.namozvaqti.model.SalatModel;
import com.renralin.namozvaqti.screen.layout.Home;

public final class HomeSalatObserver implements Observer
{
    public final Home home;

    public HomeSalatObserver(Home home) {
        this.home = home;
    }

    @Override
    public final void onChanged(Object salat)
    {
        Home home = this.home;
        // A value of any other type throws ClassCastException here.
        SalatModel salatModel = (SalatModel) salat;
        FragmentHomeBinding binding = home.getBinding();
        binding.salatName.setText(salatModel.getSalat());
        binding.salatTime.setText(salatModel.getTime());
    }
}
