/*
 * Runs a multi-round PDF signing exchange with a remote service, and separately downloads files.
 * pdfSign checks its input, gets a digest, fetches the user's certificate, makes a P1 signature
 * over the digest through CryptoUtils, and posts all of it as JSON to PDF_SIGN_ADDR through
 * SecureHttpHandler. The digest is computed from the local file on round 1, or taken from p1Value
 * on later rounds. The shared callback reads the reply: when num and size both come back 0 it
 * builds download URLs and reports OK; otherwise it calls pdfSign again with the next round number
 * and the server's signhash and file URL. The request fields and mObserver are instance state,
 * overwritten by every pdfSign call and read by the callback.
 */
package com.selroza.pdf;

import android.content.Context;
import android.util.Base64;

import com.selroza.downloadfile.DownloadManager;
import com.selroza.downloadfile.DownloadObserver;
import com.selroza.pdf.JDJRPDFObserver.PDFSignInfo;
import com.selroza.pdf.JDJRPDFObserver.ResultMsg;
import com.selroza.pdf.JDJRPDFObserver.State;
import com.selroza.securehttp.JDJRResultMessage;
import com.selroza.securehttp.SecureHttpHandler;
import com.selroza.tools.CommonTools;
import com.selroza.tools.JDJRLog;
import com.selroza.tools.JDJRSecureUtils;
import com.selroza.tools.StringTools;
import com.wangyin.platform.CryptoUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class JDJRPDFSigner{

	private static final String TAG = JDJRPDFSigner.class.getName();

	/**
	 * JSON key names used when building the sign request body.
	 */
	private final static String PH_KEY = "ph";
	private static final String JDPIN = "jdpin";
	private static final String STATUS = "status";

	/**
	 * Only one of these two keys carries fileUrl: jdcloudurl on a first round that skips the local
	 * digest, nfsurl in every other case.
	 */
	private static final String NFSURL = "nfsurl";
	private static final String JCLOUDURL = "jdcloudurl";

	private static final String PUBLICCERT = "publiccert";
	private static final String PDFHASH = "pdfhash";
	private static final String KEYWORD = "keyword";
	private static final String NUM = "num";
	private static final String PNG = "png";
	private static final String BIZTYPE="biztype";
	private static final String ORDERID="orderid";

	private static final String HTMLURL = "htmlurl";
	private static final String SIZE = "size";
	private static final String URL = "url";
	private static final String SIGNHASH = "signhash";
	private static final String ITRUSNAME = "itrusname";
	private static final String SIGNEDNAME = "signedname";

	private Context mContext;

	// server side http interface addresses
	private String PDF_SIGN_ADDR ;
	/**
	 * Format string with two %s slots, filled in the callback with the URL-encoded Base64 pin and
	 * a URL-encoded server path.
	 */
	private String DOWNLOAD_ADDR ;

	private SecureHttpHandler httpHandler;

	private CryptoUtils mCryptoUtils;
	private JDJRPDFObserver mObserver;
	/** 缓存请求参数 */
	String mJDPin = null;
	String mFileUrl = null;
	String mTextSeek = null;
	String mImagePath = null;
    String mDestFileUrl =null;
    String mBizType=null;
    String mOrderId=null;

	/**
	 * Replaced by imgData on each pdfSign call, so later rounds resend the same seal image.
	 */
	byte[] mPngData = new byte[]{0};

	public JDJRPDFSigner(Context context) {
		mContext = context;
		httpHandler = new SecureHttpHandler(mContext);
		mCryptoUtils = CryptoUtils.newInstance(context);
		mDownloadMgr = new DownloadManager(mContext);
		PDF_SIGN_ADDR="http://pdf-service.example/pdf/signpdf";
		DOWNLOAD_ADDR="http://pdf-service.example/pdf/downloadfile?jdpin=%s&url=%s";
	}

	/**
	 * Field initializers run before the constructor body, so this null is set first and then
	 * replaced by the constructor.
	 */
	private DownloadManager mDownloadMgr = null;
	

	/**
	 * 
	 * @param jdpin 京东pin
	 * @param filePath 本地路径
	 * @param keyword 关键字
	 * @param orderId 订单号  附属键
	 * @param bizType 业务类型  附属键
	 * @param imgPath 印章路径
	 * @param num 调用次数
	 * @param state  继续模式（M）或者结束模式（E）
	 * @param p1Value  指定摘要值
	 * @param imgData  印章二进制
	 * @param needGetP1Value  true：使用摘要（首次调用时本地获取，否则使用传递进来的摘要）  false：使用空摘要
	 * @param observer 观察者
	 */
	public void pdfSign(String jdpin, String filePath,String fileUrl,String orderId,String bizType, String keyword,String imgPath, int num, String state,String p1Value,byte[] imgData,boolean needGetP1Value,JDJRPDFObserver observer) {
		// check input parameters
		mObserver=observer;
		// fileUrl, imgPath and imgData are not checked here, and observer is used without a null
		// check, so it must be non-null.
		if(jdpin == null || jdpin.length() ==0 || filePath == null || filePath.length()==0 || keyword == null || keyword.length()==0){
			mObserver.done(State.PARAMETER_ERROR, null, null);
			return;
		}
		String key = CommonTools.getRegisterKey(mContext);
		// For example "/a/contract_noSign.pdf" becomes "/a/contract_signed.pdf", which is sent to
		// the server as signedname.
		String destFileUrl=reNameSignedPDF(filePath);
		
		JDJRLog.i(TAG, "destFileUrl =" + destFileUrl);
		// The pin is sent Base64-encoded. The plain pin is kept in mJDPin for the certificate and
		// signing calls.
		String _jdpin = new String(Base64.encode(jdpin.getBytes(), Base64.NO_WRAP));
		byte[] errorCode;
		byte[] retData = null;
		PDFSignInfo signInfo=new PDFSignInfo(orderId, bizType, filePath, null, null);
		ResultMsg resultMessage=new ResultMsg("", "");
		// save parameters
		mJDPin = jdpin;
		mFileUrl = filePath;
		mTextSeek = keyword;
		mImagePath = imgPath;
		mPngData=imgData;
		mBizType=bizType;
		mOrderId=orderId;
		
		mDestFileUrl=destFileUrl;
		
		
		// This empty digest is kept when needGetP1Value is false, and is then both signed and sent
		// as pdfhash.
		byte[] pdfhash = "".getBytes();
		// Round 1 with needGetP1Value reads the digest from the local file. Later rounds decode
		// p1Value, which the callback fills from the server's signhash.
		if(num == 1&&needGetP1Value){
			//获取签名摘要
			byte[] retPdfhash = mCryptoUtils.getPDFHash(filePath, 64); 
			// The crypto calls return one byte array that JDJRSecureUtils splits into an error
			// code and payload; any code other than "00000" ends the run with a specific error
			// state.
			errorCode = JDJRSecureUtils.getErrorCode(retPdfhash);
			pdfhash = JDJRSecureUtils.getRetData(retPdfhash);
			if(!new String(errorCode).equals("00000")){
				JDJRLog.i(TAG, "pdfSign getPDFHash error");
				mObserver.done(State.PDFHASH_ERROR, resultMessage, signInfo);
				return;
			}
		}else if(needGetP1Value){
			pdfhash = Base64.decode(p1Value, Base64.NO_WRAP);
		}
		// request certificate information
		byte[] retGetCert = mCryptoUtils.getCertificate(mJDPin,StringTools.getMD5(mJDPin), null);
		errorCode = JDJRSecureUtils.getErrorCode(retGetCert);
		retData = JDJRSecureUtils.getRetData(retGetCert);
		if(!new String(errorCode).equals("00000")){
			// get cert info failed
			JDJRLog.i(TAG, "pdfSign getCertificate error");
			mObserver.done(State.PDFGETCERT_ERROR, resultMessage, signInfo);
			return;
		}
		
		// The p1Value parameter is reused from here on to hold the Base64 of this signature, which
		// is sent under the ph key.
		byte[] ret_PdfP1Sign = mCryptoUtils.getPDFP1Sign(pdfhash, 64,jdpin, StringTools.getMD5(jdpin), null);
		errorCode = JDJRSecureUtils.getErrorCode(ret_PdfP1Sign);
		byte[] p1Data = JDJRSecureUtils.getRetData(ret_PdfP1Sign);
		
		p1Value = Base64.encodeToString(p1Data, Base64.NO_WRAP);
		JDJRLog.i(TAG, "p1Value = " + p1Value);
		
		
		if(!new String(errorCode).equals("00000")){
			// get p1 sign failed
			JDJRLog.i(TAG, "pdfSign getPDFP1Sign error");
			mObserver.done(State.PDFP1_ERROR, resultMessage, signInfo);
			return;
		}
		
		// A JSONException is only printed, so the request is still sent with whatever fields were
		// put before it.
		JSONObject param = new JSONObject();
		try {
			param.put(JDJRPDFSigner.JDPIN, _jdpin);
			param.put(JDJRPDFSigner.STATUS, state);
			param.put(JDJRPDFSigner.PUBLICCERT, new String(retData));
			if(num==1&&!needGetP1Value){
				param.put(JDJRPDFSigner.JCLOUDURL, fileUrl);
			}else{
				param.put(JDJRPDFSigner.NFSURL, fileUrl);
			}
			String headerValue = Base64.encodeToString(pdfhash, Base64.NO_WRAP);
			param.put(JDJRPDFSigner.PDFHASH, headerValue);
			param.put(JDJRPDFSigner.KEYWORD, Base64.encodeToString(keyword.getBytes(), Base64.NO_WRAP));
			param.put(JDJRPDFSigner.NUM, num);
			
			
			param.put(JDJRPDFSigner.PNG, Base64.encodeToString(imgData, Base64.NO_WRAP));
			
			param.put(JDJRPDFSigner.PH_KEY, p1Value);
			param.put(JDJRPDFSigner.SIGNEDNAME, destFileUrl);
			
			
			param.put(JDJRPDFSigner.BIZTYPE, bizType);
			param.put(JDJRPDFSigner.ORDERID, orderId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// The reply goes to callback, which either ends the sequence or calls pdfSign for the next
		// round.
		httpHandler.secureSendDataToServer(param.toString(), PDF_SIGN_ADDR, key, callback);
	}

	
	
	
	/**
	 * 生成签名后的文件名
	 */
	private String reNameSignedPDF(String filePath) {
	    // Traced: "/a/x_noSign.pdf" gives "/a/x_signed.pdf". "/a/report.pdf" gives the bare name
	    // "reportsigned.pdf", without the directory. A path with no ".pdf", such as "/a/doc",
	    // gives "/a/docsigned.pdf".
	    String destPath = "";
	    if (filePath.contains("noSign.pdf")) {
	    	String[] split = filePath.split("noSign.pdf");
	    	if(split != null && split[0]!=null){
	    		 destPath = split[0] + "signed.pdf";
	    	}
	    }
	    
	    if(destPath.length() == 0 && filePath.contains(".pdf")){
	    	
	    	//截取文件名 再重命名
	    	String[] split = filePath.split("/");
	    	String fileName = split != null && split[split.length-1] != null ? split[split.length-1] :null ;
	    	String[] split2 = fileName.split(".pdf");
	    	if(split2 != null && split2[0] != null){
	    		 destPath = split2[0] + "signed.pdf";
	    	}
	    }
	    
	    if(destPath.length()==0){
	    	destPath = filePath + "signed.pdf";
	    }
		return destPath;
    }

    /**
     * 下载pdf文件
     * @param url url地址
     * @param localPath 本地路径
     */
    public void downloadPDF(String url, String localPath, final JDJRPDFObserver observer){
		// The observer may be null. OK is reported only when the download succeeds in the END
		// state. A successful callback in any other state reports nothing, and any failure reports
		// SERVER_ERROR.
		mDownloadMgr.requestFile(url, localPath, new DownloadObserver() {
			
			@Override
			public void done(boolean isOK, int code, DownloadState state) {
				if(isOK && state == DownloadState.END){
					JDJRLog.i(TAG, "downloadPDF isok="+isOK+", state = "+state);
					if(observer != null){
						observer.done(State.OK, null, null);
					}
				}else if(!isOK && observer != null){
					observer.done(State.SERVER_ERROR, null, null);
				}
			}
		});    	
    }

    /**
     * Handles every sign reply. All failures report SERVER_ERROR with an empty ResultMsg and a
     * PDFSignInfo built from the cached request fields.
     */
    SecureHttpHandler.secureHttpRetCallback callback = new SecureHttpHandler.secureHttpRetCallback() {

        public void getResultMessage(JDJRResultMessage resultMessage) {
            ResultMsg rBean=new ResultMsg("", "");
            JDJRLog.i(TAG, "secureHttpRetCallback==" + resultMessage.getErrorCode());
            // "00000" here is the transport-level result. The service's own status is respcode
            // inside the decrypted JSON.
            if(resultMessage.getErrorCode().equals("00000")) {
                String decryptData = resultMessage.getResultString();
                JDJRLog.i(TAG, "secureHttpRetCallback receiveData==" + decryptData);
                try {
                    if (decryptData == null || decryptData.length() == 0) {
                        PDFSignInfo signInfo = new PDFSignInfo(mOrderId, mBizType, mFileUrl, null, null);
                        mObserver.done(State.SERVER_ERROR, rBean, signInfo);
                        return;
                    }

                    JSONObject object = new JSONObject(decryptData);
                    String respcode = object.getString("respcode");


                    if (respcode == null || respcode.length() == 0 ||
                            !respcode.equals("0")) {
                        PDFSignInfo signInfo = new PDFSignInfo(mOrderId, mBizType, mFileUrl, null, null);
                        mObserver.done(State.SERVER_ERROR, rBean, signInfo);
                        return;
                    }

                    // Each getString or getInt below throws JSONException if its key is missing,
                    // which the catch turns into SERVER_ERROR.
                    String nfsurl = object.getString("nfsurl");
                    JDJRLog.i(TAG, "pdf...." + nfsurl);
                    String __signhash = object.getString("signhash");
                    String __htmlurl = object.getString("htmlurl");
                    String __signedname = object.getString("signedname");
                    String __itrusname = object.getString("itrusname");
                    int __num = object.getInt("num");
                    int __size = object.getInt("size");


                    // Both counters at 0 mean the server has finished. Any other pair starts
                    // another round.
                    if (__num == 0 && __size == 0) {
                        JDJRLog.i(TAG, "all signature finished");
                        // all signature finished
                        String _jdpin = URLEncoder.encode(new String(Base64.encode(mJDPin.getBytes(), Base64.NO_WRAP)), "utf-8");
                        String __urlhtml = URLEncoder.encode(__htmlurl, "utf-8");
                        String __urlfile = URLEncoder.encode(nfsurl, "utf-8");
                        String htmlPath = String.format(DOWNLOAD_ADDR, _jdpin, __urlhtml);
                        String nfsPath = String.format(DOWNLOAD_ADDR, _jdpin, __urlfile);
                        // The observer receives the HTML download URL and itrusname. mFileUrl is
                        // the local path given to the first call.
                        PDFSignInfo signInfo = new PDFSignInfo(mOrderId, mBizType, mFileUrl, htmlPath, __itrusname);
                        mObserver.done(State.OK, new ResultMsg(respcode, null), signInfo);
                        JDJRLog.i(TAG, "htmlpath: " + htmlPath);
                    } else {
                        JDJRLog.i(TAG, "not only one signature, middle status...");
                        // sign again with the file returned by the server
                        String cstatus = (__num == __size) ? "E" : "M";
                        // needGetP1Value is true, so signhash becomes the digest. If the server
                        // returns num 0 with a nonzero size, though, the next round is 1 and the
                        // digest is computed from the local file again.
                        pdfSign(mJDPin, mFileUrl, nfsurl,mOrderId,mBizType, mTextSeek, mImagePath, __num + 1, cstatus, __signhash, mPngData, true , mObserver);
                    }
                } catch (JSONException e) {
                    JDJRLog.i(TAG, "JDJRPDFSigner exception :" + e.getMessage());

                    PDFSignInfo signInfo = new PDFSignInfo(mOrderId, mBizType, mFileUrl, null, null);
                    mObserver.done(State.SERVER_ERROR, rBean, signInfo);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    JDJRLog.i(TAG, "JDJRPDFSigner exception :" + e.getMessage());

                    PDFSignInfo signInfo = new PDFSignInfo(mOrderId, mBizType, mFileUrl, null, null);
                    mObserver.done(State.SERVER_ERROR, rBean, signInfo);
                }


            } else {
                JDJRLog.e(TAG, "SecureHttpHandler failed:");
                PDFSignInfo signInfo = new PDFSignInfo(mOrderId, mBizType, mFileUrl, null, null);
                mObserver.done(State.SERVER_ERROR, rBean, signInfo);
            }
        }
    };
}
