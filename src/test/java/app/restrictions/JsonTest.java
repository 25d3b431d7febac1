package app.restrictions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicIntegerArray;
import org.junit.Test;

public class JsonTest {
    static class Node {
        String name;
        Node next;
        Node self;
    }

    static class Holder {
        Map<String, Integer> counts;
        AtomicIntegerArray atomic;
    }

    private final AdapterRegistry registry = new AdapterRegistry();

    @Test
    public void storedErrorsReadBackWithTheirMessages() {
        ArrayList<Error> errors = new ArrayList<>(List.of(new Error("first"), new Error("second")));
        // as PayloadWorker stores them and MainActivity.loadErrors reads them
        String json = new AdapterRegistry().toJson(errors, new ErrorListKey(null).getType());
        // Separate registries for writing and reading show that reading needs nothing cached by
        // the write.
        ArrayList<?> read = new AdapterRegistry().fromJson(json, new TypeHelper(null).listType());

        assertEquals(2, read.size());
        // The items must come back as Error itself, not as a map or a subclass.
        assertSame(Error.class, read.get(0).getClass());
        assertEquals("first", ((Error) read.get(0)).getMessage());
        assertEquals("second", ((Error) read.get(1)).getMessage());
    }

    @Test
    public void malformedTextThrows() {
        Type type = new TypeHelper(null).listType();
        // Covers empty text, plain words, truncated input, a second value after the first, an
        // object where a list is expected, and an array where the message should be.
        for (String text : new String[] {"", "not json", "[{\"detailMessage\":", "[] []", "{}", "[{\"detailMessage\":[]}]"}) {
            assertThrows(text, RuntimeException.class, () -> registry.fromJson(text, type));
        }
    }

    @Test
    public void arraysRoundTrip() {
        assertEquals("[1,2,3]", registry.toJson(new int[] {1, 2, 3}, int[].class));
        assertArrayEquals(new int[] {4, 5}, registry.<int[]>fromJson("[4,5]", int[].class));

        // A null item stays null, and an empty inner array reads as a zero-length array.
        String[][] strings = registry.fromJson("[[\"a\",null],[]]", String[][].class);
        assertArrayEquals(new String[][] {{"a", null}, {}}, strings);

        // The anonymous subclass keeps the generic array type, which a class literal cannot
        // express.
        Type listArray = new TypeKey<List<Integer>[]>() {}.getType();
        List<Integer>[] lists = registry.fromJson("[[1,2]]", listArray);
        assertEquals(List.of(1, 2), lists[0]);
        assertEquals("[[1,2]]", registry.toJson(lists, listArray));
    }

    @Test
    public void atomicIntegerArrayIsReadAsInts() {
        assertEquals("[1,2]", registry.toJson(new AtomicIntegerArray(new int[] {1, 2}), AtomicIntegerArray.class));
        AtomicIntegerArray read = registry.fromJson("[3,4]", AtomicIntegerArray.class);
        assertEquals("[3, 4]", read.toString());
        // A fraction is rejected rather than truncated to an int.
        assertThrows(JsonDataException.class, () -> registry.fromJson("[1.5]", AtomicIntegerArray.class));
    }

    @Test
    public void concurrentMapIsReadIntoAConcurrentHashMap() {
        Type type = new TypeKey<ConcurrentMap<String, Integer>>() {}.getType();
        Map<String, Integer> map = registry.fromJson("{\"a\":1,\"b\":2}", type);
        // Asking for the ConcurrentMap interface must still give a concrete ConcurrentHashMap.
        assertTrue(map instanceof ConcurrentHashMap);
        assertEquals(Map.of("a", 1, "b", 2), map);
        assertEquals("{\"a\":1}", registry.toJson(new ConcurrentHashMap<>(Map.of("a", 1)), type));
    }

    @Test
    public void otherMapKeepsOrderAndNullValues() {
        // The keys are out of numeric order, so this checks that input order is kept, including a
        // key whose value is null.
        Holder read = registry.fromJson("{\"counts\":{\"5\":null,\"2\":2}}", Holder.class);
        assertEquals(List.of("5", "2"), new ArrayList<>(read.counts.keySet()));
        assertNull(read.counts.get("5"));
    }

    @Test
    public void nullAtomicIntegerArrayWritesAndReadsAsNull() {
        // Null fields are written out as null, not left out.
        assertEquals("{\"counts\":null,\"atomic\":null}", registry.toJson(new Holder(), Holder.class));
        assertNull(registry.<Holder>fromJson("{\"atomic\":null}", Holder.class).atomic);
    }

    @Test
    public void topLevelValueOfWrongShapeIsMalformed() {
        // A value of the wrong shape at the top level must give MalformedDataException
        // specifically, not just any RuntimeException.
        assertThrows(MalformedDataException.class, () -> registry.fromJson("{}", new TypeHelper(null).listType()));
        assertThrows(MalformedDataException.class, () -> registry.fromJson("{}", int[].class));
    }

    @Test
    public void typeKeyHoldsCanonicalArrayType() {
        assertSame(GenericArrayTypeImpl.class, new TypeKey<List<Integer>[]>() {}.getType().getClass());
        // Even a plain class such as int[] is turned into GenericArrayTypeImpl.
        assertSame(GenericArrayTypeImpl.class, TypeKey.get(int[].class).getType().getClass());
    }

    @Test
    public void selfReferringObjectRoundTrips() {
        Node node = new Node();
        node.name = "a";
        node.next = new Node();
        node.next.name = "b";
        node.self = node; // skipped: it is the object itself

        String json = registry.toJson(node, Node.class);
        Node read = registry.fromJson(json, Node.class);

        assertEquals("a", read.name);
        assertEquals("b", read.next.name);
        assertNull(read.next.next);
        // next.next is null because the second node never had one.
        assertNull(read.self);
    }

    @Test
    public void classIsRefused() {
        // Class is refused both when writing and when reading.
        assertThrows(UnsupportedOperationException.class, () -> registry.toJson(String.class, Class.class));
        assertThrows(UnsupportedOperationException.class, () -> registry.fromJson("\"java.lang.String\"", Class.class));
    }
}
