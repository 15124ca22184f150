/*
 * Stand-in for the OkHttp pooled connection that DispatchTask case 3 evicts; the app never starts
 * this case.
 */
package conn;

import java.net.Socket;

public class PooledConnection {
    public Socket socket;
    public long idleAtNanos;
    public int allocationCount;
}
