/*
 * Stand-in for the OkHttp connection pool that DispatchTask case 3 cleans up; the app never starts
 * this case.
 */
package pool;

import conn.PooledConnection;

import java.util.ArrayDeque;

public class IdleConnectionPool {
    public final ArrayDeque<PooledConnection> connections = new ArrayDeque<>();
    public long keepAliveNanos;
    public int maxIdle;
    public boolean cleanupRunning;

    /** How many calls use the connection; 0 means idle. */
    public int countAllocations(PooledConnection connection, long now) {
        // now is ignored and nothing is pruned; OkHttp's count also drops leaked calls.
        return connection.allocationCount;
    }
}
