/*
 * Thrown when code calls a method that a connectionless API client cannot support; it carries a
 * fixed message.
 */
package unnamed;

public final class ConnectionlessUnsupportedException<O extends ApiDefinition.Options> extends UnsupportedApiClient {
  public ConnectionlessUnsupportedException(ApiClient<O> api) {
    super("Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.");
  }
}
