/*
 * Posts a JSON request body to the configured auth endpoint and turns the outcome into an
 * AuthResponse holding an ErrCode value, a license string and an expiry value. A 200 reply whose
 * JSON status is 0 yields success with the license and expired fields. A nonzero status is mapped
 * through errorCodeMapping. Other HTTP codes, I/O errors and malformed JSON each become a
 * connection or server error with an empty license.
 */
package com.jd.ai.tool;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtiles {
	private final static String TAG = "AuthHttpUtiles";
	
	private String srvURL = "https://neuhub.jd.com/sdk/auth";
	
	/**
	 * Always returns 0, and the new URL takes effect from the next post.
	 */
	public int setURL(String url) {
		srvURL = url;
		return 0;
	}

	public AuthResponse post(String content) 
	{
		String license = new String();
		int errcode = ErrCode.AUTH_SUCC;
		long termdate = 0;
		try {
			URL url = new URL(srvURL);
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();
			LogUtil.e(TAG, "create conn on=" + srvURL);
			if (urlConnection == null) {
				return new AuthResponse(ErrCode.AUTH_CONN_ERROR);
			}

			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("Charset", "UTF-8");
			urlConnection.setRequestProperty("Content-Type",
					"application/json");
			urlConnection.setRequestProperty("accept", "application/json");
			urlConnection.setRequestProperty("User-agent",
					"Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
			urlConnection.setDoOutput(true);
			urlConnection.setDoInput(true);
			urlConnection.setUseCaches(false);
			// Allows 1 s to connect and 2 s per read; a timeout surfaces as an IOException and
			// therefore as AUTH_CONN_ERROR.
			urlConnection.setConnectTimeout(1000);
			urlConnection.setReadTimeout(2000);
			OutputStream out = urlConnection.getOutputStream();
			out.write(content.getBytes());
			out.flush();
			out.close();

			if (urlConnection.getResponseCode() == 200) {
				byte[] buff = new byte[1024];
				int len = 0;
				BufferedInputStream bis = new BufferedInputStream(
						urlConnection.getInputStream());
				ByteArrayOutputStream bao = new ByteArrayOutputStream();
				// Reads the whole reply into memory in 1024-byte chunks before parsing it.
				while ((len = bis.read(buff)) != -1) {
					bao.write(buff, 0, len);
					bao.flush();
				}
				bao.close();
				LogUtil.d(TAG, "time " + System.currentTimeMillis());
				LogUtil.d(TAG, "get response, length : " + bao.size());

				JSONObject jobj = new JSONObject(bao.toString());
				// A missing status, data, license or expired key throws JSONException, which ends
				// as AUTH_SERVER_ERROR.
				int err = jobj.getInt("status");
				if(err == 0){
					JSONObject jdata = jobj.getJSONObject("data");
					String value = jdata.getString("license");
					long expired = jdata.getLong("expired");
					license = value;
					// termdate stays 0 on every path that does not reach this branch.
					termdate = expired;
				}else
				{
					errcode = errorCodeMapping(err);
				}

			} else {
				LogUtil.e(TAG, "recv error : " + urlConnection.getResponseCode());
				license = "";
				errcode = ErrCode.AUTH_SERVER_ERROR;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			LogUtil.e(TAG, "recv error 1=" + e.toString());
			license = "";
			errcode = ErrCode.AUTH_CONN_ERROR;
		} catch (IOException e) {
			e.printStackTrace();
			license = "";
			LogUtil.e(TAG, "recv error 2=" + e.toString());
			errcode = ErrCode.AUTH_CONN_ERROR;
		} catch (JSONException e) {
			e.printStackTrace();
			new AuthResponse(ErrCode.AUTH_SERVER_ERROR);
			license = "";
			errcode = ErrCode.AUTH_SERVER_ERROR;
		}
		return new AuthResponse(errcode,license,termdate);
	}
	
	/**
	 * Maps server status to ErrCode: -2 and -7 give AUTH_APPID_ERROR, -8 to -10 give
	 * AUTH_NUM_OVER, -20 gives AUTH_SERVER_ERROR, and -11 and -12 give AUTH_LICENSE_ERROR. Any
	 * other value, positive ones included, gives AUTH_CLIENT_ERROR.
	 */
	private int errorCodeMapping(int err)
	{
		switch(err) {
			case (-7):
			case (-2):
				return ErrCode.AUTH_APPID_ERROR;
			case (-8):
			case (-9):
			case (-10):
				return ErrCode.AUTH_NUM_OVER;
			case (-20):
				return ErrCode.AUTH_SERVER_ERROR;
			case (-11):
			case (-12):
				return ErrCode.AUTH_LICENSE_ERROR;
			default:
				return ErrCode.AUTH_CLIENT_ERROR;
		}
	}

	
	/**
	 * An inner non-static class, so each instance needs an enclosing HttpUtiles. The
	 * single-argument constructor leaves authCode null and termDate 0.
	 */
	public class AuthResponse
	{
		int errCode;
		String authCode;
		long termDate;

		public AuthResponse(int ret, String authcode,long termdate)
		{
			this.errCode = ret;
			this.authCode = authcode;
			this.termDate = termdate;
		}

		public AuthResponse(int ret)
		{
			this.errCode = ret;
		}

		public int getErrCode() {
			return errCode;
		}

		public String getAuthCode() {
			return authCode;
		}

		public long getTermDate() {
			return termDate;
		}

		
	}

}
