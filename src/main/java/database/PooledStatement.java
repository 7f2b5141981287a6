/*
 * Reuses query objects that record bound arguments and replay them onto another binder. acquire
 * takes the smallest pooled instance whose capacity fits, or builds a new one. The bind methods
 * store a type code and a value per index, bindTo replays them, and recycle puts the instance
 * back. The static POOL is shared by all instances and guarded by its own monitor.
 */
package database;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import app.sqlite.SqlQuery;
import app.sqlite.SqlStatementBinder;

/**
 * A query that records its bound arguments by index and replays them onto
 * another binder. Released instances are kept in a pool keyed by capacity.
 */
public class PooledStatement implements SqlQuery, SqlStatementBinder {
    /**
     * Fixed at construction; a reused instance may have more room than its bindCount asks for.
     */
    final int capacity;
    final long[] longs;

    final double[] doubles;

    final String[] strings;

    final byte[][] blobs;

    /**
     * Type per index: 1 null, 2 long, 3 double, 4 string, 5 blob; 0 means never bound, and bindTo
     * skips it.
     */
    private final int[] types;

    /**
     * Holds one instance per capacity key, so recycling a second instance of the same capacity
     * replaces the first.
     */
    static final TreeMap POOL = new TreeMap();
    int bindCount;
    private volatile String sql;

    private PooledStatement(int capacity) {
        this.capacity = capacity;
        // One extra slot because bind indexes start at 1; slot 0 is not used.
        int size = capacity + 1;
        types = new int[size];
        longs = new long[size];
        doubles = new double[size];
        strings = new String[size];
        blobs = new byte[size][];
    }
    public static PooledStatement acquire(String string, int capacity) {
        PooledStatement pooledStatement;
        synchronized (POOL) {
            // With capacities 4 and 10 pooled, a request for 6 takes the 10 and sets bindCount to
            // 6.
            Map.Entry entry = POOL.ceilingEntry(capacity);
            if (entry != null) {
                // Removed while still under the lock, so no two callers get the same instance.
                POOL.remove(entry.getKey());
                pooledStatement = (PooledStatement) entry.getValue();
                pooledStatement.init(string, capacity);
                return pooledStatement;
            }
        }
        pooledStatement = new PooledStatement(capacity);
        pooledStatement.init(string, capacity);
        return pooledStatement;
    }

    // Shrinks the pool to 10 entries once it holds more than 15, dropping the largest first.
    private static void trim() {
        if (POOL.size() > 15) {
            // A pool of 16 loses its 6 largest capacities and keeps 10.
            int n = POOL.size() - 10;
            Iterator iterator = POOL.descendingKeySet().iterator();
            int n2 = 0;
            while (n2++ < n) {
                iterator.next();
                iterator.remove();
            }
        }
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public void bindBlob(int n, byte[] byArray) {
        types[n] = 5;
        blobs[n] = byArray;
    }

    @Override
    public void bindTo(SqlStatementBinder sqlStatementBinder) {
        for (int i = 1; i <= bindCount; ++i) {
            switch (types[i]) {
                case 5: {
                    sqlStatementBinder.bindBlob(i, blobs[i]);
                    break;
                }
                case 4: {
                    sqlStatementBinder.bindString(i, strings[i]);
                    break;
                }
                case 3: {
                    sqlStatementBinder.bindDouble(i, doubles[i]);
                    break;
                }
                case 2: {
                    sqlStatementBinder.bindLong(i, longs[i]);
                    break;
                }
                case 1: {
                    sqlStatementBinder.bindNull(i);
                }
            }
        }
    }

    @Override
    public void bindLong(int n, long l) {
        types[n] = 2;
        longs[n] = l;
    }

    @Override
    public void bindNull(int n) {
        // Only the type is recorded; the value arrays keep their old contents, which bindTo
        // ignores for type 1.
        types[n] = 1;
    }

    @Override
    public void bindString(int n, String string) {
        types[n] = 4;
        strings[n] = string;
    }

    @Override
    public void close() {
    }

    @Override
    public void bindDouble(int n, double d) {
        types[n] = 3;
        doubles[n] = d;
    }

    void init(String string, int n) {
        sql = string;
        bindCount = n;
    }

    public void recycle() {
        TreeMap treeMap = POOL;
        synchronized (treeMap) {
            treeMap.put(capacity, this);
            // trim runs inside the same lock, as it does no locking of its own.
            trim();
        }
    }
}
