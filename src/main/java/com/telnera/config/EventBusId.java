/*
 * Defines string keys used to tag events. Each constant's value differs from all the others, and
 * several values differ from their constant names in case or wording.
 */
package com.telnera.config;

public class EventBusId {
    public static final String stopOnline = "stopOnline";

    public static final String finish = "finish";//finish
    public static final String updata_Userinfo = "updata_Userinfo";

    public static final String MyStores = "MyStores";//我的门店
    public static final String MySalesman = "MySalesman";//我的业务刷新列表
    public static final String ReceivingOrders = "ReceivingOrders";
    public static final String switching = "switching";//切换业务员
    public static final String select_address = "select_address";//选择地址
    public static final String add_address = "add_address";//添加收获地址
    /**
     * The value is getUserinfo, not get_Userinfo, and it also differs from USERINFO's userinfo and
     * from updata_Userinfo.
     */
    public static final String get_Userinfo = "getUserinfo";
    public static final String CHECK = "check";
    public static final String GOODS_DETAIL = "goods_detail";//商品详情
    public static final String ORDER_DETAIL = "order_detail";//订单详情
    public static final String CODE = "code";
    public static final String ZFBPAY = "zfbpay";
    public static final String WXPAY = "wxpay";
    public static final String USERINFO = "userinfo";
    /**
     * The value is all lowercase, while address_DELETE keeps DELETE in upper case, so matching on
     * the raw string must use each exact value.
     */
    public static final String address_REFRESH = "address_refresh";
    public static final String address_DELETE = "address_DELETE";
    public static final String BANK_DELETE = "bank_delete";
    public static final String BANK_REFRESH = "bank_refresh";
    public static final String INDEXINFO = "indexinfo";
    public static final String onRead = "onRead";
    public static final String stopacceptOrder = "stopacceptOrder";//强制暂停接单
    public static final String Order_refresh = "Order_refresh";
    public static final String Location = "Location";
    /**
     * The value starts lowercase (startLocation). It is a different key from startLocation1 and
     * onReLocation, though all three share the same note.
     */
    public static final String StartLocation = "startLocation";//开启服务
    public static final String onReLocation = "onReLocation";//开启服务
    public static final String TurnActivity = "turnActivity";//听单开启服务
    public static final String product_delete = "product_delete";
    public static final String WX_LOGIN_SUCCESS = "wx_login_success";//微信登陆成功
    public static final String startLocation1 = "startLocation1";//开启服务
    public static final String login_out = "login_out";//取消授权刷新首页
    public static final String userRecommend = "userRecommend";//推荐人(分享)
    public static final String checklogin = "checklogin";//登陆验证
    /**
     * The constant name login_labor maps to the value loginLabor.
     */
    public static final String login_labor = "loginLabor";//登陆状态
    public static final String msgNum = "msgNum";
    public static final String Order_Finish = "order_finish";
    public static final String UP_DATA = "UP_DATA";//绑定微信或手机号成功需要刷新界面
    public static final String kill_refresh = "kill_refresh";
    public static final String killFinish = "killFinish";
    /**
     * The value is lowercase step, so it does not equal the constant name STEP.
     */
    public static final String STEP = "step";
    public static final String userMsgUnread = "userMsgUnread";//消息

}
