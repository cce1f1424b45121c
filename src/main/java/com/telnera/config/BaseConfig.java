/*
 * Holds app-wide settings as static fields. These include fixed server base addresses and HTTP
 * timeouts, plus mutable shared state such as the token, user info, role, location, step counters
 * and sharing ids. Any code can read or overwrite the non-final fields directly, with no locking
 * around them.
 */
package com.telnera.config;

import com.amap.api.location.AMapLocation;
import com.telnera.bean.UserBean;

public class BaseConfig {

    public static final String WX_USER_LOGIN = "wx_user_login";


    public static final String BASE_URL = "https://api.service.example:8443/api/";

    public static final String BASE_URL1 = "http://203.0.113.10:8098/api/";

    public static final String BASE_URL2 = "http://203.0.113.11:8098/api/";
    /**
     * *************************请勿修改****************************
     */
    public static final int HTTP_CONN_TIME = 5;
    public static final int HTTP_READ_TIME = 50;
    public static final int HTTP_WRITE_TIME = 50;
    public static final String EXTRA = "extra";
    /**
     * *============================请勿修改以上配置==============================*
     */
    public static final String currentVersion = "1.0.10";
    /**
     * Boxed Boolean, so null can be assigned, and unboxing a null value throws a
     * NullPointerException.
     */
    public static Boolean isAcceptOrder = false; //是否接单开启语音
    public static Boolean isAudio = true; //是否开启语音
    public static String TOKEN = "";
    public static String KEY = "";
    public static String DEVICENO = "";
    public static String TRACEID = "";
    public static String areaCode = "440301";
    public static String registrationId = "";
    /**
     * Null until assigned, so readers must handle null.
     */
    public static UserBean userInfo;
    public static String USER_ID = ""; //用户id

    public static int userRole; //用户类型 //0：用户 1：商家工人
    public static AMapLocation aMapLocation; //定位的经纬度

    /**
     * Both start at 0 and are plain ints; nothing here keeps lastStep in step with step.
     */
    public static int step=0;//当前的第几步
    public static int lastStep=0;//上一步的第几步
    public static long currentTime;//放置聊天框连续点击的事件

    //分享的参数
    public static String zfbId="ALIPAY_APP_ID_PLACEHOLDER";
    public static String zfbSecret="ALIPAY_SECRET_PLACEHOLDER";
    public static String wxId="WECHAT_APP_ID_PLACEHOLDER";
    public static String wxSecret="";

    public static int  count=60;// 获取验证码时间
    public static String currentOrderNumber=""; //获取最新订单的编号

}
