package app.restrictions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.zebra.symbolsecurity.TrustedDevice;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CollectionsAndroidTest {

    @Test
    public void parcelableWrapperThroughAParcel() {
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        Parcel parcel = Parcel.obtain();
        // EMPTY is written first; second marks where the non-empty record starts.
        ParcelableWrapper.EMPTY.writeToParcel(parcel, 0);
        int second = parcel.dataPosition();
        new ParcelableWrapper(bundle) {}.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The first record comes back as the EMPTY instance itself.
        assertSame(ParcelableWrapper.EMPTY, ParcelableWrapper.CREATOR.createFromParcel(parcel));
        // The subclass's parcel constructor reads the next record, the one holding the bundle.
        ParcelableWrapper read = new ParcelableWrapper(parcel, getClass().getClassLoader()) {};
        assertEquals("v", ((Bundle) read.getParcelable()).getString("k"));
        // Rewinding to the non-empty record: CREATOR refuses it because it only rebuilds the empty
        // wrapper.
        parcel.setDataPosition(second);
        assertThrows(IllegalStateException.class, () -> ParcelableWrapper.CREATOR.createFromParcel(parcel));
        parcel.recycle();
        // Wrapping EMPTY gives a wrapper whose parcelable is null.
        assertNull(new ParcelableWrapper(ParcelableWrapper.EMPTY) {}.getParcelable());
        // Null is rejected; the empty case is expressed only through EMPTY.
        assertThrows(IllegalArgumentException.class, () -> new ParcelableWrapper((Parcelable) null) {});
    }

    @Test
    public void taskExecutorRunsOffTheCallingThread() throws Exception {
        BlockingQueue<Thread> ran = new LinkedBlockingQueue<>();
        new TaskExecutor().execute(() -> ran.add(Thread.currentThread()));
        // If the task never runs, poll returns null after 5 s and the instanceof check fails.
        Thread thread = ran.poll(5, TimeUnit.SECONDS);
        assertNotSame(Thread.currentThread(), thread);
        assertTrue(thread instanceof PriorityThread);
    }

    @Test
    public void batchTaskRunsItsItems() throws Exception {
        BlockingQueue<List<Object>> results = new LinkedBlockingQueue<>();
        ResultCallback callback = (status, error) -> results.add(Arrays.asList(status, error));
        Dispatcher dispatcher = new Dispatcher();
        // With an empty batch the callback gets status 0 and no error at once, so poll does not
        // wait.
        new BatchTask(dispatcher, Collections.emptyList(), callback, false).run();
        assertEquals(Arrays.asList(0, null), results.poll());
        // An empty batch with a null callback must not throw.
        new BatchTask(dispatcher, Collections.emptyList(), null, false).run();

        List<String> order = Collections.synchronizedList(new java.util.ArrayList<>());
        Runnable a = () -> order.add("a");
        Runnable b = () -> order.add("b");
        // Items run in list order.
        new BatchTask(dispatcher, Arrays.asList(a, b), callback, false).run();
        assertEquals(Arrays.asList(0, null), results.poll(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("a", "b"), order);
        // The same runnables sent again through the same dispatcher with the flag false are not
        // run again, so order stays at two.
        new BatchTask(dispatcher, Arrays.asList(a, b), callback, false).run();
        assertEquals(Arrays.asList(0, null), results.poll(5, TimeUnit.SECONDS));
        assertEquals(2, order.size());
        // With the flag true, b runs again.
        new BatchTask(dispatcher, Arrays.asList(b), callback, true).run();
        assertEquals(Arrays.asList(0, null), results.poll(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("a", "b", "b"), order);

        RuntimeException boom = new RuntimeException();
        Runnable c = () -> order.add("c");
        // The first item throws, so the callback gets status 1 with that exception and c never
        // runs; order stays at three.
        new BatchTask(dispatcher, Arrays.asList(() -> { throw boom; }, c), callback, false).run();
        assertEquals(Arrays.asList(1, boom), results.poll(5, TimeUnit.SECONDS));
        assertEquals(3, order.size());
    }

    @Test
    public void clientBuilderRefusesOrBuilds() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseHelper helper = new DatabaseHelper() {};
        // Missing handler.
        assertThrows(IllegalArgumentException.class, () -> new ClientBuilder(context).build());
        // Null context.
        assertThrows(IllegalArgumentException.class, () -> new ClientBuilder(null).setHandler(helper).build());
        // A name is required but none is set.
        assertThrows(IllegalArgumentException.class,
                () -> new ClientBuilder(context).setHandler(helper).setRequireName(true).build());
        Client client = new ClientBuilder(context).setHandler(helper).setName("db").setRequireName(true).build();
        assertSame(context, client.context);
        assertEquals("db", client.name);
        assertSame(helper, client.handler);
        assertTrue(client.requireName);
        // When no name is required, the name may stay null.
        assertNull(new ClientBuilder(context).setHandler(helper).build().name);
    }

    @Test
    public void trustedDeviceCheckFailsOnItsHiddenClassName() {
        // the property class and the loader class are hidden names (""): Class.forName("") throws
        assertThrows(ClassNotFoundException.class,
                () -> new TrustedDevice().isTrustedDevice(RuntimeEnvironment.getApplication()));
    }
}
