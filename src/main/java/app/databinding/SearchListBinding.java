/*
 * Holds the views of a searchable list screen: the root, a search layout with an edit-text input,
 * a RecyclerView for results and a toolbar. Seven views are passed in and five are stored. The
 * AppBarLayout and CollapsingToolbarLayout are dropped.
 */
package app.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class SearchListBinding {
    @NonNull
    public final CoordinatorLayout rootLayout;

    @NonNull
    public final RecyclerView resultList;

    @NonNull
    public final LinearLayout searchLayout;

    @NonNull
    public final AppCompatEditText searchInput;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * The parameter order does not match the field order. searchLayout comes second and resultList
     * fourth, while the field declarations list resultList first, so callers must follow the
     * parameter list.
     */
    public SearchListBinding(@NonNull CoordinatorLayout rootLayout,
                              @NonNull LinearLayout searchLayout,
                              @NonNull AppBarLayout appBarLayout,
                              @NonNull RecyclerView resultList,
                              @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
                              @NonNull AppCompatEditText searchInput,
                              @NonNull MaterialToolbar toolbar) {
        this.rootLayout = rootLayout;
        this.resultList = resultList;
        this.searchLayout = searchLayout;
        this.searchInput = searchInput;
        this.toolbar = toolbar;
    }

}
