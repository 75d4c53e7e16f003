/*
 * Holds one deferred action as a Runnable so it can be posted and run later, with the target cast
 * on each run. Kind 0 completes a search pass on screen, kind 1 calls a Kotlin function, and any
 * other kind animates a clear-text icon.
 */
package app.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;
import textfield.ClearTextEndIconDelegate;

/**
 * kind selects how target is cast: 0 for SearchController, 1 for a Function0, and anything else
 * for ClearTextEndIconDelegate. A mismatch throws ClassCastException.
 */
public final class ActionRunnable implements Runnable {
    
    public final int kind;
    public final Object target;
    
    public ActionRunnable(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    public final void run() {
        switch (this.kind) {
            default: {
                ((ClearTextEndIconDelegate)this.target).animateIcon(true);
                return;
            }
            case 1: {
                final Function0<?> action = (Function0<?>)this.target;
                action.invoke();
                return;
            }
            case 0: {
                final SearchController search = (SearchController)this.target;
                final ProgressBar mProgressBar = search.progressBar;
                // Each view is updated only if it exists, but the toast below is shown either way.
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
                final RecyclerView.Adapter<?> recyclerViewAdapter = search.adapter;
                if (recyclerViewAdapter != null) {
                    recyclerViewAdapter.notifyDataSetChanged();
                }
                // Counts results as they stand when this runs, for example 3 entries gives "3
                // Search result found."; views and toasts must be touched on the UI thread, so
                // this must run there.
                Toast.makeText(search.context, search.results.size() + " Search result found.", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
