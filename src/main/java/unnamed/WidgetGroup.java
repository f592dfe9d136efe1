/*
 * Holds a set of LayoutWidgets and places those that can be positioned directly from their
 * anchors. getSortedWidgets walks depth first from every widget not marked resolvableDirectly,
 * adding each reached widget once by its visited flag and then following helper members and anchor
 * targets other than the parent. It caches that list and puts the remaining widgets into
 * unsortedWidgets. resolveUnsorted then gives the remaining directly resolvable widgets their x
 * and y, resolving each anchor target first.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WidgetGroup {
    public int mStartIndex = -1;
    public int mEndIndex = -1;

    public boolean mRebuildRequired = false;

    public List<LayoutWidget> mWidgets;

    public final int[] mChainIndices = new int[]{-1, -1};

    /**
     * Per-orientation storage returned by getWidgets and getSet; addToSet fills the sets.
     */
    public List<LayoutWidget> horizontalWidgets = new ArrayList<>(), verticalWidgets = new ArrayList<>();
    public HashSet<LayoutWidget> horizontalSet = new HashSet<>(), verticalSet = new HashSet<>();

    public List<LayoutWidget> sortedWidgets = new ArrayList<>();
    public List<LayoutWidget> unsortedWidgets = new ArrayList<>();

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it are seen when the sorted
     * list is built.
     */
    public WidgetGroup(List<LayoutWidget> widgets) {
        mWidgets = widgets;
    }

    public WidgetGroup(List<LayoutWidget> widgets, boolean rebuild) {
        mWidgets = widgets;
        mRebuildRequired = rebuild;
    }

    // type: 0 = horizontal, 1 = vertical
    public List<LayoutWidget> getWidgets(int type) {
        if (type == 0) {
            return horizontalWidgets;
        } else if (type == 1) {
            return verticalWidgets;
        }
        // Any type other than 0 or 1 gets null.
        return null;
    }

    public Set<LayoutWidget> getSet(int type) {
        if (type == 0) {
            return horizontalSet;
        } else if (type == 1) {
            return verticalSet;
        }
        return null;
    }

    public void addToSet(LayoutWidget widget, int type) {
        // Other types are ignored; a widget already in the set is not added twice.
        if (type == 0) {
            horizontalSet.add(widget);
        } else if (type == 1) {
            verticalSet.add(widget);
        }
    }

    public void resolveUnsorted() {
        int count = unsortedWidgets.size();
        // resolveWidget returns at once for widgets that are not resolvableDirectly, so only
        // directly resolvable ones get positions here.
        for (int i = 0; i < count; i++) {
            final LayoutWidget widget = unsortedWidgets.get(i);
            resolveWidget(widget);
        }
    }

    public List<LayoutWidget> getSortedWidgets() {
        // A non-empty list is returned as cached; the walk does not clear visited flags, so any
        // widget visited earlier is left out.
        if (!sortedWidgets.isEmpty()) {
            return sortedWidgets;
        }
        int count = mWidgets.size();
        for (int i = 0; i < count; i++) {
            final LayoutWidget widget = mWidgets.get(i);
            if (widget.resolvableDirectly) {
                continue;
            }
            // The cast holds because sortedWidgets is created as an ArrayList.
            collectDependencies((ArrayList<LayoutWidget>) sortedWidgets, widget);
        }
        unsortedWidgets.clear();
        unsortedWidgets.addAll(mWidgets);
        // Example: with widgets A, B and C where only C is resolvableDirectly and A anchors to C,
        // sorted is [A, C, B] and unsorted is empty; without that anchor, unsorted would be [C].
        unsortedWidgets.removeAll(sortedWidgets);

        return sortedWidgets;
    }

    public final void collectDependencies(ArrayList<LayoutWidget> list, LayoutWidget widget) {
        // The visited flag stops repeats and cycles; each widget is added before its dependencies,
        // so the list is in discovery order.
        if (widget.visited) {
            return;
        }
        list.add(widget);
        widget.visited = true;
        // Excluded widgets are still listed, but their dependencies are not followed.
        if (widget.isExcludedFromResolution()) {
            return;
        }
        if (widget instanceof WidgetHelper) {
            WidgetHelper helper = (WidgetHelper) widget;
            int count = helper.widgetCount;
            for (int i = 0; i < count; i++) {
                LayoutWidget depend = helper.widgets[i];
                collectDependencies(list, depend);
            }
        }
        for (int i = 0; i < widget.anchors.length; i++) {
            WidgetAnchor anchor = widget.anchors[i];
            if (anchor.target != null) {
                LayoutWidget dependency = anchor.target.owner;
                if (anchor.target != null) {
                    // The parent is never walked from an anchor, so the walk stays among siblings.
                    if (dependency != widget.getParent()) {
                        collectDependencies(list, dependency);
                    }
                }
            }
        }
    }

    public final void resolveWidget(LayoutWidget widget) {
        if (!widget.resolvableDirectly) {
            return;
        }
        if (widget.isExcludedFromResolution()) {
            return;
        }
        // The right anchor wins when both sides are connected; the left anchor is used only when
        // the right has no target.
        boolean rightIsConnected = widget.right.target != null;
        WidgetAnchor horizontalTarget = rightIsConnected ? widget.right.target : widget.left.target;
        int anchorPosition = 0;
        if (horizontalTarget != null) {
            LayoutWidget target = horizontalTarget.owner;
            // Resolving the target first makes its x final before this widget is placed relative
            // to it.
            if (!target.resolved) {
                resolveWidget(target);
            }
            WidgetAnchor.Type type = horizontalTarget.type;
            // A target's RIGHT edge is its x plus width and its LEFT edge is its x; any other
            // anchor type leaves the position at 0.
            if (type == WidgetAnchor.Type.RIGHT) {
                LayoutWidget owner = horizontalTarget.owner;
                anchorPosition = owner.x + owner.getWidth();
            } else if (type == WidgetAnchor.Type.LEFT) {
                anchorPosition = horizontalTarget.owner.x;
            }
        }

        int edge;
        // Example: target edge at 100, margin 8 and width 40: right-connected gives edge 92 and a
        // span of 52 to 92; left-connected gives edge 148 and a span of 108 to 148.
        if (rightIsConnected) {
            edge = anchorPosition - widget.right.getMargin();
        } else {
            edge = anchorPosition + (widget.left.getMargin() + widget.getWidth());
        }
        widget.setHorizontalDimension(edge - widget.getWidth(), edge);

        WidgetAnchor baselineTarget = widget.baseline.target;
        // A baseline target alone decides the vertical position, and the method returns before the
        // top and bottom anchors are read.
        if (baselineTarget != null) {
            LayoutWidget target = baselineTarget.owner;
            if (!target.resolved) {
                resolveWidget(target);
            }
            LayoutWidget owner = baselineTarget.owner;
            // Aligns the baselines, e.g. target y 50 with baseline 12 and own baseline 10 gives a
            // top of 52.
            int top = owner.y + owner.baselineDistance - widget.baselineDistance;
            widget.setVerticalDimension(top, widget.height + top);
            widget.resolved = true;
            return;
        }

        boolean bottomIsConnected = widget.bottom.target != null;
        // Bottom takes precedence over top, mirroring the horizontal rule.
        WidgetAnchor verticalTarget = bottomIsConnected ? widget.bottom.target : widget.top.target;
        // without a matching vertical target the base stays at 0
        edge = 0;
        if (verticalTarget != null) {
            LayoutWidget target = verticalTarget.owner;
            if (!target.resolved) {
                resolveWidget(target);
            }
            WidgetAnchor.Type type = verticalTarget.type;
            // A BOTTOM target gives y plus height and a TOP target gives y; other types keep 0.
            if (type == WidgetAnchor.Type.BOTTOM) {
                LayoutWidget owner = verticalTarget.owner;
                edge = owner.y + owner.getHeight();
            } else if (type == WidgetAnchor.Type.TOP) {
                edge = verticalTarget.owner.y;
            }
        }

        int bottomEdge;
        // Same arithmetic as the horizontal case: subtract the bottom margin, or add the top
        // margin and the height.
        if (bottomIsConnected) {
            bottomEdge = edge - widget.bottom.getMargin();
        } else {
            bottomEdge = edge + (widget.top.getMargin() + widget.getHeight());
        }
        widget.setVerticalDimension(bottomEdge - widget.getHeight(), bottomEdge);
        // Later resolveWidget calls that reach this widget as a target see it as resolved and do
        // not resolve it again.
        widget.resolved = true;
    }
}
