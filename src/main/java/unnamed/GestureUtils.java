/*
 * Static pass-throughs to MotionEvent; pointer is a pointer index from 0 to getPointerCount()
 * minus one, not a pointer id.
 */
package unnamed;

import android.view.MotionEvent;

/** Pointer reads of a touch event, for the chart's pinch zoom. */
public final class GestureUtils {
	public static int getPointerCount(MotionEvent event) {
		return event.getPointerCount();
	}

	public static float getX(MotionEvent event, int pointer) {
		return event.getX(pointer);
	}

	public static float getY(MotionEvent event, int pointer) {
		return event.getY(pointer);
	}
}
