/*
 * Keeps a view shifted by chosen offsets from the position layout gave it. captureOffsets records
 * that laid-out position, and each setter stores a new offset and reapplies both through
 * applyOffsets; a setter acts only when its axis is enabled and the value changes, and it reports
 * whether it did.
 */
package unnamed;

import android.view.View;

public class ViewOffsetHelper {

	public final View view;

	public int layoutTop;
	public int layoutLeft;
	public int offsetTop;
	public int offsetLeft;

	public boolean verticalOffsetEnabled = true;
	public boolean horizontalOffsetEnabled = true;

	public ViewOffsetHelper(View view) {
		this.view = view;
	}

	public void applyOffsets() {

		// Moves the view by the wanted offset minus the shift it already has, so applying twice is
		// harmless; for example, with layoutTop 100, a current top of 110 and offsetTop 30, the
		// view moves 20 down.
		ViewCompat.offsetTopAndBottom(view, offsetTop - (view.getTop() - layoutTop));
		ViewCompat.offsetLeftAndRight(view, offsetLeft - (view.getLeft() - layoutLeft));

	}

	public void captureOffsets() {
		layoutTop = view.getTop();
		layoutLeft = view.getLeft();
	}

	public boolean setTopAndBottomOffset(int offset) {
		if (verticalOffsetEnabled && offsetTop != offset) {
			offsetTop = offset;
			applyOffsets();
			return true;
		}
		return false;
	}

	public boolean setLeftAndRightOffset(int offset) {
		if (horizontalOffsetEnabled && offsetLeft != offset) {
			offsetLeft = offset;
			applyOffsets();
			return true;
		}
		return false;
	}

	public int getTopAndBottomOffset() {
		return offsetTop;
	}

}
