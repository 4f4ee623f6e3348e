package cn.dalletia.read.sdk.tts

/**
 * Tts引擎类型
 */
enum class TtsType(val ttsName: String) {
    //自动匹配引擎
    AUTO_FIT("AUTO_FIT"),

    //系统TextToSpeech
    SYSTEM("SYSTEM"),

    //京东tts
    JD("JD");
}
