package app.restrictions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class CollectionsTest {

    @Test
    public void arrayMapIsAMap() {
        ArrayMap<String, Integer> map = new ArrayMap<>();
        Map<String, Integer> expected = new HashMap<>();
        // Every operation is checked against HashMap as the reference.
        for (int i = 0; i < 40; i++) {
            assertNull(map.put("k" + i, i));
            expected.put("k" + i, i);
        }
        // A put on an existing key returns the old value and replaces it.
        assertEquals(Integer.valueOf(7), map.put("k7", 70));
        expected.put("k7", 70);
        // The null key is allowed.
        map.put(null, -1);
        expected.put(null, -1);
        // "Aa" and "BB" share a hash code
        map.put("Aa", 1);
        map.put("BB", 2);
        // Removing one of two colliding keys must leave the other reachable, as the next remove
        // shows.
        assertEquals(Integer.valueOf(1), map.remove("Aa"));
        assertNull(map.remove("Aa"));
        assertEquals(Integer.valueOf(2), map.remove("BB"));
        // 41 is k0 to k39 plus the null key; Aa and BB are both gone.
        assertEquals(41, map.size());
        assertEquals(Integer.valueOf(70), map.get("k7"));
        assertEquals(Integer.valueOf(-1), map.get(null));
        assertNull(map.get("k40"));
        assertEquals(expected, map);
        // Equality is checked both ways because equals must be symmetric with a HashMap.
        assertEquals(map, expected);
        // The hash must follow the Map rule of summing entry hashes to equal HashMap's.
        assertEquals(expected.hashCode(), map.hashCode());
        // A capacity of 2 is far below 41 entries, so putAll must grow the copy.
        ArrayMap<String, Integer> copy = new ArrayMap<>(2);
        copy.putAll(map);
        assertEquals(map, copy);
        copy.put("k1", 0);
        // A changed value breaks equality.
        assertFalse(map.equals(copy));
    }

    @Test
    public void arrayMapViews() {
        ArrayMap<String, Integer> map = new ArrayMap<>();
        for (int i = 0; i < 6; i++) {
            map.put("k" + i, i);
        }
        Set<String> keys = map.keySet();
        assertTrue(keys instanceof CollectionSetView);
        Set<String> expected = new java.util.HashSet<>(Arrays.asList("k0", "k1", "k2", "k3", "k4", "k5"));
        assertEquals(expected, keys);
        assertEquals(keys, expected);
        assertEquals(expected.hashCode(), keys.hashCode());
        assertTrue(keys.containsAll(Arrays.asList("k1", "k2")));
        // Removing through the key view removes from the map.
        assertTrue(keys.remove("k0"));
        assertFalse(keys.remove("k0"));
        // The result is true when anything was removed; the absent "zz" is ignored.
        assertTrue(keys.removeAll(Arrays.asList("k1", "zz")));
        // k5 goes, so this is true; repeating it changes nothing and gives false.
        assertTrue(keys.retainAll(Arrays.asList("k2", "k3", "k4")));
        assertFalse(keys.retainAll(Arrays.asList("k2", "k3", "k4")));
        // 3 is six keys minus k0, k1 and k5.
        assertEquals(3, map.size());
        assertFalse(map.containsKey("k5"));
        // Key order is not relied on, so the keys are sorted before comparing.
        String[] array = keys.toArray(new String[0]);
        Arrays.sort(array);
        assertEquals(Arrays.asList("k2", "k3", "k4"), Arrays.asList(array));
        assertEquals(3, keys.toArray().length);

        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            // setValue on an entry writes through to the map.
            entry.setValue(entry.getValue() * 10);
        }
        assertEquals(Integer.valueOf(30), map.get("k3"));
        assertTrue(map.entrySet().contains(new java.util.AbstractMap.SimpleEntry<>("k4", 40)));
        List<Integer> values = new ArrayList<>(map.values());
        values.sort(null);
        assertEquals(Arrays.asList(20, 30, 40), values);
        // Removing through the values iterator deletes that entry from the map.
        Iterator<Integer> it = map.values().iterator();
        it.next();
        it.remove();
        assertEquals(2, map.size());
        // Clearing the key view empties the map.
        keys.clear();
        assertTrue(map.isEmpty());
        // Views cannot add.
        assertThrows(UnsupportedOperationException.class, () -> keys.add("x"));
    }

    @Test
    public void cacheMapKeepsFirstValueInInsertionOrder() {
        CacheMap<String, Integer> cache = new CacheMap<>();
        assertNull(cache.put("a", 1));
        assertNull(cache.put("b", 2));
        assertNull(cache.put("c", 3));
        // A second put returns the stored value and keeps it: removing "a" later still gives 1.
        assertEquals(Integer.valueOf(1), cache.put("a", 9));
        assertEquals(Integer.valueOf(2), cache.remove("b"));
        assertNull(cache.remove("b"));
        assertFalse(cache.containsKey("b"));
        assertTrue(cache.containsKey("c"));
        // With b gone, the list runs a then c, with start and end linked directly.
        assertEquals("a", cache.start.key);
        assertSame(cache.end, cache.start.next);
        assertSame(cache.start, cache.end.previous);
        assertEquals(Integer.valueOf(1), cache.remove("a"));
        // Removing the head makes c the start, with no previous link.
        assertEquals("c", cache.start.key);
        assertNull(cache.start.previous);
        cache.remove("c");
        // An empty map clears both ends.
        assertNull(cache.start);
        assertNull(cache.end);
    }

    @Test
    public void wrappedExceptionPrintsItsCause() {
        WrappedException wrapped = new WrappedException(new IllegalStateException("inner"));
        StringWriter writer = new StringWriter();
        wrapped.printStackTrace(new PrintWriter(writer));
        String trace = writer.toString();
        // The first line is the wrapper's class followed by the cause's toString as the message.
        assertTrue(trace, trace.startsWith(WrappedException.class.getName() + ": java.lang.IllegalStateException: inner"));
        assertTrue(trace, trace.contains("Caused by: java.lang.IllegalStateException: inner"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        wrapped.printStackTrace(new PrintStream(bytes));
        // PrintStream and PrintWriter output must be identical.
        assertEquals(trace, bytes.toString());
    }

    @Test
    public void retryingCallbackWaitsForCountOrFailure() {
        List<String> seen = new ArrayList<>();
        CompletionCallback record = (status, error) -> seen.add(status + ":" + error);
        // A count of 0 reports success straight from the constructor.
        new RetryingCallback(0, record);
        assertEquals(Arrays.asList("0:null"), seen);
        RetryingCallback two = new RetryingCallback(2, record);
        // It fires only on the second success; a third call adds nothing.
        two.onComplete(0, null);
        assertEquals(1, seen.size());
        two.onComplete(0, null);
        two.onComplete(0, null);
        assertEquals(Arrays.asList("0:null", "0:null"), seen);
        RetryingCallback failing = new RetryingCallback(3, record);
        Throwable boom = new RuntimeException("boom");
        // A failure reports at once with its status and error. Later calls add nothing, so there
        // are 3 entries in total.
        failing.onComplete(5, boom);
        failing.onComplete(0, null);
        assertEquals("5:" + boom, seen.get(2));
        assertEquals(3, seen.size());
    }

    @Test
    public void blockPaddingUnpad() {
        BlockPadding padding = new BlockPadding();
        // The last byte is 3 and the last three bytes are all 3, so 6 - 3 = 3 bytes remain.
        assertEquals(3, padding.unpad(new byte[]{7, 8, 9, 3, 3, 3}));
        // The last byte is 1, so 5 - 1 = 4.
        assertEquals(4, padding.unpad(new byte[]{7, 8, 9, 3, 1}));
        // The last byte says 3, but the three bytes are 5, 3, 3, so the input is rejected.
        assertThrows(IllegalArgumentException.class, () -> padding.unpad(new byte[]{7, 8, 9, 5, 3, 3}));
    }
}
