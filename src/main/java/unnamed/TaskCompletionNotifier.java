/*
 * Runnable that, while holding the holder's lock, passes the task's outcome to the holder's
 * listener, and does nothing if no listener is set.
 */
package unnamed;

public final class TaskCompletionNotifier implements Runnable {

	public final CompletionListenerHolder holder;
	public final ResultTask task;

	public TaskCompletionNotifier(CompletionListenerHolder holder, ResultTask task) {
		this.holder = holder;
		this.task = task;
	}

	public final void run() {
		synchronized (CompletionListenerHolder.getLock(holder)) {
			if (CompletionListenerHolder.getListener(holder) != null) {
				CompletionListenerHolder.getListener(holder).handle(task.getOutcome());
			}
		}
	}
}
