/*
 * Predicate matching group entities by exact, case-sensitive equality with the given name.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate

internal class SymbolNameMatchFilter(private val name: String) : Predicate<GroupEntity> {

  override fun apply(input: GroupEntity): Boolean {
    return input.getName() == name
  }
}
