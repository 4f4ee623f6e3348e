package com.ixnorel.tts.TTSPlayer;

/**
 * 文件工具类
 */
public class FileUtile {
}
