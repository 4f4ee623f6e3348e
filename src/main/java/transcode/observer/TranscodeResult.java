/*
 * Mutable holder the observers write into: the decoded URL JSON, ranked request and search
 * domains, and keywords. SharedHolder.INSTANCE is one shared instance, created when SharedHolder
 * is first used.
 */
package transcode.observer;

import com.xa.transcode.bean.XADomain;

import java.util.ArrayList;
import java.util.List;

public class TranscodeResult {
    public String urlJson = "";
    public List<XADomain> domains = new ArrayList<>(1);
    public List<XADomain> searchDomains = new ArrayList<>(1);
    public List<String> keywords = new ArrayList<>();


    public static class SharedHolder {
        public static final TranscodeResult INSTANCE = new TranscodeResult();
    }
}
