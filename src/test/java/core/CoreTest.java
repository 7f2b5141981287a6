/*
 * Fixes the behaviour of core value types: Pair's equality, hash and text; Result's
 * raw-versus-boxed encoding of success and failure; a lazy holder that retries an initializer
 * after it throws; and Version's ordering, hash and component range.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Lazy;

import org.junit.Test;

public class CoreTest {

    @Test
    public void pairComparesByComponents() {
        assertEquals(new Pair<>("a", null), new Pair<>("a", null));
        assertNotEquals(new Pair<>("a", 1), new Pair<>("a", 2));
        // A null second component adds nothing, so the hash is the first component's hash times
        // 31: 97 * 31 = 3007 for "a".
        assertEquals("a".hashCode() * 31, new Pair<>("a", null).hashCode());
        assertEquals("(a, 1)", new Pair<>("a", 1).toString());
    }

    @Test
    public void resultTellsFailureFromSuccess() {
        IOException error = new IOException("disk");
        Object failure = ResultKt.createFailure(error);
        assertTrue(Result.isFailure_impl(failure));
        assertSame(error, Result.exceptionOrNull(failure));
        // A null raw value counts as success, not failure.
        assertTrue(Result.isSuccess_impl(null));
        assertNull(Result.exceptionOrNull("value"));
        assertEquals(Result.box_impl("v"), Result.box_impl("v"));
        // A boxed result never equals the raw value it wraps, so both sides must be boxed before
        // comparing.
        assertFalse(Result.box_impl("v").equals("v"));
        assertEquals("Failure(java.io.IOException: disk)", Result.toString_impl(failure));
        ResultKt.throwOnFailure("value");
        assertSame(error, assertThrows(IOException.class, () -> ResultKt.throwOnFailure(failure)));
    }

    @Test
    public void lazyRunsItsInitializerOnceAndRetriesAfterAFailure() {
        AtomicInteger calls = new AtomicInteger();
        Lazy lazy = LazyFactory.lazy(() -> {
            if (calls.incrementAndGet() == 1) {
                throw new IllegalStateException("first");
            }
            return "ready";
        });
        // Before the first getValue, toString reports the placeholder and does not run the
        // initializer.
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        // The first run throws and nothing is cached, so the next getValue runs the initializer
        // again and gets "ready"; the third call reads the cached value, which leaves the count at
        // 2.
        assertThrows(IllegalStateException.class, lazy::getValue);
        assertEquals("ready", lazy.getValue());
        assertEquals("ready", lazy.getValue());
        assertEquals(2, calls.get());
    }

    @Test
    public void versionsOrderByComponentsAndRejectOutOfRange() {
        // Minor outranks patch: 1.9.0 is greater even though its patch 0 is below 20.
        assertTrue(new Version(1, 9, 0).compareTo(Version.CURRENT) > 0);
        assertTrue(new Version(1, 8, 19).compareTo(Version.CURRENT) < 0);
        assertEquals(new Version(1, 8, 20), Version.CURRENT);
        // The hash packs the components as major * 65536 + minor * 256 + patch: 65536 + 2048 + 20
        // = 67604.
        assertEquals(67604, Version.CURRENT.hashCode());
        assertEquals("1.8.20", Version.CURRENT.toString());
        // Each component must lie in 0..255, so 256 and -1 are rejected while 255 passes.
        assertThrows(IllegalArgumentException.class, () -> new Version(1, 256, 0));
        assertThrows(IllegalArgumentException.class, () -> new Version(-1, 0, 0));
        new Version(255, 0, 255);
    }
}
