package unnamed

/**
 * One group of an expandable data provider (HoldingExpandableDataProvider) with its children; the
 * sort comparators receive these.
 */
class GroupEntry<G, C>(val group: G?, val children: C?)
