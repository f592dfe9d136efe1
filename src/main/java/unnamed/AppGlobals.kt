package unnamed

/**
 * What the scrip search shares with the screens around it (argument keys, the watchlist caches
 * emptied when a scrip is added): SocketUrlEndpoint's watchlists block under the name the search
 * screen uses.
 */
typealias AppGlobals = SocketUrlEndpoint
