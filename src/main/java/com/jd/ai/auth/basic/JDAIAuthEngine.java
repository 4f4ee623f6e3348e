/*
 * Wraps an AuthManager built from the caller's Context and forwards authorization requests to it,
 * by app id alone or by app id plus license. The listener-based calls return at once. The
 * int-returning license check turns the callback into a blocking call: it waits on a private lock
 * until the listener has stored its code.
 */
package com.jd.ai.auth.basic;

import android.content.Context;

import com.jd.ai.auth.AuthManager;

import java.util.ArrayList;
import java.util.List;

public class JDAIAuthEngine {
	
	private final Object lock= new Object();
	
	private Context mcontext;
	
	private AuthManager authManager;
	
	public JDAIAuthEngine(Context ctx) {
		this.mcontext = ctx;
		authManager = new AuthManager(ctx);
	}
	

	public void  authVerify(final String appId ,final AuthListener listener) {
		if (authManager != null) {
			authManager.auth(appId,listener);
		}
	}

	/**
	 * 设置地址
	 *
	 * @param url
	 */
	public void setUrl(String url){
		authManager.setUrl(url);
	}

	public void authVerifyLicense(String appId,String licence, final AuthListener listener) {
		if (authManager != null) {
			authManager.auth(appId, licence,listener);
		}
	}
	
	/**
	 * Blocks the calling thread until onState fires and returns that code, or -100 if the wait was
	 * interrupted before any code arrived.
	 */
	public int authVerifyLicense(String appId,String licence) {
		final List<Integer> list = new ArrayList<Integer>();
		authVerifyLicense(appId,licence,new AuthListener() {
			@Override
			public void onState(int errcode) {
				list.add(errcode);
                synchronized(JDAIAuthEngine.this.lock) {
                	JDAIAuthEngine.this.lock.notifyAll();
                }
			}
		});
		try {
            synchronized(lock) {
            	// The isEmpty check skips the wait when the callback has already run, for example
            	// on this same thread, because its notifyAll would then have come before wait.
            	if (list.isEmpty()) lock.wait();
            }
        } catch(InterruptedException e) {
            e.printStackTrace();
        }
		if(list.size() == 0) {
			return -100;
		}else {
			return list.get(0);
		}
	}
	
}
