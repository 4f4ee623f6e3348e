package com.ixnorel.tts;

/**
 * LocalTTSSynthesizer本地的播放的音频数据
 */
public class AudioDataRecv {

	private String txtID;  //txt id
	/**
	 * Stored and returned by reference, never copied; null until setPCM is called.
	 */
	private byte [] pcmData = null; //带wav头的16k pcm音频数据
	/**
	 * Chunk and request numbers both start at 1 unless a setter changes them.
	 */
	private int index = 1;			// 音频数据序号
	private int reqIndex = 1;		// 合成请求编号
	/**
	 * No range check here; setProcess stores any double as given.
	 */
	private double process = 0;		// 合成进程 0-1
	private boolean isValid = false;	
	private int len = 0;
	private String timestamp = "";
	/**
	 * Reads OK_NO until setErr is called.
	 */
	private TTSErrorCode err = TTSErrorCode.OK_NO;  //错误码
	
	public AudioDataRecv(){}
	
	/**
	 * 设置错误码
	 * @param err TTS错误码
	 */
	public void setErr(TTSErrorCode err){
		this.err = err;
	}
	
	/**
	 * 获取错误码
	 * @return TTS错误码
	 */
	public TTSErrorCode getErr(){
		return this.err;
	}

	/**
	 * 设置文本ID
	 * @param txtID 文本ID 
	 */
	public void settxtID(String txtID) {
		this.txtID = txtID;
	}

	/**
	 * 获取文本ID
	 * @return 文本ID
	 */
	public String gettxtID() {
		return this.txtID;
	}

	/**
	 * 设置音频数据
	 * @param pcm 音频数据,16k的PCM格式
	 */
	public void setPCM(byte [] pcm) {
		this.pcmData = pcm;
	}

	/**
	 * 获取音频数据
	 * @return 音频数据
	 */
	public byte [] getPcmData() {
		return pcmData;
	}

	/***
	 * 设置合成请求编号
	 * @param reqIndex 合成请求编号
	 */
	public void setReqIndex(int reqIndex) {
		this.reqIndex = reqIndex;
	}

	/**
	 * 获取合成请求编号
	 * @return 合成请求编号
	 */
	public int getReqIndex() {
		return this.reqIndex;
	}

	/**
	 * 设置音频数据序号
	 * @param index 当前音频数据序号
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * 获取音频数据序号
	 * @return 当前数据序号
	 */
	public int getIndex() {
		return this.index;
	}

	/** 设置合成进度
	 * @param process 合成进度
	 */
	public void setProcess(double process) {
		this.process = process;
	}

	/**
	 * 获取合成进度
	 * @return 合成进度 
	 */
	public double getProcess() {
		return this.process;
	}
}
