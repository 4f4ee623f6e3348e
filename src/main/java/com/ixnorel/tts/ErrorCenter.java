/*
 * Collects synthesis errors in a queue and hands them out one at a time. addError logs a warning
 * and enqueues, isHaveError reports whether any are pending, and each postError call removes the
 * oldest error and passes its text and code to the SynthesizeListener.
 */
package com.ixnorel.tts;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * LocalTTSSynthesizer错误消息中心
 */
public class ErrorCenter{

	private BlockingQueue<ErrorInfo> mErrorQueue = new LinkedBlockingQueue<ErrorInfo>();
	
    private TTSEngineListener listener = null;
    private SynthesizeListener synthesizeListener = null;
    private String TAG = ErrorCenter.class.getSimpleName();
	public ErrorCenter (){
		listener = null;
	}
	
	/**
	 * 设置TTS引擎TTSLestener
	 * @param listener
	 */
	public void setTTSEngineListener(SynthesizeListener listener){
		this.synthesizeListener = listener;
	}

	//错误消息
	class ErrorInfo{
		public TTSErrorCode errCode;
		public String errInfo;
	}

	/***
	 * 添加一条错误
	 * @param errCode TTS错误码
	 * @param errInfo 错误码对应的解释
	 */
	public void addError(TTSErrorCode errCode, String errInfo){
		ErrorInfo err = new ErrorInfo();
		err.errCode = errCode;
		err.errInfo = errInfo;
		JDLogProxy.w(TAG, "addError="+errInfo);
		mErrorQueue.add(err);
	}

	/**
	 * 查看是否有错误
	 * @return 是否有错误
	 */
	public boolean isHaveError(){
		synchronized (mErrorQueue) {
			if(mErrorQueue.size()>0){
				return true;
			}
		}
		return false;
	}

	/**
	 *  通知事件
	 */
	public void postError(){
		// With no listener set nothing is polled, so queued errors wait until a listener is
		// registered and postError is called again.
		if(this.synthesizeListener != null){
			ErrorInfo errInfo = mErrorQueue.poll();
			if(errInfo == null){
				return;
			}
			JDLogProxy.w(TAG, "postError="+errInfo.errInfo);
			this.synthesizeListener.onError(errInfo.errInfo, errInfo.errCode);
		}
	}
}
