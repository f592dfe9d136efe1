package unnamed

import javax.inject.Scope

/**
 * Scope of one fragment's injector: a binding marked with it is made once per fragment
 * injection and shared within it.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FragmentScoped
