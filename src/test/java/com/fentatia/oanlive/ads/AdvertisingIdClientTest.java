/*
 * Tests AdvertisingIdClient against AdvertisingIdServiceStub: one test reads the ID from a bound
 * stub, and the other checks that an unbindable action becomes an IOException.
 */
package com.fentatia.oanlive.ads;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.FutureTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdClientTest {
    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void readsTheServiceIdOffTheMainThread() throws Exception {
        AdvertisingIdServiceStub service = AdvertisingIdServiceStub.bindTo(application);
        FutureTask<AdvertisingIdClient.AdInfo> read =
                new FutureTask<>(() -> AdvertisingIdClient.getAdvertisingIdInfo(application));
        // The read runs on another thread because the connection callback is delivered through the
        // main looper, which this loop idles every 10 ms until the task finishes.
        new Thread(read).start();
        while (!read.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(service.id, read.get().getId());
    }

    @Test
    public void throwsIOExceptionWhenTheServiceCannotBeBound() {
        shadowOf(application).declareActionUnbindable(AdvertisingIdServiceStub.ACTION);
        // Binding fails at once here, so the call throws before any wait and can run on the test
        // thread.
        assertThrows(IOException.class, () -> AdvertisingIdClient.getAdvertisingIdInfo(application));
    }
}
