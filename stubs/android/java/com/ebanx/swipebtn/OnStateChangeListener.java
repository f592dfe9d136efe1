// Stands in for the swipe-button library's state listener (no registry serves it).
package com.ebanx.swipebtn;

/** Told the new state each time a {@link SwipeButton} turns active or inactive. */
public interface OnStateChangeListener {
    void onStateChange(boolean active);
}
