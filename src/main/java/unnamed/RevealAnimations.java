package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Provides factory methods to create an {@link Animator} for a {@link Reveal}.
 */
public final class RevealAnimations {

    /**
     * Create an {@link Animator} for the specified reveal view.
     *
     * @param revealable     Reveal view.
     * @param centerX        Center X value, relative to the parent.
     * @param centerY        Center Y value, relative to the parent.
     * @param endRadiusValue Radius at the end of the animation.
     * @return Animator.
     */
    public static Animator createRevealAnimator(Reveal revealable, float centerX,
                                                float centerY, float endRadiusValue) {
        // This property animator is always built and drives the reveal info toward the end radius.
        Animator revealAnimator = ObjectAnimator.ofObject(
                revealable,
                Reveal.CircularRevealProperty.REVEAL,
                Reveal.CircularRevealEvaluator.REVEAL_PROPERTY,
                new Reveal.RevealInfo(centerX, centerY, endRadiusValue));
        // From Lollipop on, the platform circular reveal runs together with the property animator.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Use platform implementation if possible
            Reveal.RevealInfo revealInfo = revealable.getRevealInfo();
            // The starting radius comes from the current reveal info, so it must be set before
            // this call.
            if (revealInfo == null) {
                throw new IllegalStateException(
                        "Caller must set a non-null RevealInfo before calling this.");
            }
            float initialRadiusValue = revealInfo.radius;
            // On this path the revealable must also be a View, otherwise the cast fails. The
            // center is truncated to int.
            Animator circularReveal = ViewAnimationUtils.createCircularReveal((View) revealable,
                    (int) centerX, (int) centerY, initialRadiusValue, endRadiusValue);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(revealAnimator, circularReveal);
            return animatorSet;
        }

        return revealAnimator;
    }

    /**
     * The caller must attach this listener. It forwards animation start and end to the revealable.
     */
    public static Animator.AnimatorListener createRevealListener(Reveal revealable) {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                revealable.onRevealAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                revealable.onRevealAnimationEnd();
            }
        };
    }
}
