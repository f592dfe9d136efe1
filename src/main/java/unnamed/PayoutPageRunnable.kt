/*
 * Switches the given ViewPager to its second page, index 1, when run.
 */
package unnamed

import androidx.viewpager.widget.ViewPager

internal class PayoutPageRunnable(private val viewPager: ViewPager) : Runnable {
    override fun run() {
        viewPager.currentItem=1
    }
}
