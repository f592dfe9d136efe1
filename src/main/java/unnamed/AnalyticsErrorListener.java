/*
 * Forwards error reports to the analytics logger as "_err" events with origin "auto", adding the
 * event type as a source argument only when it is non-empty.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Logs reported errors as automatic "_err" events.
 */
public final class AnalyticsErrorListener implements AnalyticsEventListener {

    public final AnalyticsLogger analytics;

    public AnalyticsErrorListener(AnalyticsLogger analytics) {
        this.analytics = analytics;
    }

    @Override
    public final void reportError(String eventType, Bundle eventParams) {
        if (TextUtils.isEmpty(eventType)) {
            analytics.logEvent("auto", "_err", eventParams);
        } else {
            analytics.logEventWithSource("auto", "_err", eventParams, eventType);
        }
    }
}
