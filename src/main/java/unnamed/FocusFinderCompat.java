package unnamed;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Utility class for moving focus between the children of a group.
 */
public class FocusFinderCompat {
    /**
     * Find the next element from a particular direction.
     * <p>
     * The children are ordered by their bounds, top to bottom and then along the row, and focus
     * moves to the following or preceding child in that order.
     */
    public static <L, T> T findNextFocus(
            L group, ChildAccessor<L, T> childAccessor, RectProvider<T> rectProvider, T focused,
            int direction, boolean isRtl, boolean wrap) {

        // Initialize the children.
        int childCount = childAccessor.getChildCount(group);
        // Sorts a copy of the children. The group's own order is left as it is.
        ArrayList<T> views = new ArrayList<T>(childCount);
        for (int i = 0; i < childCount; i++) views.add(childAccessor.getChild(group, i));
        // A new comparator is made on every call because it reuses its Rect fields between
        // compares.
        Collections.sort(views, new FocusComparator<>(isRtl, rectProvider));

        // Choose the next view.
        final T nextFocus;
        // Only the forward and backward directions are accepted. The four arrow directions go to
        // findNextFocusInRect.
        switch (direction) {
            case View.FOCUS_FORWARD:
                nextFocus = getNextInList(focused, views, wrap);
                break;
            case View.FOCUS_BACKWARD:
                nextFocus = getPreviousInList(focused, views, wrap);
                break;
            default:
                throw new IllegalArgumentException("direction must be one of"
                        + " {FOCUS_FORWARD, FOCUS_BACKWARD}.");
        }

        return nextFocus;
    }

    /**
     * Return the item that follows the given item in the list (the first item when the given one
     * is null or missing), wrapping to the start if allowed, or null.
     */
    public static <T> T getNextInList(T item, ArrayList<T> list, boolean wrap) {
        int size = list.size();
        // lastIndexOf means a duplicated item continues after its last copy. A null or absent item
        // gives -1, so the first child comes next. Example with [a, b, c] after c: null, or a when
        // wrap is set. An empty list always returns null.
        int index = (item == null) ? -1 : list.lastIndexOf(item);
        return (++index < size) ? list.get(index) : ((wrap && size > 0) ? list.get(0) : null);
    }

    /**
     * Return the item that precedes the given item in the list (the last item when the given one
     * is null), wrapping to the end if allowed, or null.
     */
    public static <T> T getPreviousInList(T item, ArrayList<T> list, boolean wrap) {
        int size = list.size();
        // A null item starts past the end, so the last child comes next. An absent item gives -1
        // and falls through to the wrap branch.
        int index = (item == null) ? size : list.indexOf(item);
        return (--index >= 0) ? list.get(index) : ((wrap && size > 0) ? list.get(size - 1) : null);
    }

    public static class FocusComparator<T> implements Comparator<T> {
        public final boolean isRtl;
        public final RectProvider<T> rectProvider;
        /**
         * Scratch rects shared by every compare call. This makes a single comparator unfit for
         * concurrent sorting.
         */
        public final Rect rectA = new Rect();
        public final Rect rectB = new Rect();

        public FocusComparator(boolean isRtl, RectProvider<T> rectProvider) {
            this.isRtl = isRtl;
            this.rectProvider = rectProvider;
        }

        /**
         * Orders by top, then by left (reversed when isRtl), then by bottom, then by right
         * (reversed when isRtl).
         */
        @Override
        public int compare(T viewA, T viewB) {
            // Get bounds.
            final Rect rectA = this.rectA;
            final Rect rectB = this.rectB;
            rectProvider.getBounds(viewA, rectA);
            rectProvider.getBounds(viewB, rectB);

            // Top wins.
            if (rectA.top < rectB.top) {
                return -1;
            }
            if (rectA.top > rectB.top) {
                return 1;
            }

            // Left wins.
            if (rectA.left < rectB.left) {
                // In RTL the larger left edge sorts first, so each row reads right to left.
                return isRtl ? 1 : -1;
            }
            if (rectA.left > rectB.left) {
                return isRtl ? -1 : 1;
            }

            // Bottom wins.
            if (rectA.bottom < rectB.bottom) {
                return -1;
            }
            if (rectA.bottom > rectB.bottom) {
                return 1;
            }

            // Right wins.
            if (rectA.right < rectB.right) {
                return isRtl ? 1 : -1;
            }
            if (rectA.right > rectB.right) {
                return isRtl ? -1 : 1;
            }

            // Give up.
            return 0;
        }
    }

    /**
     * Find the next view from a particular direction, comparing the actual two-dimensional bounds
     * of the children with the focused rectangle.
     */
    public static <L, T> T findNextFocusInRect(
            L group, ChildAccessor<L, T> childAccessor, RectProvider<T> rectProvider, T focused,
            Rect focusedRect, int direction) {
        // Starts one pixel beyond the focused rect on the side opposite the travel, so it is never
        // a candidate. Example moving left from 100..150: the start rect is 151..201, and the
        // first real candidate replaces it.
        Rect bestCandidateRect = new Rect(focusedRect);

        // initialize the best candidate to something impossible
        // (so the first plausible view will become the best choice)
        switch (direction) {
            case View.FOCUS_LEFT:
                bestCandidateRect.offset(focusedRect.width() + 1, 0);
                break;
            case View.FOCUS_RIGHT:
                bestCandidateRect.offset(-(focusedRect.width() + 1), 0);
                break;
            case View.FOCUS_UP:
                bestCandidateRect.offset(0, focusedRect.height() + 1);
                break;
            case View.FOCUS_DOWN:
                bestCandidateRect.offset(0, -(focusedRect.height() + 1));
                break;
            default:
                throw new IllegalArgumentException("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }

        // Stays null when no child qualifies in that direction.
        T closest = null;
        int numFocusables = childAccessor.getChildCount(group);
        Rect candidateRect = new Rect();
        for (int i = 0; i < numFocusables; i++) {
            T focusable = childAccessor.getChild(group, i);

            // only interested in other non-group views
            if (focusable == focused) continue;

            // get view rect & check if it's more suited
            rectProvider.getBounds(focusable, candidateRect);
            // Ties keep the child met first, because isBetterCandidate needs a strictly lower
            // score.
            if (isBetterCandidate(direction, focusedRect, candidateRect, bestCandidateRect)) {
                bestCandidateRect.set(candidateRect);
                closest = focusable;
            }
        }

        return closest;
    }

    /**
     * Given a starting rectangle, a direction, and a current best rectangle, does the candidate
     * rectangle make a better choice?
     *
     * @param direction the direction the focus is wanted to move
     * @param destRect the rectangle we're moving focus from (in the root coordinate system)
     * @param candidateRect a rectangle column neighboring destRect
     * @param currentRect the best candidate we've see so far in this navigation operation
     */
    public static boolean isBetterCandidate(int direction,
            Rect destRect, Rect candidateRect, Rect currentRect) {

        // to be a better candidate, need to at least be a candidate in the first place
        if (!isCandidate(destRect, candidateRect, direction)) {
            // A rect that is not ahead of the source is never chosen, whatever its score.
            return false;
        }

        // we know that candidateRect is a candidate.. if currentRect is not a candidate,
        // candidate is better
        if (!isCandidate(destRect, currentRect, direction)) {
            return true;
        }

        // if candidate is in a different direction, keep it
        if (isBetterCandidateThan(direction, destRect, candidateRect, currentRect)) {
            // A rect overlapping the source's band beats one outside it.
            return true;
        }

        // if current is in a different direction, reject candidiate
        if (isBetterCandidateThan(direction, destRect, currentRect, candidateRect)) {
            return false;
        }

        // candidate and current are equals. We can use any score function to breaktie.
        int candidateScore = scoreOf(majorAxisDistance(direction, destRect, candidateRect),
                minorAxisDistance(direction, destRect, candidateRect));
        int currentScore = scoreOf(majorAxisDistance(direction, destRect, currentRect),
                minorAxisDistance(direction, destRect, currentRect));
        // Strict comparison, so on an equal score the current best stays.
        return candidateScore < currentScore;
    }

    /**
     * Calculates the score of a rect for our search algorithm. The smaller the number is, the
     * better.
     * @param majorAxisDistance the distance of the rect on the direction axis
     * @param minorAxisDistance the distance of the rect on the non-direction axis
     */
    public static int scoreOf(int majorAxisDistance, int minorAxisDistance) {
        final int PROPORTIONAL_Y = 13;
        // Distance along the travel counts 13 times its square. Example: major 10 and minor 20
        // gives 1300 + 400 = 1700, while major 20 and minor 0 gives 5200, so the nearer row wins.
        // This is int arithmetic, so distances above roughly 12,000 can overflow.
        return (PROPORTIONAL_Y * majorAxisDistance * majorAxisDistance)
                + (minorAxisDistance * minorAxisDistance);
    }

    /**
     * @param direction the direction (up, down, left, right)
     * @param source the source rect
     * @param rect1 the first candidate
     * @param rect2 the second candidate
     * @return whether rect1 beats rect2 by overlapping the source's beam while rect2 does not.
     **/
    public static boolean isBetterCandidateThan(int direction,
            Rect source, Rect rect1, Rect rect2) {
        // "In direction" here means overlapping the source's band across the travel, not lying
        // ahead of it.
        boolean inDirection1 = isInDirection(direction, source, rect1);
        boolean inDirection2 = isInDirection(direction, source, rect2);

        if (!inDirection2 && inDirection1) {
            // For left and right, staying in the band always wins. For up and down, rect1 wins
            // only if its near edge is closer than rect2's far edge. Example moving down from
            // bottom 100: rect1 starting at 150 loses to rect2 spanning 120..140.
            if (isCandidateBeyond(direction, source, rect2)) {
                return direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT
                        || majorAxisDistance(direction, source, rect1) <
                                majorAxisDistanceAtLeastOne(direction, source, rect2);
            }
            // rect2 still overlaps the source along the travel, so the rect inside the band wins.
            return true;
        }
        return false;
    }

    /**
     * @return whether rect is a candidate for the next rect from the direction (left, up..).
     */
    public static boolean isCandidate(Rect sourceRect, Rect rect, int direction) {
        switch (direction) {
            case View.FOCUS_LEFT:
                // Partial overlap is allowed. Example with source 100..200: a rect at 50..150
                // qualifies, but 50..250 does not, because its right edge is not left of 200.
                return !((sourceRect.right <= rect.right && sourceRect.left < rect.right)
                        || sourceRect.left <= rect.left);
            case View.FOCUS_UP:
                return !((sourceRect.bottom <= rect.bottom && sourceRect.top < rect.bottom)
                        || sourceRect.top <= rect.top);
            case View.FOCUS_RIGHT:
                return !((sourceRect.left >= rect.left && sourceRect.right > rect.left)
                        || sourceRect.right >= rect.right);
            case View.FOCUS_DOWN:
                return !((sourceRect.top >= rect.top && sourceRect.bottom > rect.top)
                        || sourceRect.bottom >= rect.bottom);
            default:
                throw new IllegalArgumentException("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    /**
     * @return whether rect lies entirely past the source's edge in the given direction.
     */
    public static boolean isCandidateBeyond(int direction, Rect sourceRect, Rect rect) {
        switch (direction) {
            case View.FOCUS_LEFT:
                // A shared edge counts as beyond.
                return sourceRect.left >= rect.right;
            case View.FOCUS_UP:
                return sourceRect.top >= rect.bottom;
            case View.FOCUS_RIGHT:
                return sourceRect.right <= rect.left;
            case View.FOCUS_DOWN:
                return sourceRect.bottom <= rect.top;
            default:
                throw new IllegalArgumentException("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    /**
     * Does dest overlap the band that source covers across the direction of travel?
     *
     * @param direction The direction the focus is wanted to move.
     * @param source The rectangle we're moving focus from (in the root coordinate system).
     * @param dest The rectangle we're wanting to move focus to (in the root coordinate system).
     */
    public static boolean isInDirection(int direction, Rect source, Rect dest) {
        switch (direction) {
            case View.FOCUS_LEFT:
            case View.FOCUS_RIGHT:
                // Inclusive test: a rect whose edge only touches the band still counts as inside
                // it.
                return !(dest.bottom < source.top || dest.top > source.bottom);
            case View.FOCUS_UP:
            case View.FOCUS_DOWN:
                return !(dest.right < source.left || dest.left > source.right);
            default:
                throw new IllegalArgumentException("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    /**
     * Distance along the direction from the source's leading edge to the near edge of dest,
     * never below zero.
     */
    public static int majorAxisDistance(int direction, Rect source, Rect dest) {
        // Overlapping rects count as distance 0. Example: source left 100 and dest right 120 give
        // -20, which becomes 0.
        return Math.max(0, majorAxisDistanceRaw(direction, source, dest));
    }

    /**
     * The raw distance used by {@link #majorAxisDistance(int, Rect, Rect)}.
     */
    public static int majorAxisDistanceRaw(int direction, Rect source, Rect dest) {
        switch (direction) {
            case View.FOCUS_LEFT:
                return source.left - dest.right;
            case View.FOCUS_UP:
                return source.top - dest.bottom;
            case View.FOCUS_RIGHT:
                return dest.left - source.right;
            case View.FOCUS_DOWN:
                return dest.top - source.bottom;
            default:
                throw new IllegalArgumentException("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    /**
     * Distance along the direction to the far edge of dest, at least one.
     */
    public static int majorAxisDistanceAtLeastOne(int direction, Rect source, Rect dest) {
        // The floor of 1 lets a rect1 at distance 0 beat a rect2 whose far edge is at or behind
        // the source's edge.
        return Math.max(1, majorAxisFarEdgeDistanceRaw(direction, source, dest));
    }

    /**
     * Raw distance along the direction from the source's leading edge to the far edge of dest.
     */
    public static int majorAxisFarEdgeDistanceRaw(int direction, Rect source, Rect dest) {
        switch (direction) {
            case View.FOCUS_LEFT:
                return source.left - dest.left;
            case View.FOCUS_UP:
                return source.top - dest.top;
            case View.FOCUS_RIGHT:
                return dest.right - source.right;
            case View.FOCUS_DOWN:
                return dest.bottom - source.bottom;
            default:
                throw new IllegalArgumentException("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    /**
     * Finds the distance on the minor axis between the two rects.
     *
     * @see #majorAxisDistance(int, Rect, Rect)
     */
    public static int minorAxisDistance(int direction, Rect source, Rect dest) {
        // Centres use integer halves, so odd sizes round toward zero.
        switch (direction) {
            case View.FOCUS_LEFT:
            case View.FOCUS_RIGHT:
                // the distance between the vertical centers
                return Math.abs(
                        ((source.top + source.height() / 2) -
                                ((dest.top + dest.height() / 2)))
                );
            case View.FOCUS_UP:
            case View.FOCUS_DOWN:
                // the distance between the horizontal centers
                return Math.abs(
                        ((source.left + source.width() / 2) -
                                ((dest.left + dest.width() / 2)))
                );
            default:
                throw new IllegalArgumentException("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    /**
     * Provides access to elements in a {@code T}.
     */
    public interface ChildAccessor<T, V> {
        /**
         * Gets the number of children in a group.
         */
        public int getChildCount(T group);

        /**
         * Gets the child of a group at the specified index.
         */
        public V getChild(T group, int index);
    }

    /**
     * Provides a direct view of an object's bounds.
     */
    public interface RectProvider<T> {
        /**
         * Populates the bounds of a view into the specified rect.
         */
        public void getBounds(T view, Rect rect);
    }

}
