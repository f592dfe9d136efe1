/*
 * Process-wide holder for one nullable Scheduler2 reference, null until assigned.
 */
package unnamed

object SessionHolder {
    var session: Scheduler2? = null
}
