/*
 * Runs the auth library against the stub server: licence verification must be refused with no
 * licence kept afterwards, and a usage report upload must end with state 0 delivered to its
 * callback.
 */
package com.jd.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jd.ai.auth.AuthManager;
import com.jd.ai.auth.basic.JDAIAuthEngine;
import com.jd.ai.auth.basic.JDAIStatistics;
import com.jd.ai.auth.basic.SdkInvokeReport;
import com.jd.ai.tool.ErrCode;

import stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class JdAiLibraryTest {

    @Before
    public void setUp() throws Exception {
        StubServer.startForTests();
    }

    @Test
    public void licenceIsRefusedAndNoLicenceIsKept() {
        JDAIAuthEngine engine = new JDAIAuthEngine(RuntimeEnvironment.getApplication());
        assertEquals(ErrCode.AUTH_LICENSE_ERROR, engine.authVerifyLicense("app-1", "some-licence"));
        assertNull(AuthManager.getLicense());
    }

    @Test
    public void usageCountsAreUploaded() throws Exception {
        SdkInvokeReport report = new SdkInvokeReport(System.currentTimeMillis(), 3);
        BlockingQueue<Integer> state = new ArrayBlockingQueue<>(1);
        // The callback adds into a one-slot queue, so a second callback would throw from add; the
        // poll waits up to ten seconds and returns null on timeout, which fails the comparison.
        JDAIStatistics.getInsttance().uploaderData("app-1", Collections.singletonList(report), state::add);
        assertEquals(Integer.valueOf(0), state.poll(10, TimeUnit.SECONDS));
    }
}
