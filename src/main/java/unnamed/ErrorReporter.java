package unnamed;

/**
 * Shared singleton error listener that hands each exception passed to onError to ErrorLog.log.
 */
public final class ErrorReporter implements ErrorListener {
    public static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onError(Exception exception) {
        ErrorLog.log(exception);
    }

}
