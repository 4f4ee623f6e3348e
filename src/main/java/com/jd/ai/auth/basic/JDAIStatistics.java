/*
 * Lazily created singleton that hands a batch of invocation reports to a new StatHelper, which
 * uploads them on its own thread and reports the outcome to the listener.
 */
package com.jd.ai.auth.basic;

import com.jd.ai.stat.StatHelper;
import com.jd.ai.stat.StatHelper.StatListener;

import java.util.List;

public class JDAIStatistics {
	
	
	private static JDAIStatistics mJDAIStatistics;
	public static JDAIStatistics getInsttance() {
		if(mJDAIStatistics == null) {
			synchronized(JDAIStatistics.class) {
				if (mJDAIStatistics == null) {
					mJDAIStatistics = new JDAIStatistics();
				}
			}
		}
		return mJDAIStatistics;
	}
	
	public void uploaderData(String appId, List<SdkInvokeReport> reports,StatListener listener){
		// A fresh StatHelper is needed for each call because it is a Thread and can be started
		// only once.
		StatHelper statHelper = new StatHelper();
		statHelper.dataUploader(appId,reports,listener);
	}

}
