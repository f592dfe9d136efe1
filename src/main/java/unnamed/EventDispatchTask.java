/*
 * Captures a service, event params, category, action and protection flag at construction so the
 * work can run later on whatever thread executes this Runnable.
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class EventDispatchTask implements Runnable {
    public final String category;
    public final EventParams params;
    public final String action;
    public final AppMeasurementDynamiteService service;
    public final boolean isProtected;

    public EventDispatchTask(AppMeasurementDynamiteService service, EventParams params, String category, String action, boolean isProtected) {
        this.service = service;
        this.params = params;
        this.category = category;
        this.action = action;
        this.isProtected = isProtected;
    }

    @Override
    public final void run() {
        // Passes the stored values in the order params, category, action, isProtected.
        this.service.a.D().a(this.params, this.category, this.action, this.isProtected);
    }
}
