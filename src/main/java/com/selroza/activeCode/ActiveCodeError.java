/*
 * Holds the five-digit string codes handed to ActiveCodeCallback; they are compared with equals,
 * and "00000" is also the success code checked in CryptoUtils and server results.
 */
package com.selroza.activeCode;

public class ActiveCodeError {
	
	public static final String ACTIVECODE_OK = "00000"; // 成功返回
	public static final String ACTIVECODE_IS_NEWEST = "00001";// 应用是最新的版本或都是可用的活跃码则返回该错误公安码；
    public static final String ACTIVECODE_NOT_REGISTER = "28001"; // app没有注册
    public static final String ACTIVECODE_DEVICEID_ERROR = "28002";	// 设备不匹配
	public static final String ACTIVECODE_SAVE_ERROR = "28003";	// 保存失败
	public static final String RESPONSE_FORMAT_ERROR = "28004";// 响应的格式错误
	public static final String ACTIVECODE_PARAMETER_ERROR = "28006";// 调用服务器接口时参数输入错误
    public static final String ACTIVECODE_APPINFO_INCORRECT = "28007"; // 应用信息不匹配
    public static final String ACTIVECODE_EXPIRED_NOTUPDATED = "28008"; // 授权文件已过期，但是未更新
    public static final String ACTIVECODE_NOTUPDATED = "28009"; // 授权文件未更新，有效期内的时间不一致

}
