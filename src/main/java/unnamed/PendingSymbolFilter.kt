/*
 * Predicate keeping only group entities whose isPending check returns true.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate

internal object PendingSymbolFilter : Predicate<GroupEntity> {

  override fun apply(input: GroupEntity): Boolean {
    return input.isPending()
  }
}
