/*
 * Move-animation layer of ItemAnimationManager: start and finish notifications go to the shared
 * item animator's move callbacks, each logged under ARVItemMoveAnimMgr when debug logging is on,
 * and the move duration is read from that animator. Subclasses implement animateMove.
 */
package unnamed;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemMoveAnimator extends ItemAnimationManager<MoveAnimationInfo> {
   public ItemMoveAnimator(BaseItemAnimator animator) {
      super(animator);
   }

   @Override
   public void dispatchFinished(MoveAnimationInfo info, RecyclerView.ViewHolder holder) {
      if (this.isDebugLogEnabled()) {
         Log.d("ARVItemMoveAnimMgr", "dispatchMoveFinished(" + holder + ")");
      }

      this.itemAnimator.dispatchMoveFinished(holder);
   }

   public abstract boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY);

   @Override
   public void dispatchStarting(MoveAnimationInfo info, RecyclerView.ViewHolder holder) {
      if (this.isDebugLogEnabled()) {
         Log.d("ARVItemMoveAnimMgr", "dispatchMoveStarting(" + holder + ")");
      }

      this.itemAnimator.dispatchMoveStarting(holder);
   }

   /**
    * Handles a queued move ending before it ran: calls onEndedBeforeStarted, reports the move
    * finished through dispatchFinished, then clears the info for that holder and returns true.
    * Returns false when the info holds no holder or a different one.
    */
   @Override
   public boolean endNotStartedAnimation(MoveAnimationInfo info, RecyclerView.ViewHolder holder) {
      RecyclerView.ViewHolder infoHolder = info.holder;
      // only end the pending animation of the given holder, or of any holder when none is given
      if (infoHolder != null && (holder == null || infoHolder == holder)) {
         this.onEndedBeforeStarted(info, info.holder);
         this.dispatchFinished(info, info.holder);
         info.clear(info.holder);
         return true;
      } else {
         return false;
      }
   }

   public long getMoveDuration() {
      return this.itemAnimator.getMoveDuration();
   }
}
