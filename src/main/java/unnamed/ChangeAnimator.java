/*
 * Two ItemAction hooks over ExpandableAdapter: the second holder type with three ints, the first
 * with two.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public interface ChangeAnimator<GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder> extends ExpandableAdapter<GVH, CVH> {

   ItemAction animateChangeNew(CVH holder, int first, int second, int third);

   ItemAction animateChangeOld(GVH holder, int first, int second);
}
