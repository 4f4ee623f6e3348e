// Stand-in for HMS hwid (not served): the class LoginHelper probes to tell the SDK is present.
package com.huawei.hms.support.api.hwid;

public interface HuaweiIdApi {
}
