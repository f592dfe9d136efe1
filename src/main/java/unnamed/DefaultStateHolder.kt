/*
 * BaseViewModel typed on Any, built with both constructor arguments null and no members of its
 * own.
 */
package unnamed

class DefaultStateHolder protected constructor() : BaseViewModel<Any>(null, null)
