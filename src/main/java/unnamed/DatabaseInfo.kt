package unnamed

import javax.inject.Qualifier

/**
 * Marks the String that names the database file (AppModule.provideDatabaseName), so Dagger can
 * tell it apart from the preferences file name.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DatabaseInfo
