// Example of com.jd.ai: NeuHub licence check (the stand-in refuses: AUTH_LICENSE_ERROR = 9) and the
// usage statistics upload (listener state 0 = taken). Not compiled.
import android.content.Context;

import com.jd.ai.auth.basic.JDAIAuthEngine;
import com.jd.ai.auth.basic.JDAIStatistics;
import com.jd.ai.auth.basic.SdkInvokeReport;

import java.util.Collections;

class JdAiExample {
    static void run(Context ctx) {
        JDAIAuthEngine auth = new JDAIAuthEngine(ctx);
        auth.authVerify("app-1", code -> System.out.println("auth " + code));
        System.out.println("licence " + auth.authVerifyLicense("app-1", "some-licence"));
        JDAIStatistics.getInsttance().uploaderData("app-1",
                Collections.singletonList(new SdkInvokeReport(System.currentTimeMillis(), 3)),
                state -> System.out.println("stat " + state));
    }
}
