package unnamed;

import android.os.Bundle;

/**
 * Forwards Firebase Analytics events to a breadcrumb logger as "$A$" breadcrumbs.
 */
public class AnalyticsBreadcrumbBridge implements AnalyticsListener, BreadcrumbSink {
  public BreadcrumbLogger breadcrumbLogger;

  /**
   * Captures Firebase Analytics events as Breadcrumbs.
   *
   * @param eventName   Name of the event.
   * @param eventParams Params passed to the event.
   */
  @Override
  public void onEvent(String eventName, Bundle eventParams) {
    BreadcrumbLogger breadcrumbLogger = this.breadcrumbLogger;
    // Events that arrive before setBreadcrumbLogger are dropped.
    if (breadcrumbLogger != null) {
      try {
        // The breadcrumb text is "$A$:" followed by the serialized event.
        breadcrumbLogger.addBreadcrumb("$A$:" + serializeEvent(eventName, eventParams));
      } catch (g34 e) {
        DiagnosticsLogger.getInstance().warn("Unable to serialize Firebase Analytics event to breadcrumb.");
      }
    }
  }

  /**
   * Serializes the event name and its parameters as JSON.
   */
  public static String serializeEvent(String eventName, Bundle eventParams) throws g34 {
    h34 data = new h34();

    h34 eventParamData = new h34();
    // eventParams must be non-null. Every key is copied with its value under "parameters",
    // alongside "name".
    for (String key : eventParams.keySet()) {
      Object value = eventParams.get(key);
      eventParamData.a(key, value);
    }

    data.a("name", (Object) eventName);
    data.a("parameters", eventParamData);

    return data.toString();
  }

  @Override
  public void setBreadcrumbLogger(BreadcrumbLogger breadcrumbLogger) {
    this.breadcrumbLogger = breadcrumbLogger;
    DiagnosticsLogger.getInstance().debug("Registered Firebase Analytics event receiver for breadcrumbs");
  }
}
