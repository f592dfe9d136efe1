/*
 * Mutable data holder with three strings and a list of ModelChild entries.
 */
package unnamed

data class ModelParent (
    var str_desc: String,
    var str_parent: String,
    var str_icon: String,
    var al_child: List<ModelChild>
)
