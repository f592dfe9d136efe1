/*
 * Hands a stored result to its CallableTask's listener, on the thread of the handler it was posted
 * to.
 */
package unnamed;

public class ResultPostTask implements Runnable {

    public final CallableTask task;
    public final Object result;

    public ResultPostTask(CallableTask task, Object result) {
        this.task = task;
        this.result = result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        task.listener.onResult(result);
    }
}
