/*
 * Holds the root, the toolbar and two radio buttons of an options screen with a collapsing
 * toolbar. Fourteen views are passed in, but only four reach fields. The two app bar layouts, the
 * six TextViews and the two LinearLayouts are accepted and discarded.
 */
package app.databinding;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class OptionsBinding {
    @NonNull
    public final CoordinatorLayout rootLayout;

    @NonNull
    public final RadioButton firstButton;

    @NonNull
    public final RadioButton secondButton;


    @NonNull
    public final MaterialToolbar toolbar;

    public OptionsBinding(@NonNull CoordinatorLayout rootLayout,
                           @NonNull AppBarLayout appBarLayout,
                           @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
                           @NonNull TextView regionText,
                           @NonNull TextView languageText,
                           @NonNull TextView themeText,
                           @NonNull TextView fajrCorrectionText,
                           @NonNull TextView ishaCorrectionText,
                           @NonNull TextView versionText,
                           @NonNull LinearLayout fajrCorrectionLayout,
                           @NonNull LinearLayout ishaCorrectionLayout,
                           @NonNull RadioButton regionsButton,
                           @NonNull RadioButton citiesButton,
                           @NonNull MaterialToolbar toolbar) {
        this.rootLayout = rootLayout;
        // The fields are named by position. firstButton is regionsButton and secondButton is
        // citiesButton, the twelfth and thirteenth arguments. Both are RadioButton, so swapping
        // them at the call site compiles.
        this.firstButton = regionsButton;
        this.secondButton = citiesButton;
        this.toolbar = toolbar;
    }

}
