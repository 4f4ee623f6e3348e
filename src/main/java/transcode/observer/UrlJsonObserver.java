/*
 * Handles each emitted XAFilterDomainJsBean by decoding the urlJson of its first content entry
 * with PayloadDecoder and storing the text in result.urlJson. With no entries or a null urlJson it
 * returns early and keeps the previous value. Only the first entry is read; any others are
 * ignored.
 */
package transcode.observer;

import com.xa.transcode.bean.XAFilterDomainJsBean;

import app.transcode.exec.PayloadDecoder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class UrlJsonObserver implements Observer {
    public final TranscodeResult result;


    public UrlJsonObserver(TranscodeResult result) {
        this.result = result;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(Object object) {
        XAFilterDomainJsBean domainJsBean = (XAFilterDomainJsBean) object;

        List<XAFilterDomainJsBean.ContentDataBean> contentDataBeans = domainJsBean.getContentData();

        if (contentDataBeans == null || contentDataBeans.size() == 0) {
            return;
        }

        XAFilterDomainJsBean.ContentDataBean contentDataBean = contentDataBeans.get(0);

        if (contentDataBean.getUrlJson() == null) {
            return;
        }

        // If decoding throws UnsupportedEncodingException, the empty array remains, so urlJson
        // becomes "".
        byte[] decode = new byte[0];
        try {
            decode = PayloadDecoder.decode(contentDataBean.getUrlJson());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The decoded bytes are read with the platform default charset.
        result.urlJson = new String(decode);
    }
}
