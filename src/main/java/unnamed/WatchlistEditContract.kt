/*
 * Marker interface that adds no members of its own to CoroutineJob.
 */
package unnamed

interface WatchlistEditContract:
    CoroutineJob
