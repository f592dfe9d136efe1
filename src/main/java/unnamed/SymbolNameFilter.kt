/*
 * Predicate passing group entities whose name equals name, regardless of other state.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate

internal class SymbolNameFilter(private val name: String) : Predicate<GroupEntity> {

  override fun apply(input: GroupEntity): Boolean {
    return input.getName() == name
  }
}
