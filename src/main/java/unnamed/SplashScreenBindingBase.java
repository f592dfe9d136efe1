/*
 * Abstract data-binding base for the splash layout; a subclass hands in the found views, and the
 * public viewModel field, left null here, is filled in when the presenter is bound.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

import pl.droidsonroids.gif.GifImageView;

/**
 * Base binding for activity_splash (SplashActivity); of the views SplashScreenBinding passes in,
 * only coordinatorLayout and progressBar are kept, with the bound SplashPresenter.
 */
public abstract class SplashScreenBindingBase extends ViewDataBinding {

    public final CoordinatorLayout coordinatorLayout;
    public final ContentLoadingProgressBar progressBar;
    /**
     * Public and not final, unlike the view fields; nothing in this class assigns it, so it stays
     * null until it is set elsewhere.
     */
    public SplashPresenter viewModel;

    public SplashScreenBindingBase(Object component, View root, int localFieldCount, ConstraintLayout block110, CoordinatorLayout coordinatorLayout, GifImageView gifImageView, ImageView logo, ContentLoadingProgressBar progressBar, TextView txtAppVersion, TextView txtPoweredBy, TextView txtSolnoNex) {
        super(component, root, localFieldCount);
        this.coordinatorLayout = coordinatorLayout;
        this.progressBar = progressBar;
    }
}
