/*
 * Dagger singleton component built from the listed modules; Builder needs the Application bound
 * before build(), and inject(app) fills App's injected fields.
 */
package unnamed

import android.app.Application
import com.solnonex.xts.App
import dagger.BindsInstance
import dagger.Component
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Singleton

@Singleton
@Component(modules = [AndroidSupportInjectionModule::class, AppModule::class, NetworkModule::class, ActivityBuilder::class, FragmentBuilder::class])
interface AppComponent {
    @Component.Builder
    interface Builder {
        @BindsInstance
        fun application(application: Application): Builder

        fun build(): AppComponent
    }

    fun inject(app: App)
}
