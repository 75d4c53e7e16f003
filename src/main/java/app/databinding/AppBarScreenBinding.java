/*
 * Holds direct references to the views of a screen with a collapsing toolbar, so callers reach
 * each view through a field rather than a lookup. The constructor takes fourteen views and keeps
 * twelve. The AppBarLayout and CollapsingToolbarLayout arguments are accepted but not stored. All
 * fields are final and set once in the constructor, so they cannot point to other views after
 * construction.
 */
package app.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class AppBarScreenBinding {
    @NonNull
    public final CoordinatorLayout rootLayout;

    @NonNull
    public final LinearLayout detailLayout;

    @NonNull
    public final AppCompatTextView detailText;

    @NonNull
    public final LinearLayout extraLayout;

    @NonNull
    public final AppCompatTextView extraText;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView valueText;

    /**
     * The argument order differs from the field order. Five parameters are AppCompatTextView and
     * five are LinearLayout, so passing one of them in the wrong position still compiles but binds
     * the wrong view to the field.
     */
    public AppBarScreenBinding(@NonNull CoordinatorLayout rootLayout,
                                @NonNull AppBarLayout appBarLayout,
                                @NonNull LinearLayout headerLayout,
                                @NonNull AppCompatTextView titleText,
                                @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
                                @NonNull LinearLayout contentLayout,
                                @NonNull AppCompatTextView subtitleText,
                                @NonNull LinearLayout footerLayout,
                                @NonNull AppCompatTextView detailText,
                                @NonNull LinearLayout detailLayout, @NonNull AppCompatTextView valueText, @NonNull AppCompatTextView extraText,
                                @NonNull LinearLayout extraLayout,
                                @NonNull MaterialToolbar toolbar) {
        // @NonNull is only an annotation and nothing here checks the arguments, so a null passed
        // in is stored as it is.
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.footerLayout = footerLayout;
        this.detailText = detailText;
        this.detailLayout = detailLayout;
        this.valueText = valueText;
        this.extraText = extraText;
        this.extraLayout = extraLayout;
        this.toolbar = toolbar;
    }

}
