package unnamed

import android.app.Application
import com.solnonex.xts.App

/**
 * Component is built from the Application and injects into App.
 */
interface AppComponent {
    interface Builder {
        fun application(application: Application): Builder

        fun build(): AppComponent
    }

    fun inject(app: App)
}
