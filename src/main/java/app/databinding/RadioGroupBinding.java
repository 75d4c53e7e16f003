/*
 * Keeps the root, the RadioGroup and the toolbar of a screen with a collapsing toolbar. Eight
 * views are passed in but only these three are stored. The three MaterialRadioButton arguments and
 * the two app bar layouts are not kept.
 */
package app.databinding;

import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.radiobutton.MaterialRadioButton;

public final class RadioGroupBinding {
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final RadioGroup choiceGroup;
    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * The three MaterialRadioButton parameters sit at positions four, six and eight, separated by
     * the group and the toolbar.
     */
    public RadioGroupBinding(@NonNull CoordinatorLayout rootLayout,
                              @NonNull AppBarLayout appBarLayout,
                              @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
                              @NonNull MaterialRadioButton citiesButton,
                              @NonNull RadioGroup choiceGroup,
                              @NonNull MaterialRadioButton localButton,
                              @NonNull MaterialToolbar toolbar,
                              @NonNull MaterialRadioButton regionsButton) {
        this.rootLayout = rootLayout;
        this.choiceGroup = choiceGroup;
        this.toolbar = toolbar;
    }

}
