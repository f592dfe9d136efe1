package unnamed

/**
 * The Positions tab of NavigationScreenFive: the Day/Net positions screen (PositionTabsFragment)
 * under the name the host creates it by.
 */
typealias PositionsFragment = PositionTabsFragment
