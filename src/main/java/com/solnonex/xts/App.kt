/*
 * Sets up dependency injection for the process: onCreate builds the generated component with this
 * Application and injects it, which fills the dispatching injector that activityInjector hands to
 * activities; calling activityInjector before that injection throws, since the field is lateinit.
 */
package com.solnonex.xts

import android.app.Activity
import android.app.Application
import android.content.Context
import dagger.android.AndroidInjector
import unnamed.DaggerAppComponent
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import androidx.multidex.MultiDex
import javax.inject.Inject

class App : Application(), HasActivityInjector {
    @Inject
    lateinit var activityDispatchInjector: DispatchingAndroidInjector<Activity>

    override fun activityInjector(): AndroidInjector<Activity> = activityDispatchInjector
    override fun onCreate() {
        super.onCreate()
        val builder = DaggerAppComponent.builder()
        builder.application(this)
        builder.build().inject(this)
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // MultiDex is installed here, before onCreate runs, so classes kept in secondary dex files
        // can load.
        MultiDex.install(this)
    }
}
