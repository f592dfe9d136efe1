/*
 * Predicate that passes a group entity when it is active and its name equals name.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate

internal class SymbolNameActiveFilter(private val name: String) : Predicate<GroupEntity> {

  override fun apply(input: GroupEntity): Boolean {
    return input.getName() == name && input.isActive()
  }
}
