package unnamed

/**
 * The quote-and-chart screen of one instrument that the order, trade and GTT books open by this name (arguments
 * exchangeSegment, exchangeInstrumentID), and that AccountSubcomponent injects: the quote screen the watchlist opens.
 */
class ChartFragment : WatchListDetailsFragment()
