/*
 * Wraps DownloadEngine for callers that want a simpler callback. Each FileResponse the engine
 * reports is reduced to a success flag, a percentage and a DownloadObserver state. The flag is
 * true only for State.OK, so progress callbacks during a download report true with ING.
 */
package com.selroza.downloadfile;

import android.content.Context;

import com.selroza.downloadfile.DownloadEngine.FileObserver;
import com.selroza.downloadfile.DownloadObserver.DownloadState;
import com.selroza.downloadfile.FileResponse.State;

public class DownloadManager {
	private Context mContext;
	private DownloadEngine engine;
	public DownloadManager(Context context){
		this.mContext = context;
		engine = new DownloadEngine(mContext);
	}

	public void requestFile(String url, String fullPath, DownloadObserver downloadObserver){
		
		if (null == engine)
			return;
		
		engine.requestFile(url, fullPath, new FileObserver() {
			
			// Lives on the anonymous observer, so it persists between callbacks of one request and
			// is overwritten from each response.
			DownloadState state = DownloadState.START;
			@Override
			public void done(String url, FileResponse response) {
				// With a null observer the download still runs; only the callbacks are dropped.
				if (downloadObserver != null) {
					if (response.getDownloadState() == FileResponse.DownloadState.START) {
						state = DownloadState.START;
					} else if (response.getDownloadState() == FileResponse.DownloadState.ING) {
						state = DownloadState.ING;
					} else if (response.getDownloadState() == FileResponse.DownloadState.END) {
						state = DownloadState.END;
					}
					if (response.getResponseState() == State.OK) {
						downloadObserver.done(true, response.getDownloadPercent(), state);

					} else {
						downloadObserver.done(false, response.getDownloadPercent(), state);
					}
				}
			}
		});
		
		return;
	}
}
