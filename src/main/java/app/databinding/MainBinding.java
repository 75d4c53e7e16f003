/*
 * Bundles the main screen's views: the root and content layouts, a bottom navigation bar with its
 * layout and icon, a content icon and a title. Ten views come in and seven are kept. The two extra
 * LinearLayouts and the FragmentContainerView are accepted but left unstored.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MainBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final LinearLayout navLayout;

    @NonNull
    public final BottomNavigationView navigationView;

    @NonNull
    public final ImageView navIcon;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView contentIcon;

    @NonNull
    public final TextView titleText;

    /**
     * navLayout is the second argument. The fourth and sixth arguments are LinearLayouts too, so
     * swapping positions still compiles and stores a different layout in the field.
     */
    public MainBinding(@NonNull ConstraintLayout rootLayout, @NonNull LinearLayout navLayout,
            @NonNull BottomNavigationView navigationView,
            @NonNull LinearLayout navContainerLayout, @NonNull ImageView navIcon,
            @NonNull LinearLayout tmpLayout,
            @NonNull ConstraintLayout contentLayout,
            @NonNull FragmentContainerView host,
            @NonNull ImageView contentIcon,
            @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.navLayout = navLayout;
        this.navigationView = navigationView;
        this.navIcon = navIcon;
        this.contentLayout = contentLayout;
        this.contentIcon = contentIcon;
        this.titleText = titleText;
    }

}
