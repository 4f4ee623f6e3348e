/*
 * Wraps one NativePlayer and keeps its own playing and paused flags to filter calls. While
 * playing, it runs a Timer that posts the current playback time to a Handler every 50 ms. The
 * Handler must be set before start or resume for the timer to run. Messages carry
 * UPDATE_PLAY_VOICE_PROGRESS, the time in ms as arg1, and 1 or 0 for playing as arg2. Calls follow
 * the player's order: construct, init, start, then pause, resume and stop.
 */
package com.jd.jdaisfrontend.ttsengine.audiooutput;

import android.media.AudioManager;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class NativePlayerController {
	
	public NativePlayer mediaPlayer;
	private boolean isPlaying = false;
	private boolean isPause = false;

	private Timer mTimer;
	private TimerTask myTimerTask=null;
	private Handler mHander;

	public final static int UPDATE_PLAY_VOICE_PROGRESS = 730;

	/**
	 * Runs on the Timer thread; a time of 0, as before any audio has played, posts nothing, and
	 * the Handler delivers the message on its own thread.
	 */
	class MusicTimerTask extends TimerTask {
		@Override
		public void run() {
			int mCurrenttime = getPlayerCurrentTime();
			if (mCurrenttime !=0) {
				android.os.Message msg = mHander.obtainMessage(UPDATE_PLAY_VOICE_PROGRESS, mCurrenttime,isPlaying?1:0);
				mHander.sendMessage(msg);
			}
		}
	}

	public int getCurrentTimeMills() {
		return mediaPlayer.getCurrentTimeMills();
	}
	public NativePlayerController(NativePlayerListener listener) {
		try {
			if(mediaPlayer == null) {
				mediaPlayer = new NativePlayer();
				mediaPlayer.setListener(listener);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC );
			}
		} catch (Exception e) {

		}
	}

	/**
	 * The sample rate goes into a static player field, so it also applies to every other player.
	 */
	public NativePlayerController(NativePlayerListener listener,int streamType,int sampleRate) {
		try {
			if(mediaPlayer == null) {
				mediaPlayer = new NativePlayer();
				mediaPlayer.setListener(listener);
				mediaPlayer.setAudioStreamType(streamType );
				mediaPlayer.setSampleRate(sampleRate);

			}
		} catch (Exception e) {

		}
	}

	public  int getPlayerCurrentTime() {
		int ret = 0;
		try {
			ret = mediaPlayer.getCurrentTimeMills();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Initializes the native reader, then builds the track and starts the reading thread, in that
	 * required order.
	 */
	public boolean init() {
		boolean bRet = mediaPlayer.init();
		if(bRet) {
			mediaPlayer.prepare();
		}
		return bRet;
	}

	public boolean init(float volLeft,float volRight) {
		boolean bRet = mediaPlayer.init();
		if(bRet) {
			mediaPlayer.prepare(volLeft,volRight);
		}
		return bRet;
	}

	/**
	 * Ignored while playing or paused; the timer is stopped before being restarted, so at most one
	 * runs.
	 */
	public void start() {
		if(isPlaying || isPause){
			return ;
		}
		timerStop();
		isPlaying = true;
		isPause = false;
		if (mHander != null) {
			timerStart();
		}
		try {
			if(mediaPlayer!=null){
				mediaPlayer.start();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

	}

	public void pause(){
		if(isPause || !isPlaying){
			return ;
		}
		timerStop();
		try{
			if(mediaPlayer != null){
				mediaPlayer.pause();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		isPlaying = false;
		isPause = true;
	}

	public void resume(){
		if(!isPause || isPlaying){
			return ;
		}
		timerStop();
		try{
			if(mediaPlayer != null){
				mediaPlayer.resume();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		isPlaying = true;
		isPause = false;
		if (mHander != null) {
			timerStart();
		}

	}

	/**
	 * Runs unconditionally and clears the flags even when the player itself returns early.
	 */
	public void stop(){
		timerStop();
		try{
			if(mediaPlayer != null){
				mediaPlayer.stop();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		isPlaying = false;
		isPause = false;
	}

	public int  setStereoVolume(float left,float right){
		try{
			if(mediaPlayer != null){
				return mediaPlayer.setStereoVolume(left,right);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		return 0;
	}

	private void timerStop() {
		if (mTimer != null){
			mTimer.cancel();
			mTimer = null;
		}
		if(myTimerTask!= null){
			myTimerTask.cancel();
			myTimerTask = null;
		}
	}

	/**
	 * Starts only when no timer exists; with delay 0 and period 50 ms, the first update comes at
	 * once.
	 */
	private void timerStart() {
		if (mTimer == null){
			myTimerTask = new MusicTimerTask();
			mTimer = new Timer();
			mTimer.schedule(myTimerTask, 0, 50);
		}
	}

	public NativePlayer getMediaPlayer() {
		return mediaPlayer;
	}

	public void setHandler(Handler handler){
		this.mHander = handler;
	}

	/**
	 * Returns -1 only when there is no player.
	 */
	public int getSampleRate(){
		try{
			if(mediaPlayer != null){
				return mediaPlayer.getSampleRate();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		return -1;
	}
}
