package com.solnonex.xts

import android.app.Application
import android.view.ContextThemeWrapper
import com.ssbpl.xts.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The resource apk that aapt builds is the one Robolectric loads: the app's styles resolve with the libraries' parents. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {
    @Test
    fun appStyleResolvesThroughItsLibraryParent() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.MaterialDialogSheet)
        assertEquals("MaterialDialogSheet", context.resources.getResourceEntryName(R.style.MaterialDialogSheet))
        val attrs = context.obtainStyledAttributes(intArrayOf(com.google.android.material.R.attr.bottomSheetStyle))
        assertEquals(true, attrs.getResourceId(0, 0) != 0)
        attrs.recycle()
    }
}
