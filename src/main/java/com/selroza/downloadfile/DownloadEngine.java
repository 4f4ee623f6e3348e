/*
 * Downloads a file over HTTP on a pool thread, writes it to a local path, then checks the saved
 * file against a signature from the HS response header before reporting success. requestFile
 * checks its arguments and hands an HttpFileTask to RealTimeThreadPool. The task's run method
 * posts the request, retrying only on socket timeouts, and calls readFile to stream the body to
 * disk. Each task owns one FileResponse and changes it in place, telling the FileObserver after
 * every written chunk and once more at the end. checkPDFSignature hashes the saved file with the
 * shared CryptoUtils instance and verifies the signature over that hash.
 */
package com.selroza.downloadfile;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.selroza.dns.RealTimeThreadPool;
import com.selroza.downloadfile.FileResponse.DownloadState;
import com.selroza.downloadfile.FileResponse.State;
import com.selroza.tools.JDJRLog;
import com.selroza.tools.JDJRSecureUtils;
import com.selroza.tools.StringTools;
import com.wangyin.platform.CryptoUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

public class DownloadEngine {
	
	private final static String LOG_TAG = "DownloadEngine";

	/**
	 * Read buffer size in bytes, so each progress callback from readFile covers at most this many
	 * new bytes.
	 */
	private static final int FILE_BUFFER_LEN = 4096;
			
	/**
	 * Both timeouts are in milliseconds, so one attempt can wait up to 10 s to connect and up to
	 * 10 s for each read.
	 */
	private static final int CONNECT_TIMEOUT = 10000;
	private static final int TRANSMIT_TIMEOUT = 10000;
	private static final int NET_TRY_CONN_TIMES= 5;


	private CryptoUtils mCryptoUtils;
	/**
	 * Passed to both getPDFHash and verifyP1SignMsg, so hashing and verification use the same
	 * identifier.
	 */
	private static final int SHA256_NID = 672;
	Context mContext;
	/**
	 * The CryptoUtils instance made here is shared by every task this engine runs and is used only
	 * by checkPDFSignature.
	 */
	public DownloadEngine (Context context){
		mContext = context;
		mCryptoUtils=CryptoUtils.newInstance(context);
	}

	/**
	 * Throws NullPointerException at once on any null argument. Otherwise the work is handed to
	 * RealTimeThreadPool, and fileObserver is called from the thread that runs the task, not from
	 * the caller.
	 */
	public void requestFile(final String url, final String fullPath, FileObserver fileObserver) {
		/**
		 * validate parameters
		 */
		if ((null == url) || (null == fullPath) || (null == fileObserver)) {
			throw new NullPointerException("requestFile parameters can not null !");
		}

		JDJRLog.i(LOG_TAG, "request file: " + url);


		RealTimeThreadPool.getInstance().execute(new HttpFileTask(url, fullPath, fileObserver));

	}
	
	private void notifyUser(FileObserver fileObserver, String url, FileResponse response) {
		
		fileObserver.done(url, response);	
	}
	
	/**
	 * Returns true only when the stream was read to end of stream and the file was written and
	 * closed without error. False means the file at fullPath may be missing or partial.
	 */
	private boolean readFile(InputStream is, String fullPath, String url, FileResponse response, FileObserver fileObserver) {
		JDJRLog.i(LOG_TAG,"readFile");
		if (null == is)
			return false;
		/**
		 * check does the file exist
		 */
		boolean result = false;
		
		File file = new File(fullPath);
		
		// An existing file is removed first so the download never mixes with old content; if it
		// can't be deleted, nothing is written.
		if (file.exists()) {
			if (file.delete()) {
				JDJRLog.i(LOG_TAG, "delete the old file, " + fullPath);
			} else {
				JDJRLog.e(LOG_TAG, " failed to delete the existed file !!!");
				return false;
			}
		}
		/**
		 * create new file
		 */
		try {
			if (!file.createNewFile()) {
				JDJRLog.i(LOG_TAG, " failed to createNewFile !!!");
				return false;
			}
			
			JDJRLog.i(LOG_TAG, "create a new file, " + fullPath);
			
		} catch (IOException e) {
			JDJRLog.i(LOG_TAG,"createNewFile exception");
			e.printStackTrace();
			return false;
		}
		
		FileOutputStream output = null;
		
		int bufferLen = FILE_BUFFER_LEN;
		byte[] buffer = new byte[bufferLen];
	
		
		int nByte = 0;
		int nSum = 0;
		try {
			output = new FileOutputStream(file);
			
			
			// A read of 0 bytes just loops again. Only -1 ends the loop, and an IOException leaves
			// it through the catch below.
			while (true) {
				nByte = is.read(buffer);
				
				if (nByte > 0) {
					
					output.write(buffer, 0, nByte);
					// nSum is cumulative. For example, reads of 4096, 4096 and 1808 bytes report
					// sizes 4096, 8192 and 10000 in three separate ING notifications.
					nSum += nByte;
			    	response.setDownloadedSize(nSum);
					response.setResponseState(State.OK);
					response.setDownloadState(DownloadState.ING);
					notifyUser(fileObserver, url, response);
					
				}
				else if (-1 == nByte)
					break;
							
			}
			
			output.flush();
			
			if (-1 == nByte)
				result = true;
			else
				JDJRLog.i(LOG_TAG,"request is stoped or engine uninited");
				
		} catch (FileNotFoundException e) {
			JDJRLog.i(LOG_TAG, "FileNotFoundException");
			e.printStackTrace();

		} catch (IOException e) {
			JDJRLog.i(LOG_TAG, "IOException");
			e.printStackTrace();

		} finally {
			if (null != output) {
				try {
					output.close();
				} catch (IOException e) {
					JDJRLog.i(LOG_TAG, "when close ouput failed to readFile by " + e.toString());
					e.printStackTrace();
					// A failed close turns an otherwise complete read into a failure.
					result = false;
				}
			}
			
			
		}
	
		
		return result;
	}

	private String pdfSign;
	/**
	 * Returns 1 when both the hash step and the signature check report code "00000". Otherwise it
	 * returns the ordinal of PDF_HASH_FAILED (5) or PDF_SIGN_FAILED (6), which the caller only
	 * compares with 1.
	 */
	private int checkPDFSignature(String filePath,String signature){
		Log.i(LOG_TAG,"checkPDFSignature signature= "+signature);
		// The returned array carries an error code and data together, and getErrorCode and
		// getRetData split them. The data part is Base64-encoded without line breaks before
		// verification.
		byte [] hash=mCryptoUtils.getPDFHash(filePath,SHA256_NID);
		byte [] errorCode= JDJRSecureUtils.getErrorCode(hash);
		String fileHash= Base64.encodeToString(JDJRSecureUtils.getRetData(hash),Base64.NO_WRAP);
		Log.i(LOG_TAG,"checkPDFSignature hashBase64= "+fileHash);
		if(new String(errorCode).equals("00000")){
			// The signature is checked against the Base64 hash text, not the raw file, which is
			// why the hash step must succeed first.
			byte [] verfiyStatus=JDJRSecureUtils.getErrorCode(mCryptoUtils.verifyP1SignMsg("MIIEhzCCA2+gAwIBAgIUb9PENTGiiBPWjL8R43mOe8tiG1swDQYJKoZIhvcNAQEFBQAwXjEYMBYGA1UEAwwPV2FuZ1lpbiBVc2VyIENBMR8wHQYDVQQLDBZXYW5nWWluIFNlY3VyaXR5Q2VudGVyMRQwEgYDVQQKDAtXYW5nWWluLmNvbTELMAkGA1UEBhMCQ04wHhcNMTcwNzI2MDIzODA0WhcNMTgwNzI2MDIzODA0WjBjMQswCQYDVQQLDAJqcjELMAkGA1UECgwCamQxJDAiBgkqhkiG9w0BCQEWFXd5d2FuZ3RpZWNoZW5nQGpkLmNvbTEhMB8GA1UEAwwYQUtTKFBVQkxJQykoQUtTMDAwMDBBS1MpMIIBIDANBgkqhkiG9w0BAQEFAAOCAQ0AMIIBCAKCAQEA4YeUWdrlIHTum9Pi/NdRcg981sfYWLeRwfpB5pIpqjc5UXvYn4i2RdeeYX965xmifxxtK8rqCrhg8fgrJfuykMxiBWlPg4fdjndAC1LuDmdQUGnQiytBpqGLfRNCbUobz61BDNB1m6mzr/QzpdmGz/zf28ml/cKhHVHOsSyzWA4Rfpxrt5lQ7uX5ixZ9gtc7bnJzEZm1EMHgP++Svfg9mXvDU/sDaoaaDBVD78BPeLT7wdX3GGFz8tO1okFz3uykd1prEYIzABG2Kw9VSFeqjcFxTne4fP7yvNO5zwmjzGD4vvHKUUOudzTFOA/xWaWNgpzzWXx+Ly1T6zdq/RCu3QIBA6OCATgwggE0MAkGA1UdEwQCMAAwCwYDVR0PBAQDAgTwMGwGA1UdLgRlMGMwYaBfoF2GW2h0dHA6Ly90b3BjYS5kLmNoaW5hYmFuay5jb20uY24vcHVibGljL2l0cnVzY3JsP0NBPTFFRTQ1QjcxNkQwOUE0OTI4MkIxMzQ2QTJDQzNDNjI3MzExMzgwRUIwbAYDVR0fBGUwYzBhoF+gXYZbaHR0cDovL3RvcGNhLmQuY2hpbmFiYW5rLmNvbS5jbi9wdWJsaWMvaXRydXNjcmw/Q0E9MUVFNDVCNzE2RDA5QTQ5MjgyQjEzNDZBMkNDM0M2MjczMTEzODBFQjAfBgNVHSMEGDAWgBQIrG8B7ru+w5RXOmnV3H+vfhy04DAdBgNVHQ4EFgQU2ANXt2VNVFykKkkP7qOzEzs+AVIwDQYJKoZIhvcNAQEFBQADggEBABT6RpA8S1dbwRreohU8q8yRCARjAKAlZYqQBPV3vdSu7YXxuIKV2adhOyasVadpeMNNsMQmtQxN93n+uo7OJH/HB/1PYGM8bGv0qHuNGX5B90UZeJSQxYjYuGrQJQd24bVRRZuaeEIC7Gkq6zI52APt/TiLtvga7UC+iSmtN8Q/OkN+fQBpexDX4iInyG/lUXrXZ69SiJw2u1WnrPMDHbjOaoocEWwZdhqjOSVDz0t40IrtHc/TQERNHTAlBsm5EqQMEiThIgEkJjFUc+Y0AMrHr9KbODgDGAcH1EcdMMM4FbF6yd0TiGIxFnqngcKFet52lxo+5L/VsSQrFhxUohM=".getBytes(),
					SHA256_NID,fileHash.getBytes(),signature.getBytes()));
			if(new String(verfiyStatus).equals("00000")){
				Log.i(LOG_TAG,"verifyP1SignMsg success");
				return 1;
			}
			return FileResponse.State.PDF_SIGN_FAILED.ordinal();
		}else{
			return FileResponse.State.PDF_HASH_FAILED.ordinal();
		}
	}
	
	/**
	 * Handles one request. Its single FileResponse is reused across retries and every
	 * notification, so observers receive the same mutable object each time.
	 */
	private class HttpFileTask implements Runnable {
		private String mUrl;
		private String mFileSaveFullPath;
		private FileObserver m_Observer;
		private FileResponse m_Response;
		
	    public HttpFileTask(String url, String fileSaveFullPath, FileObserver fileObserver) {
	    	mUrl = url;
	    	mFileSaveFullPath = fileSaveFullPath;
	    	m_Response = new FileResponse();
	    	m_Observer = fileObserver;
	    }

	    public void run() {
		    if (null == mUrl) {
		    	m_Response.setResponseState(State.BAD_URL);
		    	notifyUser(m_Observer, mUrl, m_Response);
		    	return;
		    }
		    
		    /**
		     * validate file path
		     */
		    if (!StringTools.isFileFullPathValid(mFileSaveFullPath)) {
		    	m_Response.setResponseState(State.IO_ERROR);
		    	notifyUser(m_Observer, mUrl, m_Response);
		    	return;
		    }
			
		    // only socket timeouts are retried, up to NET_TRY_CONN_TIMES attempts
		    int nTryReqTimes = NET_TRY_CONN_TIMES;
		    // Each timeout decrements the counter, and the finally block loops again while it is
		    // non-zero: 5, 4, 3, 2, 1, then 0, so the fifth timeout ends the loop with TIME_OUT.
		    // Every other outcome sets the counter to 0.
		    boolean ifTryAgain = true;
		    while (ifTryAgain) {
		    	ifTryAgain = false;

		    	HttpURLConnection httpURLConnection = null;

		    	try {
		    		URL url = new URL(mUrl);
		    		httpURLConnection = (HttpURLConnection) url.openConnection();
					httpURLConnection.setConnectTimeout(CONNECT_TIMEOUT);
					httpURLConnection.setReadTimeout(TRANSMIT_TIMEOUT);

			        /**
			         *  header options
			         */
		    		httpURLConnection.setRequestProperty("Accept-Encoding", "identity");
		    		// With doOutput set, flushing and closing the output stream below sends the
		    		// POST with an empty body before any response field is read.
		    		httpURLConnection.setDoOutput(true);
		    		httpURLConnection.setDoInput(true);
		    		httpURLConnection.setRequestMethod("POST");
		    		httpURLConnection.setInstanceFollowRedirects(true);
		    		httpURLConnection.setUseCaches(false);
			    	
		    		httpURLConnection.getOutputStream().flush();
		    		httpURLConnection.getOutputStream().close();
		    		// Reading a header field completes the request. HS carries the signature later
		    		// given to checkPDFSignature.
		    		String pdfSign = httpURLConnection.getHeaderField("HS");
		    		/**
		    		 * get response code
		    		 */
		    		int respCode = httpURLConnection.getResponseCode();
		    		m_Response.setResponseCode(respCode);

		    		if (respCode == HttpURLConnection.HTTP_OK) {
		    			InputStream is = httpURLConnection.getInputStream();
						JDJRLog.i(LOG_TAG, "is="+is.toString());
		    			if (true == readFile(is, mFileSaveFullPath, mUrl, m_Response, m_Observer)) {
							// Verification runs only after the whole file is on disk. A null HS
							// header yields PDF_SIGN_FAILED's ordinal, which is not 1, so the
							// result is PDF_VERIFY_FAILED.
							int result = (null == pdfSign) ? FileResponse.State.PDF_SIGN_FAILED.ordinal() : checkPDFSignature(mFileSaveFullPath, pdfSign);
							if(result==1){
								m_Response.setResponseState(State.OK);
								m_Response.setDownloadState(DownloadState.END);
							}else{
								m_Response.setResponseState(State.PDF_VERIFY_FAILED);
								m_Response.setDownloadState(DownloadState.END);
							}
						} else {
							// A failed write leaves the download state as the last chunk set it
							// (ING), or START if no bytes arrived.
							m_Response.setResponseState(State.IO_ERROR);
						}
						// An IOException thrown by this close reaches the catch below and replaces
						// the state already set with REQUEST_FAILED.
						is.close();
		    		} else {
		    			m_Response.setResponseState(State.REQUEST_FAILED);
		    		}
		    		// Any completed HTTP exchange ends the retry loop, whatever its status code.
		    		nTryReqTimes = 0;

		    	} 
		    	catch (IllegalStateException e) {
		    			m_Response.setResponseState(State.REQUEST_FAILED);
		    			nTryReqTimes = 0;
				
		    			JDJRLog.i(LOG_TAG, "failed to do http req by " + e.toString());
		    			e.printStackTrace();
				} 
		    	catch (MalformedURLException e) {
		    			m_Response.setResponseState(State.BAD_URL);
		    			nTryReqTimes = 0;
				
		    			JDJRLog.i(LOG_TAG, "failed to do http req by " + e.toString());
		    			e.printStackTrace();		
				} 
		    	catch (IOException e) {
		    		if (e instanceof SocketTimeoutException) {
		    			nTryReqTimes--;
		    			m_Response.setResponseState(State.TIME_OUT);
		    			JDJRLog.i(LOG_TAG,"socket timeout !  retry " +"" +(NET_TRY_CONN_TIMES - nTryReqTimes) + " times."+ e.toString());
		    		} else {
		    			m_Response.setResponseState(State.REQUEST_FAILED);
		    			JDJRLog.i(LOG_TAG, "failed to do http req by " + e.toString());
		    			e.printStackTrace();
		    			nTryReqTimes = 0;
		    		}
				}
		    	finally {
					// Runs after every attempt, including successful ones, so each connection is
					// disconnected before a retry opens a new one.
					if (nTryReqTimes != 0) {
						JDJRLog.i(LOG_TAG, "retry to do http req ...  ");
						ifTryAgain = true;
					}

					if (null != httpURLConnection) {
						httpURLConnection.disconnect();
					}
			    }
		    }
		    /**
		     * callback to user assigned observer
		     */
			notifyUser(m_Observer, mUrl, m_Response);
	    }
	    
	}
	
	/**
	 * May be called many times per request: once per written chunk with DownloadState.ING, then
	 * once with the final result.
	 */
	public interface FileObserver {
		 void done(String url, FileResponse response);
	}
}
