/*
 * Calls a Callable on the worker thread and posts its result, wrapped in a ResultPostTask, to the
 * handler it was given.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Callable;

public class CallableTask implements Runnable {

    public final Callable callable;
    public final Handler handler;
    public final BackgroundWorker.ResultListener listener;

    public CallableTask(BackgroundWorker worker, Callable callable, Handler handler, BackgroundWorker.ResultListener listener) {
        this.callable = callable;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void run() {
        Object result = null;

        try {
            // An exception leaves result null, and null is still delivered to the listener.
            result = callable.call();
        } catch (Exception e) {
        }

        handler.post(new ResultPostTask(this, result));
    }
}
