package unnamed

/**
 * Internal marker that gives Task a type parameter and adds no members.
 */
internal interface TypedTask<T> : Task
