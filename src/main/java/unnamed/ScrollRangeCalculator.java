package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Container for scroll range variable computation utility methods.
 */
public class ScrollRangeCalculator {

    /**
     * Gets the offset of the scrollbar from the start of the scroll container.
     *
     * <p>When the scroll container is empty, the offset is 0.
     */
    public static int computeScrollOffset(
            RecyclerView.z state,
            LayoutOrientationHelper helper,
            View startChild,
            View endChild,
            RecyclerView.o layoutManager,
            boolean smoothScrollbarEnabled,
            boolean reverseLayout) {

        // Returns zero when layoutManager.e() or state.a() is 0, or when either edge child is
        // null.
        if (layoutManager.e() == 0
                || state.a() == 0
                || startChild == null
                || endChild == null) {
            return 0;
        }

        int minPosition =
                Math.min(
                        layoutManager.l(startChild),
                        layoutManager.l(endChild));
        int maxPosition =
                Math.max(
                        layoutManager.l(startChild),
                        layoutManager.l(endChild));

        // With l() of 10 and 14, itemsBefore is 10. With reverseLayout and a state.a() of 50, it
        // is 50 - 14 - 1 = 35.
        int itemsBefore =
                reverseLayout
                        ? Math.max(0, state.a() - maxPosition - 1)
                        : Math.max(0, minPosition);
        if (!smoothScrollbarEnabled) {
            return itemsBefore;
        }

        // Uses the average child size over the items currently on screen.
        int laidOutArea = Math.abs(helper.getEnd(endChild) - helper.getStart(startChild));
        int itemRange = Math.abs(layoutManager.l(startChild) - layoutManager.l(endChild)) + 1;
        // For example, 500 px over 5 items gives 100 per row. With the start child 30 px above
        // getStartAfterPadding and 10 items before, the offset is 1030.
        float avgSizePerRow = (float) laidOutArea / itemRange;

        return Math.round((itemsBefore * avgSizePerRow) + (helper.getStartAfterPadding() - helper.getStart(startChild)));
    }

    /**
     * Gets the scroll range: the total number of items when smooth scrollbar is disabled,
     * otherwise the average laid out size per item times the item count.
     */
    public static int computeScrollRange(
            RecyclerView.z state,
            LayoutOrientationHelper helper,
            View startChild,
            View endChild,
            RecyclerView.o layoutManager,
            boolean smoothScrollbarEnabled) {

        if (layoutManager.e() == 0
                || state.a() == 0
                || startChild == null
                || endChild == null) {
            return 0;
        }

        if (!smoothScrollbarEnabled) {
            return state.a();
        }

        // Uses the average child size over the items currently on screen.
        int laidOutArea = helper.getEnd(endChild) - helper.getStart(startChild);
        int itemRange = Math.abs(layoutManager.l(startChild) - layoutManager.l(endChild)) + 1;
        // For example, 500 px over 5 items, times a state.a() of 50, gives 5000.
        return (int) ((float) laidOutArea / itemRange * state.a());
    }

    /**
     * Gets the extent of the scroll bar: the number of visible items when smooth scrollbar is
     * disabled, otherwise the laid out area capped at the total space.
     */
    public static int computeScrollExtent(
            RecyclerView.z state,
            LayoutOrientationHelper helper,
            View startChild,
            View endChild,
            RecyclerView.o layoutManager,
            boolean smoothScrollbarEnabled) {

        if (layoutManager.e() == 0
                || state.a() == 0
                || startChild == null
                || endChild == null) {
            return 0;
        }

        if (!smoothScrollbarEnabled) {
            // l() of 10 and 14 gives 5, in either order.
            return Math.abs(
                    layoutManager.l(startChild)
                            - layoutManager.l(endChild))
                    + 1;
        }

        int laidOutArea = helper.getEnd(endChild) - helper.getStart(startChild);
        // For example, 500 px laid out with a getTotalSpace() of 400 returns 400.
        return Math.min(helper.getTotalSpace(), laidOutArea);
    }
}
