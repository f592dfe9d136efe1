package unnamed

import br.com.zbra.androidlinq.Predicate
import com.solnonex.xts.data.models.group.Group

/**
 * Keeps only groups whose isDefault() returns true.
 */
internal object DefaultGroupFilter : Predicate<Group> {

  override fun apply(input: Group): Boolean {
    return input.isDefault
  }
}
