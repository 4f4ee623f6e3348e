/*
 * Mutable result record shared between a download task and its observer. It starts as UNKNOWN and
 * START until the task updates it.
 */
package com.selroza.downloadfile;

import com.selroza.tools.JDJRLog;

public class FileResponse {
	private final String LOG_TAG = "FileResponse";
	
	/**
	 * checkPDFSignature returns ordinals of this enum and treats the literal 1 as success, so
	 * reordering constants changes its results. PDF_HASH_FAILED and PDF_SIGN_FAILED are currently
	 * 5 and 6.
	 */
	public enum State {
		OK,
		BAD_URL,
		TIME_OUT,
		REQUEST_FAILED, 
		IO_ERROR,
		PDF_HASH_FAILED,
		PDF_SIGN_FAILED,
		PDF_VERIFY_FAILED,
		UNKNOWN
	}
	
	public enum DownloadState {
		START, ING, END
	}

	private int mRespCode;
	private long mTotalSize;
	private long mDownloadedSize;
	
	private String mMimeType;
	private State mResponseState;
	private DownloadState mDownloadState;
	
	public FileResponse() {
		mResponseState = State.UNKNOWN;
		mDownloadState = DownloadState.START;
	}
	
	public void setResponseState(State state) {
		mResponseState = state;
	}
	
	public State getResponseState() {
		return mResponseState;
	}
	
	public void setDownloadState(DownloadState state) {
		mDownloadState = state;
	}
	
	public DownloadState getDownloadState() {
		return mDownloadState;
	}
	
	public void setTotalSize(long totalSize)  {
		mTotalSize = totalSize;
	}
	
	public long getTotalSize() {
		return mTotalSize;
	}
	
	public void setDownloadedSize(long size) {
		mDownloadedSize = size;
	}
	
	public long getDownLoadedSize() {
		return mDownloadedSize;
	}
	
	/**
	 * Truncates toward zero. For example, 1023 of 2048 bytes gives 0.4995 * 100 = 49.95, returned
	 * as 49. A total of 0 returns 0 instead of dividing.
	 */
	public int getDownloadPercent() {
		if (0 == mTotalSize) {
			JDJRLog.i(LOG_TAG, "total size is 0 !");
			return 0;
		}
		
		return  (int) ((float)((double)mDownloadedSize / (double)mTotalSize) * 100f);
	}
	
	public void setResponseCode(int code) {
		mRespCode = code;
	}
}
