// Example of the security kit's public calls (com.selroza). Not compiled; run the same calls from a
// Robolectric test or an app with the JVM proxy pointing at the stub server (see SecurityKitTest).
import android.content.Context;
import android.util.Base64;
import android.view.View;

import com.selroza.activeCode.ActiveByActiveIDMgr;
import com.selroza.activeCode.ActiveByActiveIDWithTimeMgr;
import com.selroza.activeCode.ActiveByDeviceIDMgr;
import com.selroza.activeCode.AuthorizeAppMgr;
import com.selroza.dns.DnsCachedContent;
import com.selroza.dns.UploadDNSDataManager;
import com.selroza.downloadfile.DownloadManager;
import com.selroza.generalKeyboard.GeneralKeyboard;
import com.selroza.generalKeyboard.KeyboardAdapter;
import com.selroza.generalKeyboard.KeyboardEntity;
import com.selroza.patternLock.PatternLockView;
import com.selroza.pdf.JDJRPDFManagerImpl;
import com.selroza.register.RegisterManager;
import com.selroza.tools.LocationUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

class SecurityKitExample {
    static void run(Context ctx) {
        // 1. register "appId|pubKey" (base64) -> "00000"
        String signCode = Base64.encodeToString("0123456789abcdef0123456789abcdef|cHViS2V5".getBytes(), Base64.NO_WRAP);
        new RegisterManager(ctx).userRegister(signCode, r -> System.out.println("register " + r));

        // 2. activation / licence files: the activation servers refuse -> "28004", local checks -> -1 / -3
        new ActiveByActiveIDMgr(ctx).getActiveFile("ACT-0001", c -> System.out.println("activation " + c));
        new ActiveByDeviceIDMgr(ctx).getActiveFile("ACT-0001", c -> System.out.println("activation " + c));
        new ActiveByActiveIDWithTimeMgr(ctx).getActiveFile("ACT-0001", c -> System.out.println("timed " + c));
        new AuthorizeAppMgr(ctx).getActiveFile("ACT-0001", 0, true, c -> System.out.println("authorize " + c));
        System.out.println("check " + new ActiveByActiveIDMgr(ctx).CheckActiveCode("ACT-0001"));

        // 3. HTTPDNS metrics upload -> SharedPreferences "func_list"
        UploadDNSDataManager dns = new UploadDNSDataManager(ctx);
        dns.uploadDNSDataSetContent(new DnsCachedContent("api.example", new ArrayList<>(Arrays.asList("10.0.0.1")),
                new ArrayList<>(Arrays.asList(30)), "10.0.0.1", 30, 0, "speed"), "dev-1", "00000000");
        dns.uploadData();

        // 4. signed download: progress, then END with false (the stand-in file carries no valid "HS" signature)
        new DownloadManager(ctx).requestFile("https://pdf-service.example/pdf/downloadfile?jdpin=cGlu&url=nfs/x.pdf",
                ctx.getCacheDir() + "/x.pdf", (ok, percent, state) -> System.out.println(state + " " + ok));

        // 5. PDF contract: view (upload + image) and sign (cert check, text seal, P1 signature)
        JDJRPDFManagerImpl pdf = JDJRPDFManagerImpl.newInstance(ctx);
        String file = ctx.getFilesDir() + "/contract.pdf";
        pdf.viewPDF("pin-1", file, (s, m, info) -> System.out.println("view " + s + " " + info.getSignedHtmlUrl()));
        pdf.signPDF("pin-1", file, null, "order-1", "loan", "app-1", "tpl", "ws-key", "签名处", "张三",
                (s, m, info) -> System.out.println("sign " + s + " " + info.getSignedHtmlUrl()));

        // 6. secure keyboard (host callback keeps the typed text and returns what to show) and pattern lock
        StringBuilder typed = new StringBuilder();
        GeneralKeyboard keyboard = new GeneralKeyboard(ctx, Collections.singletonList(new KeyboardEntity(
                GeneralKeyboard.KeyboardMode.FUNCTION_SIX_PWD, "支付密码", "请输入6位数字密码", "", "忘记密码", "完成")),
                new KeyboardAdapter.AdapterCallback() {
                    public void onFinishClick(View view) {
                        System.out.println("password entered");
                    }

                    public void onCloseClick(View view) {
                    }

                    public void onBackClick(View view) {
                    }

                    public void onHideClick(View view) {
                    }

                    public void onEyeClick(View view) {
                    }

                    public void onForgetClick(View view) {
                    }

                    public void onDelClick() {
                    }

                    public String onDelKeyClick(View view) {
                        return typed.length() > 0 ? typed.deleteCharAt(typed.length() - 1).toString() : "";
                    }

                    public String onNumberKeyClick(View view) {
                        return typed.append(view.getTag()).toString();
                    }

                    public String onXKeyClick(View view) {
                        return typed.toString();
                    }

                    public void onCountDownClick(View view) {
                    }
                });
        PatternLockView lock = new PatternLockView(ctx);
        lock.setCallback(pattern -> System.out.println("pattern " + Arrays.toString(pattern)));

        // 7. location helper
        System.out.println(LocationUtils.newInstance(ctx).updateLocation());
    }
}
