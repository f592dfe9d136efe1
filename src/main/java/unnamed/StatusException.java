/*
 * Wraps a Status in a checked exception whose message is the status code, a colon and a space,
 * then the status message, or nothing after the separator when the message is null.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * An exception containing a {@link com.google.android.gms.common.api.Status} object.
 */
public class StatusException extends Exception {
	@Deprecated
	public final Status status;

	public StatusException(Status status) {
		super(buildMessage(status));
		this.status = status;
	}

	private static String buildMessage(Status status) {
		int statusCode = status.getStatusCode();
		String statusMessage = status.getStatusMessage() != null ? status.getStatusMessage() : "";
		// The extra 13 covers the longest int code, "-2147483648" at 11 characters, plus the
		// two-character separator.
		StringBuilder builder = new StringBuilder(statusMessage.length() + 13);
		builder.append(statusCode);
		builder.append(": ");
		builder.append(statusMessage);
		return builder.toString();
	}
}
