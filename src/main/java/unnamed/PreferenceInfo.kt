package unnamed

import javax.inject.Qualifier

/**
 * Marks the String that names the preferences file (AppModule.providePreferenceName), so Dagger
 * can tell it apart from the database name.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class PreferenceInfo
