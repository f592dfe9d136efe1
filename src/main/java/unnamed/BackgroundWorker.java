/*
 * Runs submitted work on a lazily started HandlerThread and quits that thread after idleTimeoutMs
 * pass without work. post starts the thread when needed and queues a submit message. The callback
 * runs each task on the worker, then arms a delayed idle message, and quitIfIdle acts on it only
 * if no submit message is queued. thread and handler change only under lock, so a post racing the
 * quit either leaves a submit message that stops the quit or, after the quit, starts a new thread.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class BackgroundWorker {

    public interface ResultListener<T> {
        void onResult(T result);
    }

    private static final int EVENT_TYPE_WORKER_IDLE = 0;

    private static final int EVENT_TYPE_WORKER_SUBMIT_TASK = 1;

    public final String threadName;
    public final int priority;
    public final int idleTimeoutMs;

    public final Object lock = new Object();
    public HandlerThread thread;
    public Handler handler;

    public int refCount;

    public Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_TYPE_WORKER_IDLE:
                    quitIfIdle();
                    return true;

                case EVENT_TYPE_WORKER_SUBMIT_TASK:
                    Runnable task = (Runnable) msg.obj;
                    runThenScheduleQuit(task);
                    return true;

                default:
                    return true;
            }
        }
    };

    public BackgroundWorker(String threadName, int priority, int idleTimeoutMs) {
        this.threadName = threadName;
        this.priority = priority;
        this.idleTimeoutMs = idleTimeoutMs;
        this.refCount = 0;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so execute must be called on a thread
     * that has one, and the listener runs on that thread.
     */
    public <T> void execute(Callable<T> callable, ResultListener<T> listener) {
        Handler clientHandler = new Handler();
        Runnable task = new CallableTask(this, callable, clientHandler, listener);
        post(task);
    }

    public final void post(Runnable task) {
        synchronized (lock) {
            if (thread == null) {
                thread = new HandlerThread(threadName, priority);
                thread.start();

                Looper looper = thread.getLooper();
                handler = new Handler(looper, callback);
                refCount++;
            }

            // Always reset timeout
            handler.removeMessages(EVENT_TYPE_WORKER_IDLE);
            // The idle message was dropped just before this, and the queued submit message keeps
            // quitIfIdle from stopping the thread until this task has run.
            Message m = handler.obtainMessage(EVENT_TYPE_WORKER_SUBMIT_TASK, task);
            handler.sendMessage(m);
        }
    }

    /**
     * Waits up to timeout ms for the callable's result. A throwing callable yields null, and
     * interrupts are swallowed. When no time remains, an InterruptedException with message
     * "timeout" is thrown. Example: timeout 0 gives 0 ns, so unless the task has already finished,
     * it throws at once.
     */
    public <T> T runWithTimeout(Callable<T> callable, int timeout) throws InterruptedException {
        final ReentrantLock lock = new ReentrantLock();
        final Condition cond = lock.newCondition();

        final AtomicReference<T> result = new AtomicReference<>();
        final AtomicBoolean pending = new AtomicBoolean(true);

        post(new Runnable() {
            @Override
            public void run() {
                try {
                    result.set(callable.call());
                } catch (Exception e) {
                }

                lock.lock();

                try {
                    pending.set(false);
                    cond.signal();
                } finally {
                    lock.unlock();
                }
            }
        });

        lock.lock();

        try {
            // The task may signal before the caller holds the lock, and that signal would be
            // missed, so pending is checked before waiting.
            if (!pending.get()) {
                return result.get();
            }

            long timeoutNanos = TimeUnit.MILLISECONDS.toNanos(timeout);
            do {
                try {
                    // awaitNanos returns the time left, so an early wakeup or a swallowed
                    // interrupt resumes the wait with a shrinking budget.
                    timeoutNanos = cond.awaitNanos(timeoutNanos);
                } catch (InterruptedException e) {
                }

                if (!pending.get()) {
                    return result.get();
                }

                if (timeoutNanos <= 0) {
                    throw new InterruptedException("timeout");
                }
            } while (true);
        } finally {
            lock.unlock();
        }
    }

    public void runThenScheduleQuit(Runnable task) {
        task.run();

        synchronized (lock) {
            // Always reset timeout
            handler.removeMessages(EVENT_TYPE_WORKER_IDLE);
            Message msg = handler.obtainMessage(EVENT_TYPE_WORKER_IDLE);
            handler.sendMessageDelayed(msg, idleTimeoutMs);
        }
    }

    /**
     * A queued submit message means work has arrived, so the thread stays. Otherwise it quits and
     * the fields are cleared, so the next post starts a fresh thread.
     */
    public void quitIfIdle() {
        synchronized (lock) {
            if (handler.hasMessages(EVENT_TYPE_WORKER_SUBMIT_TASK)) {
                return;
            }

            thread.quit();
            thread = null;
            handler = null;
        }
    }


}
