package com.ixnorel.tts;

import com.ixnorel.tts.Auth.AuthListener;

import java.util.Map;

/**
 * TTS
 */
public interface ITTSEngine {

	/**
	 * 设置授权信息
	 * @param token 授权的token
	 */
	public boolean auth(String token);

	/**
	 * 设置授权结果的回调结果
	 * @param token 授权的token
	 * @param listener 授权结果回调
	 * @return
	 */
	public boolean auth(String token, AuthListener listener);

	/**
	 * 设置http请求头参数
	 *
	 * @param headersMap http请求头参数
	 */
	public void setHeaders(Map<String, Object> headersMap);

	/**
	 * 设置TTS引擎参数对象
	 * @param param 参数对象
	 */
	public void setParam(TTSParam param);


    /**
     * 设置TTS引擎Listener
     * @param listener 回调对象
     */
    public void setTTSEngineListener(TTSEngineListener listener);

	/**
	 * 设置TTS引擎Listener
	 * @param listener 回调对象
	 */
	public void setTTSEngineListener(SynthesizeListener listener);
	/**
	 * 合成文字
	 * @param txt 合成文字
	 * @return 返回txtID
	 */
	public String speak(String txt);
	
	/**
	 * 合成文字
	 * @param txt 合成文字
	 * @return 音频对应的的txtID
	 */
	public String synthesize(String txt);
	
	/**
	 *暂停播放
	 */
	public int pause();
	
	/**
	 *恢复播放
	 */
	public int resume();
	
	/**
	 *结束播放
	 */
	public int stop();
	
	/***
	 * 中断播放
	 */
	public int cancel();
}
