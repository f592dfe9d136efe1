package com.solnonex.xts

import android.app.Application
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.TextView
import com.ssbpl.xts.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.ViewIds

/** The resource apk that aapt builds is the one Robolectric loads: themes set the app's colours, layouts inflate. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {
    private fun themed(theme: Int) = ContextThemeWrapper(RuntimeEnvironment.getApplication(), theme)

    private fun colour(theme: Int, attr: Int) =
        TypedValue().also { assertTrue(themed(theme).theme.resolveAttribute(attr, it, true)) }.data

    @Test
    fun themesGiveTheAppAttributesTheirOwnColours() {
        assertNotEquals(colour(R.style.DarkTheme, R.attr.buyTextColor), 0)
        assertNotEquals(colour(R.style.DarkTheme, android.R.attr.windowBackground),
            colour(R.style.LightTheme, android.R.attr.windowBackground))
    }

    @Test
    fun splashLayoutInflatesWithTheIdsViewIdsPins() {
        val root = LayoutInflater.from(themed(R.style.DarkTheme)).inflate(R.layout.activity_splash, null)
        assertEquals("layout/activity_splash_0", root.tag)
        assertEquals(R.id.txtAppVersion, ViewIds.txtAppVersion)
        assertTrue(root.findViewById<TextView>(ViewIds.txtAppVersion) != null)
    }
}
