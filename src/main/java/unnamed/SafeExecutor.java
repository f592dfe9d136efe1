/*
 * Wraps another Executor so each submitted task runs inside a guard that logs any Exception under
 * the tag "Executor" instead of letting it reach the delegate's thread.
 */
package unnamed;

import java.util.concurrent.Executor;

public class SafeExecutor implements Executor {
    public final Executor delegate;

    public SafeExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable task) {
        delegate.execute(new SafeRunnable(task));
    }

    public static class SafeRunnable implements Runnable {
        public final Runnable task;

        public SafeRunnable(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            // Only Exception is caught; an Error still propagates.
            try {
                task.run();
            } catch (Exception e) {
                Logger3.error("Executor", "Background execution failure.", e);
            }
        }
    }
}
