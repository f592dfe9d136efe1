package unnamed

/**
 * One log line as LogsAdapter hands it to its row binding: the raw "<date time>-- <text>" line.
 */
class IndexTimeModel(val line: String)
