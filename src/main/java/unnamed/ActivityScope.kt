package unnamed

import javax.inject.Scope

/**
 * Scope ChangePasswordModule gives the change-password presenter and its factory: one of each per
 * injection of the screen.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
