/*
 * Predicate keeping active group entities whose name exactly equals the given name.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate

internal class NameAndActiveFilter(private val name : String) : Predicate<GroupEntity> {

  override fun apply(input: GroupEntity): Boolean {
    return input.getName() == name && input.isActive()
  }
}
