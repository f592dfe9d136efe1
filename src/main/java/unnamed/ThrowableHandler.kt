/*
 * Declares an abstract function type from Throwable to Unit, so a subclass can be passed wherever
 * a (Throwable) -> Unit is expected.
 */
package unnamed

abstract class ThrowableHandler() : Any(), Function1<Throwable, Unit> {

    abstract override fun invoke(error: Throwable)
}
