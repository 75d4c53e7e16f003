package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.renralin.namozvaqti.animation.ExpandableLayout;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Binding for the settings screen, with numbered item layouts, a seek bar row and two
 * ExpandableLayout sections. All fields are final and set once.
 */
public final class SettingsBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout itemOneLayout;

    @NonNull
    public final ConstraintLayout itemTwoLayout;
    @NonNull
    public final ConstraintLayout itemThreeLayout;

    @NonNull
    public final ConstraintLayout itemFourLayout;


    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final AppCompatSeekBar seekBar;

    @NonNull
    public final ImageView itemOneIcon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ImageView itemTwoIcon;

    @NonNull
    public final ImageView itemThreeIcon;

    @NonNull
    public final FrameLayout seekBarLayout;

    @NonNull
    public final ImageView seekBarIcon;

    @NonNull
    public final ImageView expandableIcon;

    @NonNull
    public final FrameLayout expandableIconLayout;

    @NonNull
    public final FrameLayout itemSevenLayout;

    @NonNull
    public final ConstraintLayout itemFiveLayout;

    @NonNull
    public final ConstraintLayout itemSixLayout;

    @NonNull
    public final ExpandableLayout expandableLayout;

    @NonNull
    public final ExpandableLayout secondExpandableLayout;

    @NonNull
    public final ConstraintLayout switchLayout;
    @NonNull
    public final ConstraintLayout secondExpandableLayoutHolder;
    @NonNull
    public final ConstraintLayout itemEightLayout;
    @NonNull
    public final ConstraintLayout itemNineLayout;
    @NonNull
    public final ConstraintLayout itemTenLayout;
    @NonNull
    public final ConstraintLayout itemElevenLayout;
    @NonNull
    public final AppCompatTextView itemLabel;
    @NonNull
    public final AppCompatTextView switchLabel;
    @NonNull
    public final AppCompatTextView footerLabel;
    @NonNull
    public final SwitchMaterial switchToggle;


    /**
     * This constructor takes fifty arguments, and ImageView, ConstraintLayout, FrameLayout and
     * TextView each appear many times. The compiler therefore catches almost no misordering. Add
     * or move a parameter only together with every call site, keeping each argument in the slot of
     * its view.
     */
    public SettingsBinding(@NonNull ConstraintLayout root,
                            @NonNull ConstraintLayout headerLayout,
                            @NonNull ImageView seekBarIcon,
                            @NonNull TextView titleText,
                            @NonNull TextView seekBarPercentage,
                            @NonNull AppCompatSeekBar seekBar,
                            @NonNull FrameLayout seekBarLayout,
                            @NonNull ImageView seekBarMuteIcon,
                            @NonNull ImageView seekBarLeftBlockIcon,
                            @NonNull ImageView seekBarRightBlockIcon,
                            @NonNull ConstraintLayout itemOneLayout,
                            @NonNull ImageView seekBarVolumeUpIcon,
                            @NonNull ImageView itemOneArrow,
                            @NonNull ConstraintLayout itemTwoLayout,
                            @NonNull ExpandableLayout expandableLayout,
                            @NonNull ImageView expandableArrow,
                            @NonNull FrameLayout expandableIconLayout,
                            @NonNull ImageView expandableIcon,
                            @NonNull ConstraintLayout itemThreeLayout,
                            @NonNull ImageView itemThreeArrow,
                            @NonNull NestedScrollView scrollView,
                            @NonNull ConstraintLayout itemFourLayout,
                            @NonNull ConstraintLayout itemFiveLayout,
                            @NonNull ImageView itemFiveArrow,
                            @NonNull ConstraintLayout itemSixLayout,
                            @NonNull ImageView hadithOfTheDayArrow,
                            @NonNull ImageView itemOneIcon,
                            @NonNull ImageView itemTwoIcon,
                            @NonNull FrameLayout itemSevenLayout,
                            @NonNull ImageView itemThreeIcon,
                            @NonNull ConstraintLayout itemEightLayout,
                            @NonNull ImageView itemSixIcon,
                            @NonNull ConstraintLayout itemNineLayout,
                            @NonNull ImageView itemSevenIcon,
                            @NonNull ConstraintLayout itemTenLayout,
                            @NonNull ImageView itemEightIcon,
                            @NonNull ConstraintLayout itemElevenLayout,
                            @NonNull AppCompatTextView itemLabel,
                            @NonNull ExpandableLayout secondExpandableLayout,
                            @NonNull ImageView itemSixArrow,
                            @NonNull ConstraintLayout secondExpandableLayoutHolder,
                            @NonNull ImageView itemSevenArrow,
                            @NonNull SwitchMaterial switchToggle,
                            @NonNull ConstraintLayout switchLayout,
                            @NonNull ImageView itemNineArrow,
                            @NonNull ImageView itemTenArrow,
                            @NonNull TextView itemNineStatus,
                            @NonNull SwitchMaterial seventhItemSwitch,
                            @NonNull AppCompatTextView switchLabel,
                            @NonNull AppCompatTextView footerLabel) {
        this.rootLayout = root;
        this.headerLayout = headerLayout;
        // titleText holds seekBarPercentage, the fifth argument, not the fourth argument named
        // titleText.
        this.titleText = seekBarPercentage;
        this.seekBar = seekBar;
        this.seekBarLayout = seekBarLayout;
        // seekBarIcon holds seekBarMuteIcon, the eighth argument, not the third argument named
        // seekBarIcon.
        this.seekBarIcon = seekBarMuteIcon;
        this.itemOneLayout = itemOneLayout;
        this.itemTwoLayout = itemTwoLayout;
        this.expandableLayout = expandableLayout;
        this.expandableIconLayout = expandableIconLayout;
        this.expandableIcon = expandableIcon;
        this.itemThreeLayout = itemThreeLayout;
        this.scrollView = scrollView;
        this.itemFourLayout = itemFourLayout;
        this.itemFiveLayout = itemFiveLayout;
        this.itemSixLayout = itemSixLayout;
        // The item icons come from a later run of arguments, starting with itemOneIcon as the
        // 27th. They are not the arrows that follow each item layout.
        this.itemOneIcon = itemOneIcon;
        this.itemTwoIcon = itemTwoIcon;
        this.itemSevenLayout = itemSevenLayout;
        this.itemThreeIcon = itemThreeIcon;
        this.itemEightLayout = itemEightLayout;
        this.itemNineLayout = itemNineLayout;
        this.itemTenLayout = itemTenLayout;
        this.itemElevenLayout = itemElevenLayout;
        this.itemLabel = itemLabel;
        this.secondExpandableLayout = secondExpandableLayout;
        this.secondExpandableLayoutHolder = secondExpandableLayoutHolder;
        // switchToggle is the 43rd argument. The 48th is also a SwitchMaterial, so the two can be
        // swapped without a compile error.
        this.switchToggle = switchToggle;
        this.switchLayout = switchLayout;
        this.switchLabel = switchLabel;
        this.footerLabel = footerLabel;
    }

}
