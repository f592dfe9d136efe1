/*
 * Abstract set of hooks for header building, TLS setup, connection-pool streams, route records and
 * failure tracking, reached through one static instance. The class holds no logic, so behaviour
 * comes from whichever subclass is stored in instance.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

import javax.annotation.Nullable;
import javax.net.ssl.SSLSocket;

public abstract class InternalConnectionAccess {
    /**
     * Public, non-final and null until assigned; every call goes through whatever object is stored
     * here.
     */
    public static InternalConnectionAccess instance;

    public abstract void addLine(Headers.HeadersBuilder headersBuilder, String line);

    public abstract void addLineWithValue(Headers.HeadersBuilder headersBuilder, String name, String value);

    public abstract void applyTls(ConnectionSpec connectionSpec, SSLSocket sslSocket, boolean enabled);

    public abstract StreamAllocation acquireStream(ConnectionPool connectionPool, Address address, RouteInfo routeInfo, StreamCallback callback);

    public abstract HttpCodec getCodec(ConnectionPool connectionPool);

    public abstract RouteInfo getRoute(RouteRecord record);

    public abstract RouteRecord createRecord(Request request, RequestHeaders headers);

    /**
     * Both the argument and the result may be null, per the annotations.
     */
    @Nullable
    public abstract IOException recordFailure(RouteRecord record, @Nullable IOException exception);

    public abstract boolean isConnectionAlive(ConnectionPool connectionPool, StreamAllocation allocation);

    public abstract boolean isSameAddress(Address first, Address second);

    public abstract void release(ConnectionPool connectionPool, StreamAllocation allocation);

    public abstract Socket openSocket(ConnectionPool connectionPool, Address address, RouteInfo routeInfo);

    public abstract int getHttpCode(ConnectionSpecs.ConnectionSpecBuilder builder);

}
