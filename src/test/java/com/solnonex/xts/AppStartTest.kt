package com.solnonex.xts

import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The start: Robolectric creates App from the manifest, and App.onCreate builds the Dagger graph and injects App. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun appBuildsTheInjectionGraph() {
        val app = RuntimeEnvironment.getApplication() as App
        assertNotNull(app.activityInjector())
    }
}
