/*
 * Plain data holder with a status flag, a message, and a nested DevLicense record of device ID,
 * license info, app ID and package name strings, all private.
 */
package com.ixnorel.tts.Auth;

public class DevLicenseInfo {

    private boolean status;
    private DevLicense devLicense;
    private String msg;

    class DevLicense {
        private String devID;
        private String licenseInfo;
        private String appID;
        private String packageName;

    }

}
