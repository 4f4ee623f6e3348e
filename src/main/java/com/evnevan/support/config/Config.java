/*
 * Holds login, captcha countdown, install and daily message state, reading and writing each value
 * through SPUtil under the string keys declared here. The static map pairs four login channel keys
 * with display names. Timestamps are epoch milliseconds, and the home message check compares the
 * last show time with local midnight.
 */
package com.evnevan.support.config;

import com.brisafen.support.utils.SPUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class Config {
    public static final String PLATFORM_QQ = "qq",                   //QQ渠道
            PLATFORM_PHONE = "phone",                                //手机渠道
            PLATFORM_WECHAT = "weixin",                              //微信渠道
            PLATFORM_SINA = "sina";                                  //微博渠道
    private  static Map<String,String> THIRD_PART_NAME_MAP = new HashMap<>();

    static {
        THIRD_PART_NAME_MAP.put(PLATFORM_QQ,"QQ");
        THIRD_PART_NAME_MAP.put(PLATFORM_PHONE,"手机");
        THIRD_PART_NAME_MAP.put(PLATFORM_WECHAT,"微信");
        THIRD_PART_NAME_MAP.put(PLATFORM_SINA,"微博");
}
    //验证码间隔时间
    public static final long DEFAULT_COUNT_DOWN_DURATION = 60 * 1000;

    public static final String KEY_LOGIN_TYPE = "key_login_type";
    public static final String KEY_LOGIN_CODE_EXPIRATION_TIME = "key_expiration_time";
    public static final String KEY_IS_NEW_INSTALL = "KEY_IS_NEW_INSTALL";
    public static final String KEY_IS_BIND_MOBILE = "key_is_bind_mobile";
    public static final String KEY_HOME_MESSAGE_SHOW_TIME = "key_home_message_show_time";

    public static void setLoginType(String loginType){
        SPUtil.putString(KEY_LOGIN_TYPE , loginType);
    }

    public static String getLoginType(){
        return SPUtil.getString(KEY_LOGIN_TYPE);
    }

    /**
     * 重置登录验证码重新获取的倒计时时间
     * @param  countDownTime 倒计时需要的时间
     */
    public static void setLoginCaptchaCountDownExpirationTime(long countDownTime){
        SPUtil.putLong(KEY_LOGIN_CODE_EXPIRATION_TIME,countDownTime);
    }

    /**
     * 获取登录验证码重新获取的倒计时时间
     */
    public static long getLoginCaptchaCountDownExpirationTime(){
        // Defaults to 0 when nothing is stored.
        return SPUtil.getLong(KEY_LOGIN_CODE_EXPIRATION_TIME,0);
    }

    /**
     * 获取登录验证码距离重新获取的剩余倒计时时间
     */
    public static long getCaptchaCountDownTimeRemaining(long targetTime){
        long curTime = System.currentTimeMillis();
        // Returns the time left until targetTime, or the full 60-second default once the target
        // has passed. For example, a target 20 s ahead gives 20000, and a past target gives 60000.
        return curTime < targetTime ? (targetTime - curTime) : DEFAULT_COUNT_DOWN_DURATION;
    }

    public static boolean isNewInstall(){
        // Defaults to true, so a fresh store reports a new install until setNewInstall records
        // false.
        return SPUtil.getBoolean(KEY_IS_NEW_INSTALL, true);
    }

    public static void setNewInstall(){
        SPUtil.putBoolean(KEY_IS_NEW_INSTALL,false);
    }

    /**
     * 是否绑定了手机号，不管是手机号登录,QQ登录,...
     */
    public static boolean isBindMobile(){
        return SPUtil.getBoolean(KEY_IS_BIND_MOBILE,false);
    }

    public static void setBindMobileState(boolean bind){
        SPUtil.putBoolean(KEY_IS_BIND_MOBILE,bind);
    }

    public static long getLastShowMessageTime() {
        return SPUtil.getLong(KEY_HOME_MESSAGE_SHOW_TIME,0);
    }

    public static void setLastShowMessageTime() {
        SPUtil.putLong(KEY_HOME_MESSAGE_SHOW_TIME,System.currentTimeMillis());
    }

    public static boolean checkShowLastShowMessageTime() {
        long lastTime = getLastShowMessageTime();
        // True when the last show happened before today's local midnight, and a stored 0 always
        // passes. After setLastShowMessageTime records a show, checks stay false until the next
        // midnight.
        return getZeroTime(System.currentTimeMillis()) > lastTime;
    }

    /**
     * Truncates millis to 00:00:00.000 of the same day in the default time zone.
     */
    public static long getZeroTime(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static void logout(){
        // Clears the bind state and login type but leaves the captcha expiry and the install flag
        // untouched.
        SPUtil.putBoolean(KEY_IS_BIND_MOBILE,false);
        SPUtil.putString(KEY_LOGIN_TYPE , "");
    }

}
