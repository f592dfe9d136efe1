/*
 * Settles a one-way request from its reply bundle: a true "ack" entry completes it with a null
 * result, and anything else fails it with a RequestError of code 4.
 */
package unnamed;

import android.os.Bundle;

public final class OneWayRequestResult extends RequestResult<Void> {
    public OneWayRequestResult(int proc, int reqId, Bundle args) {
        // the second argument is ignored; one-way requests always pass 2
        super(proc, 2, args);
    }

    @Override public final void processResponse(Bundle response) {
        if (response.getBoolean("ack", false)) {
            setResult(null);
        } else {
            setError(new RequestError(4, "Invalid response to one way request"));
        }
    }

    @Override public final boolean isOneWay() {
        return true;
    }
}
