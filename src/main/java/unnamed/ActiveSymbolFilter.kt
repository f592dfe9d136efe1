/*
 * Predicate keeping only group entities whose isActive returns true.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate

internal object ActiveSymbolFilter : Predicate<GroupEntity> {

  override fun apply(input: GroupEntity): Boolean {
    return input.isActive()
  }
}
