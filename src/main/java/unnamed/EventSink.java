/*
 * Receives one event: category, action, data bundle and screen token.
 */
package unnamed;

import android.os.Bundle;

public interface EventSink {

    void logEvent(String category, String action, Bundle data, long screenToken);

}
