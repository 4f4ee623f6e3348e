/*
 * Asks the service to render a PDF as an image. pdfViewer checks the pin and file path and posts
 * them as JSON to GENERATE_IMAGE_ADDR through SecureHttpHandler. The callback reports to the
 * observer stored by the latest call. On success the image location comes from respmsg and is
 * passed both in ResultMsg and as the fourth PDFSignInfo argument. Every other outcome is
 * SERVER_ERROR.
 */
package com.selroza.pdf;

import android.content.Context;

import com.selroza.pdf.JDJRPDFObserver.ResultMsg;
import com.selroza.pdf.JDJRPDFObserver.State;
import com.selroza.securehttp.JDJRResultMessage;
import com.selroza.securehttp.SecureHttpHandler;
import com.selroza.tools.CommonTools;
import com.selroza.tools.JDJRLog;
import com.selroza.uploadfile.engine.UploaderManager;

import org.json.JSONException;
import org.json.JSONObject;

public class JDJRPDFViewer{
	private static final String TAG = JDJRPDFViewer.class.getName();
	
	private final static String JDPIN = "jdpin";
	private final static String URL = "url";
	
	private Context mContext;
	private UploaderManager mUploadMgr;
	private JDJRPDFObserver mObserver;
	
	private SecureHttpHandler httpHandler;
	
	// server side http interface address
	private String GENERATE_IMAGE_ADDR ;

	public JDJRPDFViewer(Context context) {
		mContext = context;
		mUploadMgr = new UploaderManager(mContext);
		httpHandler = new SecureHttpHandler(mContext);
		GENERATE_IMAGE_ADDR="http://pdf-service.example/pdf/generatepdfimage";
	}
	/**
	 * 
	 * @param jdpin 京东pin
	 * @param filePath 文件地址
	 * @param observer 观察者
	 */
	public void pdfViewer(final String jdpin, String filePath, JDJRPDFObserver observer) {
		// The observer is stored before validation, so it also receives PARAMETER_ERROR and must
		// be non-null.
		mObserver=observer;
		// check input parameters
		if(jdpin == null || jdpin.length() ==0 || filePath == null || filePath.length()==0){
			mObserver.done(State.PARAMETER_ERROR, null,null);
			return;
		}
		String key = CommonTools.getRegisterKey(mContext);
		JSONObject param = new JSONObject();
		try {
			// The pin is sent as given, not Base64-encoded.
			param.put(JDPIN, jdpin);
			param.put(URL, filePath);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpHandler.secureSendDataToServer(param.toString(), GENERATE_IMAGE_ADDR, key, callback);
	}

	
	
	
	
	SecureHttpHandler.secureHttpRetCallback callback = new SecureHttpHandler.secureHttpRetCallback() {
		
		@Override
		public void getResultMessage(JDJRResultMessage resultMessage) {
		
			if(resultMessage.getErrorCode().equals("00000")){
				String decryptData = resultMessage.getResultString();
				if(decryptData == null || decryptData.length() == 0){ 
					mObserver.done(JDJRPDFObserver.State.SERVER_ERROR, null,null);
					return;
				}
				
				JSONObject object;
				try {
					object = new JSONObject(decryptData);
					// getString throws if respmsg is missing even when respcode is "0", and the
					// catch then reports SERVER_ERROR with null results.
					String respcode = object.getString("respcode");
					String respmsg = object.getString("respmsg");

					// A service rejection still passes respcode and respmsg to the observer.
					// Transport and parse failures pass nulls.
					if(respcode == null || respcode.length() == 0 || !respcode.equals("0")){
						mObserver.done(JDJRPDFObserver.State.SERVER_ERROR, new ResultMsg(respcode,respmsg), null);
						return;
					}
					JDJRLog.i(TAG, "imagepath = "+respmsg);
					mObserver.done(State.OK, new ResultMsg(respcode,respmsg), new JDJRPDFObserver.PDFSignInfo(null, null, null, respmsg, null));
					
				} catch (JSONException e) {
	
					e.printStackTrace();
					mObserver.done(JDJRPDFObserver.State.SERVER_ERROR, null,null);
				}
			}else{
				JDJRLog.e(TAG, "SecureHttpHandler failed:" + new JDJRResultMessage(null, resultMessage.getResultString()));
				mObserver.done(JDJRPDFObserver.State.SERVER_ERROR, null,null);
			}
		}
	};

}
