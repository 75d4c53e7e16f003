/*
 * Keeps references to a loading screen's root layout, inner layout, progress bar and one image. Of
 * the seven views passed in, only these four are stored.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class LoadingBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView iconImage;

    public LoadingBinding(@NonNull ConstraintLayout rootLayout,
                           @NonNull ImageView iconImage,
                           @NonNull ConstraintLayout contentLayout,
                           @NonNull FrameLayout frameLayout,
                           @NonNull ProgressBar progressBar,
                           @NonNull ImageView iconView,
                           @NonNull TextView titleText
    ) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        // iconImage is filled from the sixth argument, iconView. The second argument, also named
        // iconImage, is not kept.
        this.iconImage = iconView;
    }

}
