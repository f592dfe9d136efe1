// Stands in for the swipe-button library's com.ebanx.swipebtn.SwipeButton (no registry serves it),
// with the members the app's callers use. Completing the gesture is a click here: each click (or
// toggleState) flips the button between inactive and active and tells the listener.
package com.ebanx.swipebtn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class SwipeButton extends AppCompatTextView {
    private boolean active;
    private OnStateChangeListener onStateChangeListener;

    public SwipeButton(Context context) {
        this(context, null);
    }

    public SwipeButton(Context context, AttributeSet attrs) {
        // The attrs reach only the text view, so the library's own swipe attributes, such as its
        // handle images, are ignored here.
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> toggleState());
    }

    public boolean isActive() {
        return active;
    }

    public void toggleState() {
        active = !active;
        if (onStateChangeListener != null) onStateChangeListener.onStateChange(active);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        onStateChangeListener = listener;
    }
}
