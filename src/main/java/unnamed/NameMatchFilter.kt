/*
 * Predicate keeping group entities whose name equals the given name, ignoring active state.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate

/**
 * Groups filter
 */
internal class NameMatchFilter(private val name: String) : Predicate<GroupEntity> {

  override fun apply(input: GroupEntity): Boolean {
    return input.getName() == name
  }
}
