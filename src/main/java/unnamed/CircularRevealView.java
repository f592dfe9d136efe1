/*
 * A layout view that forwards its reveal-widget calls (cache building, overlay drawable, scrim
 * color, reveal info) to the RevealDelegate in its public revealDelegate field. Most of these
 * calls dereference the field directly, so it must be set before they are used. draw and isOpaque
 * check it first and fall back to the BaseRevealLayout behavior when it is null.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class CircularRevealView extends BaseRevealLayout implements RevealWidget {

    /**
     * Assigned from outside; nothing in this class sets it.
     */
    public RevealDelegate revealDelegate;

    @Override
    public void buildRevealCache() {
        revealDelegate.buildRevealCache();
        throw null;
    }

    @Override
    public void destroyRevealCache() {
        revealDelegate.destroyRevealCache();
        throw null;
    }

    @Override
    public void draw(Canvas canvas) {
        // Read into a local once, so the null check and the call see the same delegate.
        RevealDelegate delegate = this.revealDelegate;
        if (delegate != null) {
            delegate.draw(canvas);
            throw null;
        }
        super.draw(canvas);
    }

    public Drawable getCircularRevealOverlayDrawable() {
        revealDelegate.getOverlayDrawable();
        throw null;
    }

    @Override
    public int getCircularRevealScrimColor() {
        revealDelegate.getScrimColor();
        throw null;
    }

    @Override
    public RevealWidget.RevealInfo getRevealInfo() {
        revealDelegate.getRevealInfo();
        throw null;
    }

    @Override
    public boolean isOpaque() {
        RevealDelegate delegate = this.revealDelegate;
        if (delegate != null) {
            delegate.isOpaque();
            throw null;
        }
        return super.isOpaque();
    }

    @Override
    public void setCircularRevealOverlayDrawable(Drawable drawable) {
        revealDelegate.setOverlayDrawable(drawable);
        throw null;
    }

    @Override
    public void setCircularRevealScrimColor(int i) {
        revealDelegate.setScrimColor(i);
        throw null;
    }

    @Override
    public void setRevealInfo(RevealWidget.RevealInfo revealInfo) {
        revealDelegate.setRevealInfo(revealInfo);
        throw null;
    }
}
