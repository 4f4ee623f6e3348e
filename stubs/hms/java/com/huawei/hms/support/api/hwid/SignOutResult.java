// Stand-in for HMS hwid (not served).
package com.huawei.hms.support.api.hwid;

public class SignOutResult {
}
