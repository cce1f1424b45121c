/*
 * Declares the app's HTTP API as a Retrofit service interface, from which Retrofit builds the
 * actual client at runtime. Each method pairs an HTTP verb and a relative path with a typed
 * response: an RxJava Flowable of a BaseEntity envelope whose type argument is the payload. Inputs
 * reach the server as a serialized @Body object, @Query parameters, @Path segments or a multipart
 * @Part. The interface keeps no state between calls. Several methods share one path and differ
 * only in the body they send or the payload type they read back, for example user/edit,
 * sys/setting/{key}, work/card, store/get/{businessId} and user/skill/skill/renew.
 */
package com.telnera.net;

import com.telnera.bean.AcceptOraderBean;
import com.telnera.bean.AcceptOrderBean;
import com.telnera.bean.AcceptOrderPaymentBean;
import com.telnera.bean.AddBankBean;
import com.telnera.bean.AddCashWithdrawalBean;
import com.telnera.bean.AddressEditBean;
import com.telnera.bean.AddressItemBean;
import com.telnera.bean.AgentSubmitBean;
import com.telnera.bean.AppVersionBean;
import com.telnera.bean.ApplicationBean;
import com.telnera.bean.BankListBean;
import com.telnera.bean.BannerBean;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.BusinessBean;
import com.telnera.bean.BusinessInfoBean;
import com.telnera.bean.BusinessManagerBean;
import com.telnera.bean.CashWithdrawalListBean;
import com.telnera.bean.CityHeadBadyBean;
import com.telnera.bean.CityHeadBean;
import com.telnera.bean.CityMessageBean;
import com.telnera.bean.CompanyVerifiedBean;
import com.telnera.bean.CrownBuyBean;
import com.telnera.bean.FeedbackBean;
import com.telnera.bean.GetOraderBean;
import com.telnera.bean.GetTeamBean;
import com.telnera.bean.HotSpotDataBean;
import com.telnera.bean.HotSpotResBean;
import com.telnera.bean.InvitationStatuBean;
import com.telnera.bean.LabelBean;
import com.telnera.bean.LaborBean;
import com.telnera.bean.LoginBean;
import com.telnera.bean.MIssionBean;
import com.telnera.bean.MessageBean;
import com.telnera.bean.MessageCityBean;
import com.telnera.bean.MessageCommentBean;
import com.telnera.bean.MessageDetailsBean;
import com.telnera.bean.MessageNoticeBean;
import com.telnera.bean.MissionListBean;
import com.telnera.bean.MissionListDataBean;
import com.telnera.bean.MsgCityDetailBean;
import com.telnera.bean.MsgDetailBean;
import com.telnera.bean.MyFanSumBean;
import com.telnera.bean.MyNotKillBean;
import com.telnera.bean.MyfanBean;
import com.telnera.bean.MykillBean;
import com.telnera.bean.OffineLaborBena;
import com.telnera.bean.OrderBean;
import com.telnera.bean.OrderCommentBean;
import com.telnera.bean.PageBean;
import com.telnera.bean.PaymentsBean;
import com.telnera.bean.PaymentsListBean;
import com.telnera.bean.ProductEditBean;
import com.telnera.bean.ProductListBean;
import com.telnera.bean.ProductListRequestBean;
import com.telnera.bean.PublishOrderBean;
import com.telnera.bean.PublishOrderReturnBean;
import com.telnera.bean.RechargeBean;
import com.telnera.bean.RecommendDataBean;
import com.telnera.bean.RecommendMerchantsBean;
import com.telnera.bean.RegionCityBean;
import com.telnera.bean.RegisterBean;
import com.telnera.bean.RenewBean;
import com.telnera.bean.ReqSmsBean;
import com.telnera.bean.SettingListBean;
import com.telnera.bean.SkillBean;
import com.telnera.bean.SkillInvitationBean;
import com.telnera.bean.SkillPayBean;
import com.telnera.bean.SkillSaveBean;
import com.telnera.bean.SkillSaveSalemanBean;
import com.telnera.bean.SkillSaveSalesmanBean;
import com.telnera.bean.SpeedSignBean;
import com.telnera.bean.StoreGetDataBean;
import com.telnera.bean.TallListBean;
import com.telnera.bean.TallOrderBean;
import com.telnera.bean.TokenBean;
import com.telnera.bean.TransferOrderBean;
import com.telnera.bean.UpdateLocationBean;
import com.telnera.bean.UploadAreaCodeBean;
import com.telnera.bean.UploadBankCardbean;
import com.telnera.bean.UploadBusinessLicenseBean;
import com.telnera.bean.UploadIdCardBean;
import com.telnera.bean.UploadNamelBean;
import com.telnera.bean.UploadUserBean;
import com.telnera.bean.UploadheadUrlBean;
import com.telnera.bean.UserBean;
import com.telnera.bean.UserGetDictionaryBean;
import com.telnera.bean.UserVerifiedBean;
import com.telnera.bean.VerifiedBean;
import com.telnera.bean.WebScoketBean;
import com.telnera.bean.WorkCardBean;
import com.telnera.bean.WxPrePayResBean;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface APIFunction {

    //获取短信验证码
    @POST("sms/captcha")
    Flowable<BaseEntity<String>> sendCaptcha(@Body ReqSmsBean reqSmsBean);

    /*密码登陆*/
    @POST("user/login")
    Flowable<BaseEntity<RegisterBean>> userLogin(@Body ReqSmsBean reqSmsBean);

    /*重置密码*/
    @POST("user/resetPassword")
    Flowable<BaseEntity<RegisterBean>> resetPassword(@Body ReqSmsBean reqSmsBean);

    /*设置支付密码*/
    @POST("user/resetPayPassword")
    Flowable<BaseEntity<RegisterBean>> resetPayPassword(@Body ReqSmsBean reqSmsBean);

    /*注册*/
    @POST("user/smsSign")
    Flowable<BaseEntity<RegisterBean>> smsSign(@Body ReqSmsBean reqSmsBean);

    /*app版本*/
    @GET("appVersion")
    Flowable<BaseEntity<AppVersionBean>> appVersion(@Query("type") int type);

    /*验证码登录*/
    @POST("user/smsLogin")
    Flowable<BaseEntity<LoginBean>> smsLogin(@Body ReqSmsBean reqSmsBean);

    /*验证码登录*/
    @POST("user/smsSignOrLogin")
    Flowable<BaseEntity<LoginBean>> smsSignOrLogin(@Body ReqSmsBean reqSmsBean);

    /**
     * 微信登录
     *
     * @param code 微信发给app的code数据，传给后端，后端换取token等信息给app使用
     */
    @GET("wechat/appAuth")
    Flowable<BaseEntity<TokenBean>> weChatLogin(@Query("code") String code);

    /*账号注销*/
    @POST("user/smsUserCancel")
    Flowable<BaseEntity<RegisterBean>> smsUserCancel(@Body ReqSmsBean reqSmsBean);

    /*轻松登录*/
    @POST("user/speedSign")
    Flowable<BaseEntity<TokenBean>> speedSign(@Body SpeedSignBean speedSignBean);

    /*手机号绑定*/
    @POST("user/bindPhone")
    Flowable<BaseEntity<RegisterBean>> bindPhone(@Body ReqSmsBean reqSmsBean);


    /*--------------------------------------------------登录完成----------------------------------------*/

    //上传图片
    @POST("upload/img")
    @Multipart
    Flowable<BaseEntity<String>> upload(@Part MultipartBody.Part file);


    /**
     * 获取用户信息
     */
    @GET("user/info")
    Flowable<BaseEntity<UserBean>> userinfo();

    //用户修改信息
    @POST("user/edit")
    Flowable<BaseEntity<Object>> user_edit(@Body UploadUserBean uploadUserBean);

    //用户修改信息
    @POST("user/edit")
    Flowable<BaseEntity<Object>> user_edit(@Body UploadAreaCodeBean uploadAreaCodeBean);

    //用户修改信息
    @POST("user/edit")
    Flowable<BaseEntity<Object>> user_editName(@Body UploadNamelBean uploadNamelBean);

    //用户修改信息
    @POST("user/edit")
    Flowable<BaseEntity<Object>> user_edit(@Body UploadheadUrlBean uploadheadUrlBean);

    /**
     * 获取系统配置
     */
    @GET("sys/setting/{key}")
    Flowable<BaseEntity<String>> sys_setting(@Path("key") String key);

    //意见反馈
    @POST("user/feedback")
    Flowable<BaseEntity<Object>> userFeedback(@Body FeedbackBean feedbackBean);

    /**
     * 获取实名认证状态
     */
    @GET("user/userVerified")
    Flowable<BaseEntity<UserVerifiedBean>> userUserVerified();

    //上传身份证
    @POST("upload/idCard")
    @Multipart
    Flowable<BaseEntity<UploadIdCardBean>> uploadIdCard(@Part MultipartBody.Part file,
                                                        @Query("side") String side);

    //上传银行卡
    @POST("upload/bankCard")
    @Multipart
    Flowable<BaseEntity<UploadBankCardbean>> uploadBankCard(@Part MultipartBody.Part file);


    //实名认证
    @POST("user/verified")
    Flowable<BaseEntity<Object>> verified(@Body VerifiedBean verifiedBean);

    /**
     * 获取系统配置
     */
    @GET("sys/setting/{key}")
    Flowable<BaseEntity<String>> sysSetting(@Path("key") String key);

    /**
     * 获取banner
     *
     * @param bannerType bannerType
     */
    @GET("user/getBanner")
    Flowable<BaseEntity<List<BannerBean>>> getBanner(@Query("bannerType") int bannerType, @Query("areaCode") String areaCode);

    /**
     * 获取用户信息字典
     *
     * @param key key
     */
    @GET("user/getDictionary")
    Flowable<BaseEntity<List<UserGetDictionaryBean>>> userGetDictionary(@Query("key") String key);

    //添加银行卡
    @POST("user/addUserAccount")
    Flowable<BaseEntity<Object>> addUserAccount(@Body AddBankBean addBankBean);

    /**
     * 获取名师该技能
     *
     * @param name name
     */
    @GET("user/getSkill")
    Flowable<BaseEntity<List<SkillBean>>> getSkill(@Query("name") String name);

    /**
     * 获取银行列表
     */
    @GET("user/getBankList")
    Flowable<BaseEntity<List<BankListBean>>> getBankList();

    //检查是否有技能
    @GET("user/skill/{id}")
    Flowable<BaseEntity<Object>> userSkill(@Path("id") int id);

    //删除银行卡
    @GET("user/delAccount/{accountId}")
    Flowable<BaseEntity<Object>> delAccount(@Path("accountId") int accountId);


    //给技能打赏
    @POST("crown/buy")
    Flowable<BaseEntity<Object>> crownBuy(@Body CrownBuyBean crownBuyBean);

    /**
     * 获取用户技能列表
     */
    @GET("user/skill/list")
    Flowable<BaseEntity<List<MykillBean>>> userSkilllist();


    //快速招聘服务列表
    @GET("crown/getOfflineLabor")
    Flowable<BaseEntity<LaborBean>> getOfflineLabor();

    /**
     * 获取工作名片
     */
    @GET("work/card")
    Flowable<BaseEntity<WorkCardBean>> workCard();

    /**
     * 按手机号获取工作名片
     */
    @GET("work/card")
    Flowable<BaseEntity<WorkCardBean>> workCard(@Query("mobile") String mobile);

    //获取地区列表
    @GET("user/region")
    Flowable<BaseEntity<List<RegionCityBean>>> userRegion();


    //搜索附近名片
    @GET("user/getBusiness")
    Flowable<BaseEntity<List<BusinessBean>>> userGetBusiness(
            @Query("lat") String lat,
            @Query("lng") String lng,
            @Query("areaCode") String areaCode);


    //搜索带Keys的名片
    @GET("user/getAllBusiness")
    Flowable<BaseEntity<List<RecommendMerchantsBean>>> getAllBusiness(
            @Query("lat") String lat,
            @Query("lng") String lng,
            @Query("areaCode") String areaCode,
            @Query("query") String query);

    //充值
    @POST("user/recharge")
    Flowable<BaseEntity<Object>> recharge(@Body RechargeBean rechargeBean);

    //收支记录
    @POST("user/paymentsLogList")
    Flowable<BaseEntity<PaymentsListBean>> userPaymentsLogList(@Body PaymentsBean paymentsBean);

    //用户提现
    @POST("user/addCashWithdrawal")
    Flowable<BaseEntity<Object>> serAddCashWithdrawal(@Body AddCashWithdrawalBean addCashWithdrawalBean);

    //提现记录
    @POST("user/getCashWithdrawalList")
    Flowable<BaseEntity<CashWithdrawalListBean>> getCashWithdrawalList(@Body PageBean pageBean);


    /**
     * 微信预支付
     */
    @GET("sys/wxPrePay/{payNo}")
    Flowable<BaseEntity<WxPrePayResBean>> wxPrePay(@Path("payNo") String payNo);

    //充值回调
    @GET("sys/callBack/{payNo}")
    Flowable<BaseEntity<WxPrePayResBean>> sysCallBack(@Path("payNo") String payNo);

    /**
     * 未读消息数
     */
    @GET("userMsg/unread")
    Flowable<BaseEntity<Integer>> userMsgUnread();


    //提交申请 获取uuid值
    @POST("sms/captcha/key")
    Flowable<BaseEntity<String>> getCaptchaKey();


    //上传资质信息更新用户角色为供应商等待系统审核
    @POST("agent/submit")
    Flowable<BaseEntity<Object>> agentSubmit(@Body AgentSubmitBean agentSubmitBean);


    //上传营业执照
    @POST("upload/businessLicense")
    @Multipart
    Flowable<BaseEntity<UploadBusinessLicenseBean>> UploadBusinessLicense(@Part MultipartBody.Part file);

    /**
     * 代理认证
     */
    @POST("agent/verified")
    Flowable<BaseEntity<Object>> agentVerified(@Body CompanyVerifiedBean companyVerifiedBean);


    /**
     * 企业认证
     */
    @POST("company/verified")
    Flowable<BaseEntity<Object>> companyVerified(@Body CompanyVerifiedBean companyVerifiedBean);


    /**
     * 服务商信息
     */
    @GET("business/info")
    Flowable<BaseEntity<BusinessInfoBean>> businessInfo();

    //根据标签 id获取一条记录
    @GET("article/getByLabel")
    Flowable<BaseEntity<LabelBean>> getByLabel(@Query("articleLabel") String articleLabel);

    //报名
    @GET("article/apply/{articleId}")
    Flowable<BaseEntity<Object>> articleApply(@Path("articleId") int articleId);

    //我的报名
    @POST("article/getMyArticle")
    Flowable<BaseEntity<List<ApplicationBean>>> getMyArticle(@Body GetTeamBean getTeamBean);

    /**
     * 检查是否有技能
     */
    @GET("order/if/have/skill")
    Flowable<BaseEntity<Boolean>> haveSkill(@Query("id") long id);

    /**
     * 准备接单
     */
    @POST("order/online/accept/order")
    Flowable<BaseEntity<Object>> acceptOrder(@Body AcceptOraderBean acceptOrder);

    /**
     * 停止接单
     */
    @GET("order/stop/online/accept/order")
    Flowable<BaseEntity<Object>> stopacceptOrder();


    //检查我是否接过单
    @GET("order/progress")
    Flowable<BaseEntity<OrderBean.RecordsBean>> orderProgress();


    //申请更新时间
    @PUT("order/countDown/{id}")
    Flowable<BaseEntity<Object>> countDown(@Path("id") String id);

    //申请下线
    @PUT("order/offline/{id}")
    Flowable<BaseEntity<Object>> offline(@Path("id") String id);


    //申请完成交割
    @PUT("order/complete/handover/{id}")
    Flowable<BaseEntity<Object>> completeHandover(@Path("id") String id);

    //是否在线
    @GET("order/if/online")
    Flowable<BaseEntity<Boolean>> ifOnline();


    /**
     * 一单续命
     */
    @GET("order/matching/offlineLabor/{id}")
    Flowable<BaseEntity<OffineLaborBena>> offlineLabor(@Path("id") String id);


    /**
     * 推荐页面
     */
    @GET("user/recommend")
    Flowable<BaseEntity<List<RecommendMerchantsBean>>> userRecommend(
            @Query("lat") String lat,
            @Query("lng") String lng,
            @Query("areaCode") String areaCode);

    //支付宝网页支付
    @GET("sys/aliWebPay/{payNo}")
    Flowable<BaseEntity<String>> aliWebPay(@Path("payNo") String payNo);


    //线下一单真续命发送短信
    @POST("order/sms/offline/labor")
    Flowable<BaseEntity<String>> offlineLlabor(@Body ReqSmsBean reqSmsBean);

    //是否是服务商
    @GET("user/business/{id}")
    Flowable<BaseEntity<Object>> userBusiness(@Path("id") long id);

    /**
     * 保存技能
     */
    @POST("user/skill/save")
    Flowable<BaseEntity<Object>> skillSave(@Body SkillSaveBean skillSaveBean);

    //设置业务经理
    @POST("user/skill/business/manager/save/")
    Flowable<BaseEntity<Object>> saveBusinessKill(@Body SkillSaveSalemanBean skillSaveSalemanBean);

    //多选业务经理
    @POST("user/skill/batch/save/business/manager/")
    Flowable<BaseEntity<Object>> saveBusinessKills(@Body SkillSaveSalesmanBean skillSaveSalesmanBean);

    /**
     * 管理 -门店管理
     */
    @GET("mine/business/manager")
    Flowable<BaseEntity<List<BusinessManagerBean>>> businessManager();


    //删除门店
    @DELETE("del/business/manager/{userId}")
    Flowable<BaseEntity<Object>> delBusiness(@Path("userId") int userId);


    /**
     * 正在承接订单
     */
    @POST("order/mine/task/order/list")
    Flowable<BaseEntity<OrderBean>> myorder(@Body GetOraderBean getOraderBean);


    /**
     * 正在承接订单 scoket专用
     */
    @GET("order/task/order/details/{id}")
    Flowable<BaseEntity<WebScoketBean.DataBean>> orderDetails(@Path("id") String id);

    /**
     * 确认接单
     */
    @PUT("order/confirm/accept/order")
    Flowable<BaseEntity<Object>> confirmAccept(@Body AcceptOrderBean acceptOrderBean);


    /**
     * 发单
     */
    @POST("order/publish/task/order")
    Flowable<BaseEntity<PublishOrderReturnBean>> publishOrder(@Body PublishOrderBean publishOrderBean);


    //撤销发单
    @PUT("order/cancel/task/order/{id}")
    Flowable<BaseEntity<Object>> cancelOrder(@Path("id") long id);

    /**
     * 接单
     */
    @POST("order/task/hall/order/list")
    Flowable<BaseEntity<TallOrderBean>> hallOorderList(@Body TallListBean tallListBean);


    //任务订单支付
    @POST("order/task/order/payment")
    Flowable<BaseEntity<Object>> acceptOrderPayment(@Body AcceptOrderPaymentBean acceptOrderPaymentBean);

    //技能订单支付
    @POST("user/skill/task/order/payment")
    Flowable<BaseEntity<Object>> orderPayment(@Body SkillPayBean completePayment);

    //技能邀请列表
    @GET("user/skill/invitation/list")
    Flowable<BaseEntity<Object>> invitationList();


    //我的粉丝数量
    @GET("user/myFansSum")
    Flowable<BaseEntity<MyFanSumBean>> haveSkill();

    //我的粉丝
    @POST("user/myFansList")
    Flowable<BaseEntity<MyfanBean>> myFansList(@Body GetTeamBean getTeamBean);

    //报名审核 0 未操作 1 通过 2不通过
    @PUT("user/skill/accept/invitation/{id}/{status}")
    Flowable<BaseEntity<Object>> acceptInvitation(@Path("id") String id,
                                                  @Path("status") String status);

    //热点需求
    @POST("demand/hot/spot")
    Flowable<BaseEntity<List<HotSpotDataBean>>> hotSpot(@Body HotSpotResBean hotSpotResBean);

    //招聘评论
    @PUT("order/comment")
    Flowable<BaseEntity<Object>> orderComment(@Body OrderCommentBean orderCommentBean);

    //订单投诉
    @PUT("order/complaint")
    Flowable<BaseEntity<Object>> orderComplaint(@Query("complaint") String complaint,
                                                @Query("id") String id);

    /**
     * 获取邀请状态
     */
    @GET("user/skill/get/invitation/status/{id}")
    Flowable<BaseEntity<InvitationStatuBean>> invitationstatus(@Path("id") long id);


    //删除技能
    @DELETE("user/skill/del/business/manager/skill/{id}")
    Flowable<BaseEntity<Object>> delBusinessManager(@Path("id") long id);

    //未添加技能搜索
    @GET("user/skill/not/added/skill")
    Flowable<BaseEntity<List<MyNotKillBean>>> addedSkill();

    //添加技能
    @POST("user/skill/add/user/skill/invitation")
    Flowable<BaseEntity<Object>> skillInvitation(@Body SkillInvitationBean skillInvitation);

    //续订
    @POST("user/skill/skill/renew")
    Flowable<BaseEntity<Object>> skillSkillRenew(@Body RenewBean renew);

    //续订购买
    @POST("user/skill/skill/renew")
    Flowable<BaseEntity<Object>> skillSkillRenew1(@Body SkillPayBean skillPayBean);

    /***
     * 已经添加的技能列表
     ***/
    @GET("user/skill/added/skill/{businessManagerUserId}")
    Flowable<BaseEntity<List<MykillBean>>> businessaddedSkill(@Path("businessManagerUserId") int businessManagerUserId);

    //服务商管理未添加的技能
    @GET("user/skill/not/added/skill/{businessManagerUserId}")
    Flowable<BaseEntity<List<MyNotKillBean>>> businessaddednotSkill(@Path("businessManagerUserId") int businessManagerUserId);

    /**
     * 商家认证
     */
    @POST("business/verified")
    Flowable<BaseEntity<Object>> businessVerified(@Body CompanyVerifiedBean companyVerifiedBean);

    //编辑店铺
    @POST("store/edit")
    Flowable<BaseEntity<Object>> storeEdit(@Body MIssionBean mIssionBean);

    //点赞
    @GET("store/add/like/{storeId}")
    Flowable<BaseEntity<Object>> addLike(@Path("storeId") String storeId);

    //取消点赞
    @GET("store/cancel/like/{storeId}")
    Flowable<BaseEntity<Object>> cancelLike(@Path("storeId") String storeId);

    //分享
    @GET("store/add/share/{storeId}")
    Flowable<BaseEntity<Object>> addShare(@Path("storeId") long storeId);

    //更新位置信息
    @POST("order/update/location")
    Flowable<BaseEntity<Object>> updateLocation(@Body UpdateLocationBean updateLocationBean);

    //设置 查询我的名片
    @GET("store/mine")
    Flowable<BaseEntity<MIssionBean>> storeMine();


    //转让到任务大厅
    @POST("order/transfer/to/task/hall")
    Flowable<BaseEntity<Object>> transferOrder(@Body TransferOrderBean transferOrderBean);

    //转让时间列表
    @GET("order/transfer/time/list")
    Flowable<BaseEntity<List<Integer>>> timelist();

    //转接单取消
    @PUT("order/cancel/transfer/to/task/hall/{id}")
    Flowable<BaseEntity<Object>> canceltransferOrder(
            @Path("id") long id);

    //消息模块
    //城区消息未读消息
    @GET("message/notice")
    Flowable<BaseEntity<List<MessageNoticeBean>>>
    messageNotice(@Query("areaCode") String areaCode);

    //集市搜索
    @GET("store/get/recommend")
    Flowable<BaseEntity<List<RecommendDataBean>>> getRecommend(
            @Query("skillId") String skillId,
            @Query("areaCode") String areaCode,
            @Query("lat") String lat,
            @Query("lng") String lng);

    //店铺详情
    @GET("store/get/{businessId}")
    Flowable<BaseEntity<StoreGetDataBean>> storeGet(
            @Path("businessId") long businessId);

    //讲师商品编辑
    @GET("store/get/{businessId}")
    Flowable<BaseEntity<ProductEditBean>> storeGet(@Path("businessId") String businessId);

    //搜索名片
    @GET("user/getBusiness")
    Flowable<BaseEntity<List<RecommendMerchantsBean>>> userGetBusiness1(@Query("lat") String lat,
                                                                        @Query("lng") String lng,
                                                                        @Query("areaCode") String areaCode,
                                                                        @Query("query") String query);

    //分页搜索名片
    @POST("user/getBusiness/page")
    Flowable<BaseEntity<MissionListDataBean>> userGetBusiness2(@Body MissionListBean missionListBean);

    //读取消息
    @GET("userMsg/getById")
    Flowable<BaseEntity<MessageDetailsBean>> userMsgGetById(@Query("id") int id);

    //删除消息
    @GET("userMsg/delById")
    Flowable<BaseEntity<Object>> userMsgDelById(@Query("id") String id);

    //全部已读
    @GET("userMsg/read/all")
    Flowable<BaseEntity<Object>> readAll();

    //读取同城信息
    @GET("message/getById")
    Flowable<BaseEntity<MessageCityBean>> messageGetById(@Query("id") int id);

    //消息点赞
    @GET("message/like")
    Flowable<BaseEntity<Object>> messageLike(@Query("id") int id);

    //消息转发
    @GET("message/share")
    Flowable<BaseEntity<Object>> messageShare(@Query("id") int id);

    //发布信息评论
    @POST("message/comment")
    Flowable<BaseEntity<Object>> messageComment(@Body MessageCommentBean messageCommentBean);

    //信息评论列表
    @POST("message/commentList")
    Flowable<BaseEntity<MsgCityDetailBean>> messageCommentList(@Body CityMessageBean cityMessageBean);

    /**
     * 同城消息列表
     */
    @POST("message/list")
    Flowable<BaseEntity<CityHeadBean>> messageList(@Body CityHeadBadyBean cityHeadBadyBean);

    //服务商品展示列表
    @POST("store/product/list")
    Flowable<BaseEntity<ProductListBean>> productList(@Body ProductListRequestBean
                                                              productListRequestBean);

    //消息列表
    @POST("userMsg/list")
    Flowable<BaseEntity<MsgDetailBean>> userMsgList(
            @Body MessageBean messageBean);

    //批量删除消息
    @POST("userMsg/deleteByIds")
    Flowable<BaseEntity<Object>> userMsgDeleteByIds(
            @Query("ids") Integer[] ids);

    //删除商品
    @DELETE("store/product/del/{id}")
    Flowable<BaseEntity<Object>> productDel(@Path("id") long id);

    //查询设置列表信息
    @GET("sys/setting/list")
    Flowable<BaseEntity<List<SettingListBean>>> settingList();


    //编辑商品
    @POST("store/product/edit")
    Flowable<BaseEntity<Object>> productEdit(@Body ProductEditBean productEditBean);

    /**
     * Deletes the address whose id is placed in the last path segment, so id 12 requests DELETE
     * user/address/del/12. The payload is typed as Object, so callers learn the outcome only from
     * the BaseEntity envelope. It fits with addressList and addressEdit: after a delete, the list
     * has to be fetched again to show the change.
     */
    @DELETE("user/address/del/{id}")
    Flowable<BaseEntity<Object>> addressDel(@Path("id") int id);

    /**
     * Fetches all of the user's addresses with no parameters. Elements use the same
     * AddressItemBean type that address_default returns, so the default address and the list
     * entries can be shown and edited by the same code. The edit form then sends its changes
     * through addressEdit as an AddressEditBean.
     */
    @GET("user/address/list")
    Flowable<BaseEntity<List<AddressItemBean>>> addressList();

    //获取默认地址
    @GET("user/address/default")
    Flowable<BaseEntity<AddressItemBean>> address_default();
    //编辑地址
    @POST("user/address/edit")
    Flowable<BaseEntity<Object>> addressEdit(@Body AddressEditBean addressEditBean);

    /**
     * 切换身份
     * 0 普通 1.招聘 2服务商
     */
    @GET("user/role/switching")
    Flowable<BaseEntity<UserBean>> switching(@Query("role")int role);
}
