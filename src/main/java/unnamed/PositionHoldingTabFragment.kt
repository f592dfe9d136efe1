package unnamed

/**
 * The Dashboard's holdings and positions cards open the Holdings/Positions screen
 * (NavigationScreenFive) under this name, with the same "isPositionTab" argument.
 */
typealias PositionHoldingTabFragment = NavigationScreenFive
