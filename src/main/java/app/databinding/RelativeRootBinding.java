/*
 * Wraps a single RelativeLayout as a screen's root view and holds nothing else.
 */
package app.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public final class RelativeRootBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    public RelativeRootBinding(@NonNull RelativeLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

}
