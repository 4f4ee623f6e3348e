/*
 * Fills result.searchDomains from each emitted list of strings, ranking each XADomain by its
 * distance from the end of the list. The other callbacks do nothing, and entries accumulate across
 * emissions.
 */
package transcode.observer;

import com.xa.transcode.bean.XADomain;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class SearchDomainObserver implements Observer {
    public final TranscodeResult result;


    public SearchDomainObserver(TranscodeResult result) {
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
        // 按列表顺序生成域名，越靠前优先级越高
        List<String> list = (List<String>) object;
        if (list != null) {
            int count = list.size();
            for (int i = 0; i < count; i++) {
                // For a list of four, the ranks run 4, 3, 2, 1.
                XADomain searchDomains = new XADomain(list.get(i), count - i);
                result.searchDomains.add(searchDomains);
            }
        }
    }
}
