/*
 * Singleton that drives PDF viewing and signing, reporting every outcome asynchronously through
 * JDJRPDFObserver. Both flows identify the user by Base64 then URL-encoding the pin and appending
 * it to the upload address. Viewing uploads the file, asks the viewer to render it, and builds a
 * download URL from the result. Signing either uploads a local file first or uses the given
 * reference directly. It then applies for a certificate, renders the signing text to a PNG and
 * hands it to the signer. A static one-permit semaphore lets only one signPDF run at a time; the
 * permit is taken on entry and released by the wrapper observer just before the caller's observer
 * runs.
 */
package com.selroza.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.StyleSpan;
import android.util.Base64;

import com.selroza.downloadfile.DownloadManager;
import com.selroza.mobilecert.MobileCertManager;
import com.selroza.mobilecert.MobileCertRetCallback;
import com.selroza.securehttp.JDJRResultMessage;
import com.selroza.tools.CommonTools;
import com.selroza.tools.JDJRLog;
import com.selroza.uploadfile.engine.UploaderManager;
import com.selroza.uploadfile.engine.UploaderObserver;
import com.wangyin.platform.CryptoUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.Semaphore;

/**
 * @ClassName JDJRPDFManagerImpl
 * @Description PDF操作层逻辑JDJRPDFManager实现
 */
public class JDJRPDFManagerImpl {
    /** 类名 */
    private static final String TAG = JDJRPDFManager.class.getName();

    /** 上下文 */
    private Context mContext;

    /** PDF文档浏览类对象 */
    private JDJRPDFViewer viewer;

    /** 文件上传相关 */
    private String UPLOAD_ADDR;
    private UploaderManager mUploadMgr;

    /** 签名加密 */
    private CryptoUtils mCryptoUtils = null;

    /** PDF 操作对象 */
    private JDJRPDFSigner mPDFSinger = null;

    /** 申请数字证书 */
    private MobileCertManager certManager = null;

    /** 文件下载 */
    private String DOWNLOAD_ADDR;
    private DownloadManager mDownloadMgr = null;

    /** 类单例 */
    private static JDJRPDFManagerImpl instance = null;

    /** 同步锁 */
    private static Semaphore semp  = new Semaphore(1);
    /**
     * Monitor for the double-checked creation in newInstance; the semaphore above is separate and
     * serialises only signPDF.
     */
    private static final Object lock = new Object();

    /**
     * @Title:  JDJRPDFManagerImpl
     * @Description: 构造函数
     * @param    context
     */
    public JDJRPDFManagerImpl(Context context) {
        // Collaborators are created once here and shared by every later call on the singleton.
        mContext = context;
        mUploadMgr = new UploaderManager(context);
        viewer = new JDJRPDFViewer(context);
        mCryptoUtils = CryptoUtils.newInstance(mContext);
        mPDFSinger = new JDJRPDFSigner(mContext);
        certManager = MobileCertManager.newInstance(mContext);

        // 上传文件
        UPLOAD_ADDR = "https://pdf-service.example/pdf/uploadpdf?jdpin=";
        // 下载文件
        DOWNLOAD_ADDR = "https://pdf-service.example/pdf/downloadfile?jdpin=%s&url=%s";
    }

    /**
     * @Title: newInstance
     * @Description: 获取JDJRPDFManagerImpl对象
     * @param  context
     * @return JDJRPDFManagerImpl 返回类型
     */
    public static JDJRPDFManagerImpl newInstance(Context context) {
        // Once created, later calls return the first instance and ignore their context argument.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new JDJRPDFManagerImpl(context);
                }
            }
        }
        return instance;
    }

    /**
     * @Title: viewPDF
     * @Description: 查看合同
     * @param   jdPin  用户jdpin
     * @param   fileURL  本地文件地址
     * @param   observer
     */
    public void viewPDF(final String jdPin, final String fileURL, final JDJRPDFObserver observer) {

        // 未注册则不可用
        if (! CommonTools.checkRegister(mContext)) {
            return;
        }

        // observer is used without a null check on every path, so it must be non-null.
        if (jdPin==null || jdPin.length() == 0 ||
                fileURL == null || fileURL.length() == 0) {
            observer.done(JDJRPDFObserver.State.PARAMETER_ERROR, null, null);
            return;
        }

        // getBytes uses the platform default charset; NO_WRAP keeps the Base64 on one line, e.g.
        // "ab" becomes "YWI=".
        final String jdPinBase64 = new String(Base64.encode(jdPin.getBytes(), Base64.NO_WRAP));

        // 进行urlencode
        String encodeReqStr = null;
        try {
            // URL-encoding escapes Base64's '+', '/' and '=', e.g. "YWI=" becomes "YWI%3D", so it
            // can stand as a query value.
            encodeReqStr = URLEncoder.encode(jdPinBase64  , "utf-8");
        } catch (UnsupportedEncodingException e) {
            //URLEncoder编码失败
            e.printStackTrace();
            observer.done(JDJRPDFObserver.State.URL_ENCODE_ERROR, null, null);
            return;
        }

        // 生成完整的uploadPDFURL
        final String finalReqStr = encodeReqStr;
        // The encoded pin is appended as the value of the last query parameter of UPLOAD_ADDR.
        String uploadURL = UPLOAD_ADDR + finalReqStr;

        // 调用文件上传接口
        mUploadMgr.uploadFile(fileURL, uploadURL, new UploaderObserver() {
            @Override
            public void done(final UploaderObserver.RetState ret) {
                showToast("文件上传成功");
                JDJRLog.i(TAG, "respcode=" + ret.getRespCode() + ";;respmsg=" + ret.getRespMsg());
                // Upload counts as success only with state OK and response code "0"; the response
                // message then carries the server file name.
                if (ret.getState() == UploaderObserver.State.OK && ret.getRespCode() != null
                        && ret.getRespCode().equals("0")) {
                    if (ret.getRespMsg() == null || ret.getRespMsg().length() == 0) {
                        observer.done(JDJRPDFObserver.State.UPLOAD_FILE_FAILED,
                                new JDJRPDFObserver.ResultMsg(ret.getRespCode(), ret.getRespMsg()), null);
                        return;
                    }

                    // The server file name returned by the upload is what the viewer opens, not
                    // the local path.
                    String filename = ret.getRespMsg();

                    // 打开文件url
                    viewer.pdfViewer(jdPinBase64, filename,
                            new JDJRPDFObserver() {
                                @Override
                                public void done(JDJRPDFObserver.State s, ResultMsg m, PDFSignInfo info) {
                                    if (s == JDJRPDFObserver.State.OK && m != null && m.getResultCode().equals("0")) {
                                        String downFName = info.getSignedHtmlUrl();
                                        String htmlpath = null;
                                        try {
                                            // The first %s takes the already-encoded pin; the
                                            // second takes the viewer's signed HTML URL,
                                            // URL-encoded here.
                                            htmlpath = String.format(DOWNLOAD_ADDR, finalReqStr, URLEncoder.encode(downFName, "utf-8"));
                                            JDJRLog.i(TAG, "htmlpath: " + htmlpath);
                                            // Reports the local path and the built download URL;
                                            // the other PDFSignInfo fields are null.
                                            observer.done(JDJRPDFObserver.State.OK, m, new JDJRPDFObserver.PDFSignInfo(null, null, fileURL, htmlpath, null));
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                            observer.done(JDJRPDFObserver.State.URL_ENCODE_ERROR, null, null);
                                            return;
                                        }
                                    } else {
                                        // Any viewer result other than OK with code "0" is
                                        // reported as GENERATE_IMAGE_FAILED, passing the viewer's
                                        // message through.
                                        observer.done(JDJRPDFObserver.State.GENERATE_IMAGE_FAILED, m, null);
                                    }
                                }
                            });
                } else {
                    observer.done(JDJRPDFObserver.State.UPLOAD_FILE_FAILED,
                            new JDJRPDFObserver.ResultMsg(ret.getRespCode(), ret.getRespMsg()), null);
                }
            }
        });
    }

    /**
     * @Title: signPDF
     * @Description: 签署合同主接口
     * @param    jdPin  用户jdpin
     * @param    fileURL  本地文件地址
     * @param    serverFileUrl 未使用
     * @param    orderId 订单号
     * @param    bizType 用途
     * @param    appId 商户编号
     * @param    template 模板
     * @param    wsKey 密码
     * @param    textSeek  文件定位
     * @param    textToSign  文本对象
     * @param    observer
     */
    public void signPDF(final String jdPin, final String fileURL, final String serverFileUrl,
                        final String orderId, final String bizType,
                        final String appId, final String template,
                        final String wsKey, final String textSeek,
                        final String textToSign, final JDJRPDFObserver observer) {

        // 未注册则不可用
        if (! CommonTools.checkRegister(mContext)) {
            return;
        }

        try {
            // Blocks the calling thread until the previous signing's wrapper observer releases the
            // permit.
            semp.acquire();

            if (jdPin == null || jdPin.length() == 0 ||
                    fileURL == null || fileURL.length() == 0 ||
                    orderId == null || orderId.length() == 0 ||
                    appId == null || appId.length() == 0 ||
                    bizType == null || bizType.length() == 0 ||
                    template == null || template.length() == 0 ||
                    wsKey == null || wsKey.length() == 0 ||
                    textSeek == null || textSeek.length() == 0 ||
                    textToSign == null || textToSign.length() == 0) {
                // Released here because no asynchronous work has started that would release it
                // later.
                semp.release();
                observer.done(JDJRPDFObserver.State.PARAMETER_ERROR, null, null);
                return;
            }

            // 本地上传
            boolean isLocal = false;
            // A path that contains "/" and exists on disk is uploaded first. Anything else is
            // treated as a server-side reference and passed as both fileURL and serverFileUrl with
            // isLocalUrl false; the serverFileUrl argument of signPDF is not used.
            if (fileURL.contains("/")) {
                File f = new File(fileURL);
                if (f.exists()) {
                    JDJRLog.i(TAG, "local dir==" + fileURL);
                    isLocal = true;
                    uploadPdfToSign(jdPin, fileURL, orderId, bizType, appId,
                            template, wsKey, textSeek, textToSign, new JDJRPDFObserver(){
                                @Override
                                public void done(State s, ResultMsg m, PDFSignInfo info) {
                                    // The permit is released before forwarding, so an observer
                                    // that starts another signPDF on this thread does not block on
                                    // it.
                                    semp.release();
                                    observer.done(s, m, info);
                                }
                            });
                }
            }
            if (!isLocal) {
                JDJRLog.i(TAG, "not local dir==" + fileURL);
                signLocalPDFByText(jdPin, fileURL, fileURL, orderId, bizType, appId, template, wsKey, textSeek,
                        textToSign, false, new JDJRPDFObserver(){
                            @Override
                            public void done(State s, ResultMsg m, PDFSignInfo info) {
                                semp.release();
                                observer.done(s, m, info);
                            }
                        });
            }

        } catch (InterruptedException e) {
            // Interrupted while waiting: the permit was never acquired, so nothing is released.
            observer.done(JDJRPDFObserver.State.UNKNOWN, null, null);
        }

    }

    /**
     * @Title: uploadPdfToSign
     * @Description: 本地文档上传至服务器
     * @param    jdPin  用户jdpin
     * @param    fileURL  本地文件地址
     * @param    orderId 订单号
     * @param    bizType 用途
     * @param    appId 商户编号
     * @param    template 模板
     * @param    wsKey 密码
     * @param    textSeek  文件定位
     * @param    textToSign  文本对象
     * @param    observer
     */
    private void uploadPdfToSign(final String jdPin, final String fileURL, final String orderId, final String bizType,
                                 final String appId, final String template, final String wsKey,
                                 final String textSeek, final String textToSign, final JDJRPDFObserver observer) {

        // Carries order, business type and local path so that upload failures can report which
        // document failed.
        final JDJRPDFObserver.PDFSignInfo signInfo =
                new JDJRPDFObserver.PDFSignInfo(orderId, bizType, fileURL, null, null);

        // 编码用户jdPin
        byte[] pinBytes = jdPin.getBytes();
        // Same pin encoding as viewPDF.
        String jdPinBase64 = new String(Base64.encode(pinBytes, Base64.NO_WRAP));

        // 进行urlencode
        String encodeReqStr = null;
        try {
            encodeReqStr = URLEncoder.encode(jdPinBase64  , "utf-8");
        } catch (UnsupportedEncodingException e) {
            //URLEncoder编码失败
            e.printStackTrace();
            observer.done(JDJRPDFObserver.State.URL_ENCODE_ERROR, null, null);
            return;
        }
        // 生成完整的uploadPDF URL
        String uploadURL = UPLOAD_ADDR + encodeReqStr;

        // 调用文件上传接口
        mUploadMgr.uploadFile(fileURL, uploadURL, new UploaderObserver() {
            @Override
            public void done(UploaderObserver.RetState ret) {
                if (ret.getState() == UploaderObserver.State.OK && ret.getRespCode() != null
                        && ret.getRespCode().equals("0")) {
                    showToast("文件上传成功");
                    // A success code with an empty message gives no server file to sign, so it is
                    // reported as an upload failure.
                    if (ret.getRespMsg() == null || ret.getRespMsg().length() == 0) {
                        showToast("文件上传失败");
                        observer.done(JDJRPDFObserver.State.UPLOAD_FILE_FAILED,
                                new JDJRPDFObserver.ResultMsg(ret.getRespCode(), ret.getRespMsg()), signInfo);
                        return;
                    } else {
                        // The server file name becomes serverFileUrl; the caller's observer is
                        // passed on unchanged, so its semaphore-releasing wrapper fires from the
                        // certificate or signer result.
                        String serverFileUrl = ret.getRespMsg();

                        // 调用签名接口
                        signLocalPDFByText(jdPin, fileURL, serverFileUrl, orderId, bizType, appId, template, wsKey,
                                textSeek, textToSign, true, observer);
                    }
                } else {
                    showToast("文件上传失败");
                    observer.done(JDJRPDFObserver.State.UPLOAD_FILE_FAILED,
                            new JDJRPDFObserver.ResultMsg(ret.getRespCode(), ret.getRespMsg()), signInfo);
                }
            }
        });
    }

    /**
     * @Title: signLocalPDFByText
     * @Description: 签署合同内部实现
     * @param    jdPin  用户jdpin
     * @param    fileURL  文件地址
     * @param    serverFileUrl  服务器文件地址
     * @param    orderId 订单号
     * @param    bizType 用途
     * @param    appId 商户编号
     * @param    template 模板
     * @param    wsKey 密码
     * @param    textSeek  文件定位
     * @param    textToSign  文本对象
     * @param    isLocalUrl  是否是本地文档上传
     * @param    observer
     */
    private void signLocalPDFByText(final String jdPin, final String fileURL, final String serverFileUrl,
                                    final String orderId,
                                    final String bizType, final String appId, final String template,
                                    final String wsKey, final String textSeek,
                                    final String textToSign, final boolean isLocalUrl, final JDJRPDFObserver observer) {

        final JDJRPDFObserver.PDFSignInfo signInfo =
                new JDJRPDFObserver.PDFSignInfo(orderId, bizType, fileURL, null, null);
        // Failure reports from this method carry empty code and message strings.
        final JDJRPDFObserver.ResultMsg retMsg = new JDJRPDFObserver.ResultMsg("", "");

        JDJRLog.i(TAG, "jdPin signLocalPDFByText=" + jdPin);

        // 申请证书
        certManager.checkApplyCertWithA2(bizType, appId, template, jdPin, wsKey, new MobileCertRetCallback() {
            @Override
            public String getMobileCertResultMessage(JDJRResultMessage result) {
                // Only error code "00000" counts as a successful certificate application; both
                // paths return null from the callback.
                if (result.getErrorCode() != null && result.getErrorCode().equals("00000")) {
                    showToast("申请证书成功");
                    // 申请证书成功,将文字转换为图片
                    ByteArrayOutputStream baosImage = new ByteArrayOutputStream();
                    Bitmap imgToSign = textToImage(textToSign);

                    // textToImage in the shown code never returns null, so this branch is reached
                    // only if it does.
                    if (imgToSign == null) {
                        observer.done(JDJRPDFObserver.State.PDFSIGN_ERROR, retMsg, signInfo);
                        return null;
                    }
                    // PNG is lossless, so the quality argument of 100 has no effect.
                    imgToSign.compress(Bitmap.CompressFormat.PNG, 100, baosImage);
                    // The PNG bytes are the signature image, and the observer goes straight to the
                    // signer, which reports the final result.
                    mPDFSinger.pdfSign(jdPin, fileURL, serverFileUrl, orderId, bizType, textSeek,
                            null, 1, "S", null, baosImage.toByteArray(), isLocalUrl, observer);
                } else {
                    showToast("申请证书失败");
                    JDJRLog.e(TAG, "APPLYCERT_ERROR FAILED");
                    observer.done(JDJRPDFObserver.State.APPLYCERT_ERROR, retMsg, signInfo);
                }
                return null;
            }
        });
    }

    /**
     * @Title: textToImage
     * @Description: 文本中的文字转为图片
     * @param    text 文本
     * @return Bitmap 返回资源对象
     */
    private Bitmap textToImage(String text) {

        TextPaint textPaint = new TextPaint();
        // 文字抗锯齿
        textPaint.setAntiAlias(true);
        // The typeface is looked up by family name; a family the system lacks falls back to the
        // default typeface.
        textPaint.setTypeface(Typeface.create("宋体", Typeface.NORMAL));
        // 设置文字颜色
        textPaint.setColor(Color.BLACK);
        // 设置文字大小
        textPaint.setTextSize(24);
        // 初始化要绘制的文字
        SpannableString ss = new SpannableString(text);
        StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
        ss.setSpan(styleSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 创建一个StaticLayout布局，支持换行
        int wid = 25*text.length();
        StaticLayout layout = new StaticLayout(ss, textPaint, wid, Layout.Alignment.ALIGN_NORMAL, 1.0F,
                0.0F, true);
        // 根据布局返回一个Bitmap
        Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), 60, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The shift leaves a 10-pixel margin on the left and top edges.
        canvas.translate(10, 10);
        layout.draw(canvas);

        return bitmap;
    }

    /**
     * @Title: showToast
     * @Description: Toast提示（当前为空实现）
     * @param    str
     */
    private void showToast(String str) {
    }
}
