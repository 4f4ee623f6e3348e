/*
 * Holds the state for TTS license authorization. It keeps an HttpUtiles client for posting
 * requests, SharedPreferences with its editor, activation, package and device identifiers, and a
 * flag for whether an active file was obtained. It also keeps RegisterManager and
 * ActiveCodeManager references and fixed request settings. The client is created along with the
 * object, while the preferences, identifiers and managers start as null.
 */
package com.ixnorel.tts.Auth;

import android.content.SharedPreferences;

import com.selroza.activeCode.ActiveCodeManager;
import com.selroza.register.RegisterManager;

public class TTSAuth {
    private static final String TAG = "TTSAuth";


    private HttpUtiles httpClient =new HttpUtiles();

    private SharedPreferences sharedPreferences;
    /**
     * Edits made through this editor persist only after commit or apply is called on it.
     */
    private SharedPreferences.Editor editor;

    private boolean isGetActiveFile = false;


    private String activeID;
    private String packageName;
    private String deviceID;

    //验证注册
    private RegisterManager registerManager;
    //验证注册
    private ActiveCodeManager activeCodeManager;

    private String authType = "0";
    /**
     * Fixed encoded string kept verbatim in a single constant.
     */
    private String userInfo = "Njc5NjIzMjFCNEYzMEMwRDZCQTcyNjkwMUEyRTAzMzk2N0UzRTkxMTg1MDE5Rjc0NTBDRTRENEQyMDgxNzAzQXxNSUlCSURBTkJna3Foa2lHOXcwQkFRRUZBQU9DQVEwQU1JSUJDQUtDQVFFQStwQ2tWejJSajBSaXdPQ1hxYkxSQkZGaFVFMEhrT0ZsN3U5UlJrZEhaL2dFMncwb3NlVGFHVi9Yc2V6TFRqSjh2dERaNktDeGtWeG9MM0UxK0ZvMlZkc1BHK2lkT0Rkd05tN3RUZXFsSmYxRnRMTHRxZEZuaFRpaWY5UjFxdk4wODFua040Z3hJZEJCbWVuL1FGVVhpUGNTV0kzdVhqeTMrbGV5OE03c3dqTjFQZ1ROeFhRakd4alJHVnEwWnp3anBCMGthbC9zYzE1bStBV1RJWk5FU0hNOTFtOXF0WnpId241SlZraGFTY0xVR2dQVmhPR21oM2V5K0wrTHhWR2tnV2dSUmU1UExXdWdxMUM2Y3M4ejRZa0dQRWtNSkVWdzVWRnpzUGRCNW85U3RrN1FTWmVUTWZQK3hjUkFmT2pxUVJQcStxb0pOcHVuVmRPRXNpcjJWUUlCQXc9PXxNSUlCTXpDQjdBWUhLb1pJemowQ0FUQ0I0QUlCQVRBc0JnY3Foa2pPUFFFQkFpRUEvLy8vL3YvLy8vLy8vLy8vLy8vLy8vLy8vLzhBQUFBQS8vLy8vLy8vLy84d1JBUWcvLy8vL3YvLy8vLy8vLy8vLy8vLy8vLy8vLzhBQUFBQS8vLy8vLy8vLy93RUlDanArcDZkbjE0MFRWcWVTODlsQ2Fmemw0bjFGYXVQa3QyOHZVRk5sQTZUQkVFRU1zU3VMQjhaZ1JsZm1RUkdham5KbEkvakM3L3laZ3ZoY1ZwRmlUTk1kTWU4TnphaTlQWjNuRm05enVOcmFTRlQwS21IZk1ZcVIwQUMzekxsSVRud29BSWhBUC8vLy83Ly8vLy8vLy8vLy8vLy8vOXlBOTlySWNZRksxTzc5QWs1MVVFakFnRUJBMElBQk00UnZ6WjZ3dDR1MlBKTGdpUFpkbytwZC9IZkhRUUdwdy9yY3NtNTdlazE0cHpKc3NjTFhOcmlnMFFtQ3lDck9JcGdqL3plLzlhUTZxZVdtUDBUZGxjPQ==";
    /**
     * The client's post reads its URL from its own field, so this endpoint has to be passed to
     * httpClient.setURL before post is called.
     */
    private String srvURL = "https://auth.example/license/GetLicense";

}
