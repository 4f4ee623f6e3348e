/*
 * Turns one cached DNS result into a metrics report and sends it to the upload server.
 * uploadDNSDataSetContent must run first; until it does, getHttpdnsMetrics returns null and
 * uploadData sends nothing. The report joins the chosen IP and its speed, the domain, invalid
 * count, tactics, device details and the speed of every candidate IP, then goes through
 * CommonTools.generateHttpFixedData and SecureHttpHandler. A successful, timely reply stores its
 * last eight characters as "func_list" in shared preferences and sets
 * SDKRequestDegradeManager.mUpdatedFunclist.
 */
package com.selroza.dns;

import android.content.Context;

import com.selroza.degrade.SDKRequestDegradeManager;
import com.selroza.securehttp.JDJRResultMessage;
import com.selroza.securehttp.SecureHttpHandler;
import com.selroza.tools.CommonTools;
import com.selroza.tools.DeviceInfo;
import com.selroza.tools.JDJRLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadDNSDataManager {
	private static final String TAG = "UploadDNSDataThread";

	private Context mContext;

	private SecureHttpHandler httpHandler = null;

	private DeviceInfo deviceInfo = null;

	/**
	 * Null until uploadDNSDataSetContent is called.
	 */
	private DnsCachedContent mCachedContent = null;
	private String mDeviceId;
	private String mFuncList;

	public UploadDNSDataManager(Context context) {
		httpHandler = new SecureHttpHandler(context);
		deviceInfo = DeviceInfo.newInstance(context);
		mContext = context;
	}

	/**
	 * Stores references for the next uploadData call, replacing whatever an earlier call stored.
	 */
	public void uploadDNSDataSetContent(DnsCachedContent cachedContent,
			String mDeviceId, String mFuncList) {
		this.mCachedContent = cachedContent;
		this.mDeviceId = mDeviceId;
		this.mFuncList = mFuncList;
	}

	/**
	 * Returns null when no content is set or when ip, domain or tactics is null or empty, which
	 * makes uploadData skip the send.
	 */
	private JSONObject getHttpdnsMetrics() {
		if (mCachedContent == null) {
			return null;
		}

		JSONObject httpdnsMetrics = new JSONObject();
		JSONArray jsonArray = new JSONArray();

		ArrayList<String> IPAddressList = mCachedContent.getIPAddressList();
		ArrayList<Integer> TestSpeedList = mCachedContent
				.getSpeedTestList();

		String ip = mCachedContent.getTargetIpAddress();
		String speed = String.valueOf(mCachedContent.getTargetSpeedTest());
		String domain = mCachedContent.getDomain();
		String invalid = String.valueOf(mCachedContent.getInvalidTimes());
		String tactics = mCachedContent.getSeparateStragy();

		if (ip == null || ip.length() == 0 || domain == null
				|| domain.length() == 0 || tactics == null
				|| tactics.length() == 0) {
			return null;
		}

		try {
			// IP i is paired with speed i, so the speed list needs at least as many entries as the
			// IP list; only JSONException is caught below.
			for (int i = 0; i < IPAddressList.size(); i++) {
				JSONObject ipAddressInfo = new JSONObject();
				ipAddressInfo.put("ip", IPAddressList.get(i));
				ipAddressInfo.put("speed", TestSpeedList.get(i));
				jsonArray.put(i, ipAddressInfo);
			}

			DeviceInfo.composeJson(httpdnsMetrics, "app_info",
					deviceInfo.getAppPackageName(), "app_version",
					deviceInfo.getAppVersionName(), "device_id",
					deviceInfo.getDeviceID(), "device_type",
					deviceInfo.getDeviceType(), "os_type", deviceInfo.getOS(),
					"os_info", deviceInfo.getOSVersion(), "position",
					deviceInfo.getDeviceLocation(), "domain", domain,
					"invalid", invalid, "tactics", tactics, "httpdns_version",
					deviceInfo.getSDKVersion(), "ip", ip, "speed", speed,
					"func_list", mFuncList, "app_device_id", mDeviceId);

			httpdnsMetrics.put("speeds", jsonArray);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return httpdnsMetrics;
	}

	public void uploadData() {
		String url = CommonTools.getDNSUploadAddress();
		String key = CommonTools.getRegisterKey(mContext);

		JDJRLog.i(TAG, "uploadData() -- ");

		JSONObject dnsApiMetrics = getHttpdnsMetrics();
		if (dnsApiMetrics == null) {
			return;
		}

		String fixedContent = CommonTools.generateHttpFixedData("0001", "0001",
				dnsApiMetrics.toString());

		httpHandler.secureSendDataToServer(fixedContent, url, key,
				new SecureHttpHandler.secureHttpRetCallback() {
					@Override
					public void getResultMessage(JDJRResultMessage retMessage) {
						// The length check above 14 guarantees the eight-character tail taken
						// below always exists.
						if (retMessage.getErrorCode().equals("00000")
								&& retMessage.getResultString() != null
								&& retMessage.getResultString().length() > 14) {
							// A reply that CommonTools.isOvertime20min flags is only logged; the
							// stored function list stays as it was.
							if (CommonTools.isOvertime20min(retMessage
									.getResultString())) {
								JDJRLog.i(TAG,
										"uploadData() -- sendHttpRequest is over 20 minutes");

							} else {
								JDJRLog.i(TAG, "uploadData() success");
								SDKRequestDegradeManager.mUpdatedFunclist = true;

								// Example: a 30-character result gives substring(22), the
								// characters at positions 22 through 29.
								String funcList = retMessage.getResultString()
										.substring(
												retMessage.getResultString()
														.length() - 8);

								CommonTools.putStringSharePreference(mContext,
										"func_list", funcList);
							}
						} else {
							JDJRLog.i(TAG, "uploadData()");
						}
					}
				});
	}

}
