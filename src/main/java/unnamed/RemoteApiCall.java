/*
 * Abstract remote call with callbacks for failure, results and exceptions, plus a method that runs
 * it against a client connection. toStatus turns a RemoteException into a Status with code 8 and
 * the exception's message.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.os.TransactionTooLargeException;

import com.google.android.gms.common.api.Status;

public abstract class RemoteApiCall {

    public RemoteApiCall(int type) {
    }

    public abstract void onFailure(Status paramStatus);

    public abstract void onResult(ResultTracker paramResultTracker, boolean paramBoolean);

    public abstract void onException(RuntimeException paramRuntimeException);

    public abstract void runWithClient(ApiManager.ClientConnection<?> paramClientConnection) throws DeadObjectException;

    public static Status toStatus(RemoteException remoteException) {
        StringBuilder sb = new StringBuilder();
        // The prefix is added only when PlatformVersions reports the class is available. For
        // example, the message "too big" becomes "TransactionTooLargeException: too big".
        if (PlatformVersions.hasTransactionTooLargeException() && (remoteException instanceof TransactionTooLargeException)) {
            sb.append("TransactionTooLargeException: ");
        }
        sb.append(remoteException.getLocalizedMessage());
        return new Status(8, sb.toString());
    }

    public static Status toStatusCompat(RemoteException remoteException) {
        return toStatus(remoteException);
    }
}
