/*
 * Integer auth result codes, with 0 for success and 1 to 9 for distinct failures. HttpUtiles puts
 * them into AuthResponse and maps server status values onto them.
 */
package com.jd.ai.tool;

public class ErrCode
{
  //授权成功
  public static final int AUTH_SUCC = 0;
  //连接错误
  public static final int AUTH_CONN_ERROR = 1;
  //从服务器获取授权信息失败
  public static final int AUTH_SERVER_ERROR = 2;
  //授权验证出错
  public static final int AUTH_VERIFY_ERROR = 3;
  //参数检查错误
  public static final int AUTH_CHECK_ERROR = 4;
  //授权次数用完
  public static final int AUTH_NUM_OVER = 5;
  //此是appid错误
  public static final int AUTH_APPID_ERROR = 6;
  //客户端信息错误(主要是指包名）
  public static final int AUTH_CLIENT_ERROR = 7;
  //授权码过期
  public static final int AUTH_TIME_EXPIRED = 8;
  //授权码错误
  public static final int AUTH_LICENSE_ERROR = 9;

}
