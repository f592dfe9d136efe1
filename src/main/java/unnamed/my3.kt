/*
 * Singleton oy3 whose g() returns the constant e, which is 0, and whose c() does nothing.
 */
package unnamed

object my3 : oy3 {
    override fun g(): Int {
       return  e
    }

    const val e = 0

    override fun c() {
    }

}
