/*
 * Places a BadgeDrawable over a view, using the FrameLayout's foreground below API 18 and the
 * view's overlay otherwise. Attach sizes the badge before showing it, and attach and remove both
 * choose their path from isLegacy.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.badge.BadgeDrawable;

public class BadgeUtils {
    public static final boolean isLegacy = Build.VERSION.SDK_INT < 18;

    /**
     * Builds a box centered on (cx, cy) with half-width dx and half-height dy, each edge truncated
     * toward zero: center (10, 20) with dx 3 and dy 4 gives (7, 16, 13, 24).
     */
    public static void setRectAround(final Rect rect, float cx, float cy, float dx, float dy) {
        rect.set((int) (cx - dx), (int) (cy - dy), (int) (cx + dx), (int) (cy + dy));
    }

    public static void removeBadge(BadgeDrawable drawable, View view, FrameLayout legacy) {
        if (drawable == null) {
            return;
        }
        if (isLegacy) {
            // Clears the whole foreground, whatever drawable it holds, not only this badge.
            legacy.setForeground(null);
        } else {
            view.getOverlay().remove(drawable);
        }
    }

    public static void updateBadgeBounds(BadgeDrawable drawable, View view, FrameLayout legacy) {
        Rect rect = new Rect();
        (isLegacy ? legacy : view).getDrawingRect(rect);
        drawable.setBounds(rect);
        drawable.updateBadgeCoordinates(view, legacy);
    }

    public static void attachBadge(BadgeDrawable drawable, View view, FrameLayout legacy) {
        updateBadgeBounds(drawable, view, legacy);
        if (isLegacy) {
            legacy.setForeground(drawable);
        } else {
            view.getOverlay().add(drawable);
        }
    }
}
