/*
 * Stores an ItemListener, whose nested interface declares no methods, in a private constructor
 * property.
 */
package unnamed

class ItemListenerHolder(private val mListener: ItemListener) {

    interface ItemListener {

    }

}
