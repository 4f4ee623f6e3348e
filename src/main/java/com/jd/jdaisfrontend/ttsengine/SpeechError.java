/*
 * Pairs a numeric result code with a text message and holds the fixed table of codes used by the
 * synthesizer: 0 for success, -100 through -110 for specific failures and -999 as a catch-all.
 * mapError turns a raw integer into a new SpeechError by walking an if-else chain over that table.
 * toString renders an error as the code in parentheses followed by the message.
 */
package com.jd.jdaisfrontend.ttsengine;

public class SpeechError {
    public int code;
    public String description;

    /**
     * Leaves code at 0, which equals OK_NO, and description null.
     */
    public SpeechError() {
    }

    public SpeechError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        // For example, code -102 with its message prints "(-102)Text is empty.".
        return "(" + code + ")" + description;
    }

    /**
     * Success code; mapError returns it only for an input of exactly 0.
     */
    public static final int OK_NO = 0;
    public static final String OK_MSG = "Success.";

    public static final int ERR_RESOURCE_NO = -100;
    public static final String ERR_RESOURCE_MSG = "Loading model and resource files error.";

    public static final int ERR_PLAYER_NO = -101;
    public static final String ERR_PLAYER_MSG = "Initialize audio player error.";

    public static final int ERR_TEXTEMPTY_NO = -102;
    public static final String ERR_TEXTEMPTY_MSG = "Text is empty.";

    public static final int ERR_TEXTTOOLONG_NO = -103;
    public static final String ERR_TEXTTOOLONG_MSG = "Text is too long.";

    public static final int ERR_SYNTHESIZE_NO = -104;
    public static final String ERR_SYNTHESIZE_MSG = "Synthesize error.";

    public static final int ERR_INITTTSENGINE_NO = -105;
    public static final String ERR_INITTTSENGINE_MSG = "Init TTS engine error.";

    public static final int ERR_BATCHEMPTY_NO = -106;
    public static final String ERR_BATCHEMPTY_MSG = "Batch speak empty.";

    public static final int ERR_BATCHTOOLONG_NO = -107;
    public static final String ERR_BATCHTOOLONG_MSG = "Batch speak too long.";

    public static final int ERR_PLAYERNULL_NO = -108;
    public static final String ERR_PLAYERNULL_MSG = "Audio player is null.";

    public static final int ERR_PLAYERCLOSE_NO = -109;
    public static final String ERR_PLAYERCLOSE_MSG = "Audio player release failed.";

    public static final int ERR_TTSENGINECLOSE_NO = -110;
    public static final String ERR_TTSENGINECLOSE_MSG = "TTS engine release failed.";

    /**
     * Fallback that mapError uses for every code without its own entry.
     */
    public static final int ERR_UNKNOWN_NO = -999;
    public static final String ERR_UNKNOWN_MSG = "Unknown error.";

    /**
     * Starts from the unknown pair and replaces it only on an exact match, so any value outside
     * the table, positive ones included, yields code -999 with ERR_UNKNOWN_MSG instead of the
     * input number. For example, mapError(-104) gives "(-104)Synthesize error.", while mapError(7)
     * gives "(-999)Unknown error.". Each call builds a new object.
     */
    public static SpeechError mapError(int errNo) {
        String errMsg = SpeechError.ERR_UNKNOWN_MSG;
        int code = SpeechError.ERR_UNKNOWN_NO;

        if (errNo == SpeechError.OK_NO) {
            errMsg = SpeechError.OK_MSG;
            code = SpeechError.OK_NO;
        } else if (errNo == SpeechError.ERR_RESOURCE_NO) {
            errMsg = SpeechError.ERR_RESOURCE_MSG;
            code = SpeechError.ERR_RESOURCE_NO;
        } else if (errNo == SpeechError.ERR_PLAYER_NO) {
            errMsg = SpeechError.ERR_PLAYER_MSG;
            code = SpeechError.ERR_PLAYER_NO;
        } else if (errNo == SpeechError.ERR_TEXTEMPTY_NO) {
            errMsg = SpeechError.ERR_TEXTEMPTY_MSG;
            code = SpeechError.ERR_TEXTEMPTY_NO;
        } else if (errNo == SpeechError.ERR_TEXTTOOLONG_NO) {
            errMsg = SpeechError.ERR_TEXTTOOLONG_MSG;
            code = SpeechError.ERR_TEXTTOOLONG_NO;
        } else if (errNo == SpeechError.ERR_SYNTHESIZE_NO) {
            errMsg = SpeechError.ERR_SYNTHESIZE_MSG;
            code = SpeechError.ERR_SYNTHESIZE_NO;
        } else if (errNo == SpeechError.ERR_INITTTSENGINE_NO) {
            errMsg = SpeechError.ERR_INITTTSENGINE_MSG;
            code = SpeechError.ERR_INITTTSENGINE_NO;
        } else if (errNo == SpeechError.ERR_BATCHEMPTY_NO) {
            errMsg = SpeechError.ERR_BATCHEMPTY_MSG;
            code = SpeechError.ERR_BATCHEMPTY_NO;
        } else if (errNo == SpeechError.ERR_BATCHTOOLONG_NO) {
            errMsg = SpeechError.ERR_BATCHTOOLONG_MSG;
            code = SpeechError.ERR_BATCHTOOLONG_NO;
        } else if (errNo == SpeechError.ERR_PLAYERNULL_NO) {
            errMsg = SpeechError.ERR_PLAYERNULL_MSG;
            code = SpeechError.ERR_PLAYERNULL_NO;
        } else if (errNo == SpeechError.ERR_PLAYERCLOSE_NO) {
            errMsg = SpeechError.ERR_PLAYERCLOSE_MSG;
            code = SpeechError.ERR_PLAYERCLOSE_NO;
        } else if (errNo == SpeechError.ERR_TTSENGINECLOSE_NO) {
            errMsg = SpeechError.ERR_TTSENGINECLOSE_MSG;
            code = SpeechError.ERR_TTSENGINECLOSE_NO;
        }

        SpeechError error = new SpeechError(code, errMsg);
        return error;
    }
}
