/*
 * Runs the security kit's managers against the stub server: registration, activation file lookup,
 * DNS metric upload, PDF viewing and signing, and an upload followed by a download. Each
 * asynchronous manager reports to a callback that drops its answer into a one-slot blocking queue,
 * and await takes that answer with a ten-second limit. Tests that need a registered app call
 * register first, and pdf writes the sample document they work on.
 */
package com.selroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import com.selroza.activeCode.ActiveByActiveIDMgr;
import com.selroza.activeCode.ActiveCodeError;
import com.selroza.dns.DnsCachedContent;
import com.selroza.dns.UploadDNSDataManager;
import com.selroza.downloadfile.DownloadManager;
import com.selroza.downloadfile.DownloadObserver;
import com.selroza.pdf.JDJRPDFManagerImpl;
import com.selroza.pdf.JDJRPDFObserver;
import com.selroza.register.RegisterManager;
import com.selroza.tools.CommonTools;
import com.selroza.uploadfile.engine.UploaderManager;
import com.selroza.uploadfile.engine.UploaderObserver;

import stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SecurityKitTest {
    /**
     * Thirty-two hex digits, concatenated into the registration sign code.
     */
    private static final String APP_ID = "0123456789abcdef0123456789abcdef";
    private Context context;

    @Before
    public void setUp() throws Exception {
        StubServer.startForTests();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Returns the first answer that arrives within ten seconds; poll gives null on timeout, which
     * is turned into an AssertionError so a silent manager fails with a clear message instead of a
     * null comparison.
     */
    private <T> T await(BlockingQueue<T> q) throws InterruptedException {
        T v = q.poll(10, TimeUnit.SECONDS);
        if (v == null) throw new AssertionError("no answer");
        return v;
    }

    /**
     * Registers with a Base64 sign code built from APP_ID, a separator and a second fixed part,
     * expects result code "00000", then checks that CommonTools sees the app as registered.
     */
    private void register() throws Exception {
        BlockingQueue<String> result = new ArrayBlockingQueue<>(1);
        String signCode = Base64.encodeToString((APP_ID + "|cHViS2V5").getBytes(), Base64.NO_WRAP);
        new RegisterManager(context).userRegister(signCode, result::add);
        assertEquals("00000", await(result));
        assertTrue(CommonTools.checkRegister(context));
    }

    /**
     * Writes a short file that starts with a PDF header into the files directory; each call
     * truncates and rewrites the same contract.pdf.
     */
    private File pdf() throws Exception {
        File f = new File(context.getFilesDir(), "contract.pdf");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write("%PDF-1.4 contract".getBytes());
        }
        return f;
    }

    @Test
    public void registeredAppGetsNoActivationFile() throws Exception {
        register();
        // Gives the shadowed device a fixed ANDROID_ID before the activation manager is built.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        ActiveByActiveIDMgr mgr = new ActiveByActiveIDMgr(context);
        BlockingQueue<String> result = new ArrayBlockingQueue<>(1);
        mgr.getActiveFile("ACT-0001", result::add);
        // Even after registration, the activation request ends with RESPONSE_FORMAT_ERROR, and
        // checking the code afterwards returns -1.
        assertEquals(ActiveCodeError.RESPONSE_FORMAT_ERROR, await(result));
        assertEquals(-1, mgr.CheckActiveCode("ACT-0001"));
    }

    @Test
    public void dnsMetricsUploadStoresTheFunctionList() throws Exception {
        UploadDNSDataManager mgr = new UploadDNSDataManager(context);
        mgr.uploadDNSDataSetContent(new DnsCachedContent("api.example", new ArrayList<>(Arrays.asList("10.0.0.1", "10.0.0.2")),
                new ArrayList<>(Arrays.asList(30, 80)), "10.0.0.1", 30, 0, "speed"), "dev-1", "00000000");
        mgr.uploadData();
        // The upload completes on its own schedule, so the shared preference is polled every 100
        // ms up to 100 times, about ten seconds, before the final assertion reports the last
        // value.
        for (int i = 0; i < 100 && !"11110000".equals(CommonTools.getStringSharePreference(context, "func_list", "")); i++) {
            Thread.sleep(100);
        }
        assertEquals("11110000", CommonTools.getStringSharePreference(context, "func_list", ""));
    }

    @Test
    public void pdfIsViewedAndSigned() throws Exception {
        register();
        File file = pdf();
        BlockingQueue<Object[]> done = new ArrayBlockingQueue<>(1);
        // The observer keeps the state and the sign info and ignores the middle argument; one
        // one-slot queue serves both the view call and the sign call because await drains it in
        // between.
        JDJRPDFObserver observer = (s, m, info) -> done.add(new Object[]{s, info});
        JDJRPDFManagerImpl mgr = JDJRPDFManagerImpl.newInstance(context);
        mgr.viewPDF("pin-1", file.getPath(), observer);
        Object[] viewed = await(done);
        assertEquals(JDJRPDFObserver.State.OK, viewed[0]);
        assertTrue(((JDJRPDFObserver.PDFSignInfo) viewed[1]).getSignedHtmlUrl().contains("downloadfile"));
        mgr.signPDF("pin-1", file.getPath(), null, "order-1", "loan", "app-1", "tpl", "ws-key", "签名处", "张三", observer);
        Object[] signed = await(done);
        assertEquals(JDJRPDFObserver.State.OK, signed[0]);
        assertTrue(((JDJRPDFObserver.PDFSignInfo) signed[1]).getSignedHtmlUrl().contains(".html"));
    }

    @Test
    public void downloadWithoutTheServiceSignatureIsRejected() throws Exception {
        BlockingQueue<UploaderObserver.RetState> up = new ArrayBlockingQueue<>(1);
        new UploaderManager(context).uploadFile(pdf().getPath(), "https://pdf-service.example/pdf/uploadpdf?jdpin=cGlu", up::add);
        // The uploader's response message is the stored file name that the download URL then asks
        // for.
        String name = await(up).getRespMsg();
        BlockingQueue<Boolean> end = new ArrayBlockingQueue<>(1);
        File target = new File(context.getCacheDir(), "download.pdf");
        new DownloadManager(context).requestFile("https://pdf-service.example/pdf/downloadfile?jdpin=cGlu&url=" + name,
                target.getPath(), (ok, percent, state) -> {
                    if (state == DownloadObserver.DownloadState.END) end.add(ok);
                });
        // The download is reported as failed even though the target file received bytes.
        assertFalse(await(end));
        assertTrue(target.length() > 0);
    }
}
