/*
 * Fragment type built on BaseFragment2 with TaskBase, passing false upward.
 */
package unnamed

internal class ExchangeStatusFragment : BaseFragment2<TaskBase>(false)
