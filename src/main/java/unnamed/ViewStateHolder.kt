/*
 * Extends BaseStateHolder for a view type V and nests a StateListener that adds nothing to
 * BaseStateListener.
 */
package unnamed

interface ViewStateHolder<V>: BaseStateHolder<V> {

    interface StateListener: BaseStateListener {

    }

}
