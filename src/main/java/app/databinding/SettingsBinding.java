/*
 * Gathers typed references to the views of a settings screen, so code can reach each row, switch,
 * seek bar and expandable section by field. The constructor takes fifty views in a fixed order and
 * stores thirty-one of them. Many are stored under field names that differ from their parameter
 * names, so the mapping is defined only by the assignments. Many parameters share a type, so an
 * argument shifted by one position compiles and binds a different view without any error.
 */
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

public final class SettingsBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout feedback;

    @NonNull
    public final ConstraintLayout fontSize;
    @NonNull
    public final ConstraintLayout language;

    @NonNull
    public final ConstraintLayout notificationSettings;


    @NonNull
    public final ConstraintLayout about;

    @NonNull
    public final AppCompatSeekBar arabicTranslationSeek;

    @NonNull
    public final ImageView openFont;

    @NonNull
    public final TextView arabicSizeText;

    @NonNull
    public final NestedScrollView nScroll;

    @NonNull
    public final ImageView itemTwoIcon;

    @NonNull
    public final ImageView orangeCheck;

    @NonNull
    public final FrameLayout blue;

    @NonNull
    public final ImageView blueCheck;

    @NonNull
    public final ImageView greenCheck;

    @NonNull
    public final FrameLayout green;

    @NonNull
    public final FrameLayout orange;

    @NonNull
    public final ConstraintLayout notificationSound;

    @NonNull
    public final ConstraintLayout notificationTime;

    @NonNull
    public final ExpandableLayout expandableLayout;

    @NonNull
    public final ExpandableLayout settingsExpandable;

    @NonNull
    public final ConstraintLayout termsCondition;
    @NonNull
    public final ConstraintLayout style;
    @NonNull
    public final ConstraintLayout policy;
    @NonNull
    public final ConstraintLayout prayerTime;
    @NonNull
    public final ConstraintLayout rate;
    @NonNull
    public final ConstraintLayout salatTime;
    @NonNull
    public final AppCompatTextView settingInXiaomiDevice;
    @NonNull
    public final AppCompatTextView turnOffBatteryOptimisation;
    @NonNull
    public final AppCompatTextView turnOnAutoStart;
    @NonNull
    public final SwitchMaterial switchTheme;


    /**
     * Nineteen of the fifty arguments are never assigned. They include every parameter ending in
     * Arrow and all seek-bar icons except seekBarMuteIcon.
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
        this.root = root;
        // about takes headerLayout, the second argument, which is a ConstraintLayout like the root
        // and most of the item rows.
        this.about = headerLayout;
        // arabicSizeText holds seekBarPercentage, the fifth argument, not the fourth argument named
        // titleText.
        this.arabicSizeText = seekBarPercentage;
        // arabicTranslationSeek is the sixth argument and the only AppCompatSeekBar parameter, so
        // the compiler checks its position by type.
        this.arabicTranslationSeek = seekBar;
        // The three FrameLayout fields blue, green and orange come from the 7th, 17th and 29th
        // arguments. Any two of these can be swapped without a compile error.
        this.blue = seekBarLayout;
        // blueCheck holds seekBarMuteIcon, the eighth argument, not the third argument named
        // seekBarIcon.
        this.blueCheck = seekBarMuteIcon;
        // The first item rows map in order: feedback is the 11th argument, fontSize the 14th and
        // language the 19th. The arrow ImageViews between them are not stored.
        this.feedback = itemOneLayout;
        this.fontSize = itemTwoLayout;
        // expandableLayout and settingsExpandable, the 15th and 39th arguments, are the only
        // ExpandableLayout parameters.
        this.expandableLayout = expandableLayout;
        // green and greenCheck are the 17th and 18th arguments, taken as a pair from the
        // expandable icon slots.
        this.green = expandableIconLayout;
        this.greenCheck = expandableIcon;
        this.language = itemThreeLayout;
        // nScroll is the 21st argument and the only NestedScrollView parameter.
        this.nScroll = scrollView;
        // notificationSettings, notificationSound and notificationTime are the 22nd, 23rd and 25th
        // arguments. The 24th, an arrow between them, is dropped.
        this.notificationSettings = itemFourLayout;
        this.notificationSound = itemFiveLayout;
        this.notificationTime = itemSixLayout;
        // The item icons come from a later run of arguments, starting with openFont as the
        // 27th. They are not the arrows that follow each item layout.
        this.openFont = itemOneIcon;
        this.itemTwoIcon = itemTwoIcon;
        // orange is the 29th argument, a FrameLayout placed between the icon arguments at 28 and
        // 30.
        this.orange = itemSevenLayout;
        this.orangeCheck = itemThreeIcon;
        // policy, prayerTime, rate and salatTime are the 31st, 33rd, 35th and 37th arguments. The
        // ImageViews at the even positions between them are not stored.
        this.policy = itemEightLayout;
        this.prayerTime = itemNineLayout;
        this.rate = itemTenLayout;
        this.salatTime = itemElevenLayout;
        // The 38th argument, itemLabel, fills the first of three AppCompatTextView fields. The
        // other two take the last two arguments.
        this.settingInXiaomiDevice = itemLabel;
        // settingsExpandable is the 39th argument and style is the 41st. The 40th, an arrow
        // ImageView, is skipped.
        this.settingsExpandable = secondExpandableLayout;
        this.style = secondExpandableLayoutHolder;
        // switchTheme is the 43rd argument. The 48th is also a SwitchMaterial, so the two can be
        // swapped without a compile error.
        this.switchTheme = switchToggle;
        // termsCondition is switchLayout, the 44th argument. Arguments 45 to 48, including the
        // second SwitchMaterial, are not stored.
        this.termsCondition = switchLayout;
        // The last two arguments fill the last two text fields in order: the 49th goes to
        // turnOffBatteryOptimisation and the 50th to turnOnAutoStart.
        this.turnOffBatteryOptimisation = switchLabel;
        this.turnOnAutoStart = footerLabel;
    }

}
