/*
 * Keeps typed references to the views of a scrolling screen with a collapsing toolbar: a
 * RadioGroup, a ChipGroup, ten RadioButtons, a NestedScrollView and a toolbar. The constructor
 * receives twenty-one views and stores fifteen of them in final fields. The two app bar layouts,
 * both Chip arguments, the ImageView and the TextView are accepted but dropped.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class FilterBinding {

    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final RadioButton optionOneButton;
    @NonNull
    public final RadioButton optionTwoButton;
    @NonNull
    public final RadioButton optionThreeButton;
    @NonNull
    public final RadioButton optionFourButton;
    /**
     * chipGroup is the ninth argument. Neither Chip argument (the 6th and the 18th) is stored, so
     * the chips themselves have no field here.
     */
    @NonNull
    public final ChipGroup chipGroup;
    @NonNull
    public final RadioButton optionFiveButton;
    @NonNull
    public final RadioButton optionSixButton;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final RadioButton optionSevenButton;
    @NonNull
    public final RadioGroup choiceGroup;
    @NonNull
    public final RadioButton optionEightButton;
    @NonNull
    public final RadioButton optionNineButton;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final RadioButton optionTenButton;

    /**
     * The ten RadioButton parameters are interleaved with other views in a fixed order; for
     * example, a Chip sits between the second and third. Because they share one type, an argument
     * shifted by one position still compiles and only shows up at run time as the wrong button
     * behind a field.
     */
    public FilterBinding(@NonNull CoordinatorLayout rootLayout,
                          @NonNull AppBarLayout appBarLayout,
                          @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
                          @NonNull RadioButton optionOneButton,
                          @NonNull RadioButton optionTwoButton,
                          @NonNull Chip shadedButton,
                          @NonNull RadioButton optionThreeButton,
                          @NonNull RadioButton optionFourButton,
                          @NonNull ChipGroup chipGroup,
                          @NonNull ImageView iconView,
                          @NonNull TextView titleView,
                          @NonNull RadioButton optionFiveButton,
                          @NonNull RadioButton optionSixButton,
                          @NonNull NestedScrollView scrollView,
                          @NonNull RadioButton optionSevenButton,
                          @NonNull RadioGroup choiceGroup,
                          @NonNull RadioButton optionEightButton,
                          @NonNull Chip chip,
                          @NonNull RadioButton optionNineButton,
                          @NonNull MaterialToolbar toolbar,
                          @NonNull RadioButton optionTenButton) {

        // Each stored field takes the argument with the same name. The constructor itself does no
        // reordering, even though the parameter list mixes the stored views with the dropped ones.
        this.rootLayout = rootLayout;
        this.optionOneButton = optionOneButton;
        this.optionTwoButton = optionTwoButton;
        this.optionThreeButton = optionThreeButton;
        this.optionFourButton = optionFourButton;
        this.chipGroup = chipGroup;
        this.optionFiveButton = optionFiveButton;
        this.optionSixButton = optionSixButton;
        this.scrollView = scrollView;
        this.optionSevenButton = optionSevenButton;
        // choiceGroup is the 16th argument and the only RadioGroup parameter, so the compiler
        // checks its slot by type.
        this.choiceGroup = choiceGroup;
        this.optionEightButton = optionEightButton;
        this.optionNineButton = optionNineButton;
        this.toolbar = toolbar;
        this.optionTenButton = optionTenButton;
    }

}
