package unnamed;

/**
 * Wraps a Dispatcher as a Runnable, so running it calls Dispatcher.runCallback on that dispatcher;
 * create returns a new one.
 */
public final class CallbackRunnable implements Runnable {

    public final Dispatcher dispatcher;

    public CallbackRunnable(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public static Runnable create(Dispatcher dispatcher) {
        return new CallbackRunnable(dispatcher);
    }

    @Override
    public void run() {
        Dispatcher.runCallback(this.dispatcher);
    }
}
