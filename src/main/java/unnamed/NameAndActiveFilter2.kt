/*
 * Public predicate keeping active group entities whose name equals the given name.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate

class NameAndActiveFilter2(private val name : String) : Predicate<GroupEntity> {

  override fun apply(input: GroupEntity): Boolean {
    return input.getName() == name && input.isActive()
  }
}
