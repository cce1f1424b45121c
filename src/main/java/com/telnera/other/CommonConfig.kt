/*
 * Keeps process-wide mutable state in one Kotlin object: login role and ids, payment-code fields,
 * video refresh and edit flags, membership prices, and nullable bean references that stay null
 * until some caller stores a value. Every field is a plain var with no synchronization or
 * persistence. Values therefore last only while the process lives, and whichever write comes last
 * wins.
 */
package com.telnera.other

import android.app.Application
import android.graphics.Bitmap
import com.amap.api.location.AMapLocation
import com.telnera.bean.MsgUnreadBean
import com.telnera.ui.home.api.UserGetSkillApi
import com.telnera.ui.message.api.UserMsgListApi
import com.telnera.ui.mine.api.PersonalUserHomeMyselfApi
import com.telnera.ui.mine.api.ShareLogListApi
import com.telnera.ui.mine.api.StoreProductListApi
import com.telnera.ui.mine.api.UserInfoApi
import com.telnera.ui.mine.api.UserSkillLaborSaveApi
import com.telnera.ui.mine.bean.PublicityBean
import com.telnera.ui.old.api.UserAddressListApi
import com.telnera.ui.old.api.UserGetBankListApi
import com.telnera.ui.video.api.PersonalVideoHistoryApi
import com.telnera.ui.video.api.VideoGetListApi
import com.tencent.mm.opensdk.openapi.IWXAPI

/**常用配置*/
object CommonConfig {
    /**login*/
    var WXAPPID = "YOUR_WX_APP_ID"
    /**
     * Null until assigned, so every use needs a null check.
     */
    var api: IWXAPI? = null
    /**
     * Holding the Application, not an Activity, keeps this process-long reference from outliving
     * the context it points to.
     */
    var mApp: Application? = null

    var roleIsUser = false//登录状态的身份


    /**付款码需要的数据*/
    var payNo: String = ""
    /**
     * Unlike the other code strings this starts non-empty, so readers see this default until it is
     * overwritten.
     */
    var cityCode: String = "0752"
    var meCode: String = ""
    var meLoginPhone: String = ""
    var areaCode: String = ""

    var isAudio: Boolean = true
    var IsEditVideoInfo = false //是否编辑过视频标题
    /**
     * IsEditVideoInfo under the name the video lists read and clear.
     */
    var isEditVideoInfo: Boolean
        get() = IsEditVideoInfo
        set(value) {
            IsEditVideoInfo = value
        }
    var mSaveVideo = false


    /**支付密码*/
    var hasPayPwd = false

    var companyTelephone = ""

    /**页面跳转选中tab*/
    var selectTab: Int = 0

    var userLabel: String = ""

    var isStartLocationService = false

    /**
     * All four refresh flags start true, so the first check of each list finds a refresh pending.
     */
    var refreshRecommendVideo = true
    var refreshAttentionVideo = true
    var refreshLocalVideo = true
    var refreshFriendVideo = true

    var mVideoDetailId = 0

    /**接单状态*/
    var receivingOrderStatus: Int = 0

    /**初始化视频标识*/
    var initVideo: Boolean = false
    var storeId: String = ""

    /**创建视频参数--本地视频*/
    var videoImgBitmap: Bitmap? = null

    var isPayOrder: Boolean = false

    var isAcceptOrder: Boolean = false

    var isVer: Boolean = false

    var isLocalVideo: Boolean = false

    //个人首页
    var myselfBean: PersonalUserHomeMyselfApi.DataBean? = null

    //用户个人信息
    var userinfoData: UserInfoApi.DataBean? = null
    //用户个人消息
    var msgData: UserMsgListApi.DataBean.RecordsBean? = null
    var msgUnreadData: MsgUnreadBean? = null

    var videoIndex: Int = 2

    /**提交支付状态*/
    var paymentStatus: Boolean = false

    /**上传视频是否选择了裁剪*/
    var isShowCut: Boolean = false

    /**会员等级*/
    var crownPrice = ""
    var businessPrice = ""
    var companyPrice = ""

    //商品详情
    var productInfo: StoreProductListApi.DataBean.RecordsBean? = null
    var shareDetail: ShareLogListApi.DataBean? = null
    /**
     * Null until a location result is stored here.
     */
    var aMapLocation: AMapLocation? = null

    /**服务类详情**/
    var selectServiceInfo: UserGetSkillApi.DataBean? = null


    /**发布的视频详情*/
    var sendVideo: VideoGetListApi.DataBean.RecordsBean? = null

    /**观看记录*/
    var viewingHistoryList: MutableList<PersonalVideoHistoryApi.DataBean.RecordsBean> = mutableListOf()

    /**用户地址**/
    var addressEditBean: UserAddressListApi.DataBean? = null

    /**银行卡信息**/
    var bankInfo: UserGetBankListApi.DataBean? = null

    /**宣传横幅*/
    var publicityBean: PublicityBean? = null

    /**标签管理类型**/
    var tagManagerType = -1
    /**
     * Kept apart from the list below; nothing here keeps the string and the list in step.
     */
    var selectLaborSkillStr: String = ""
    /**
     * These lists can be changed in place or replaced; code holding an earlier list reference will
     * not see a replacement.
     */
    var selectLaborSkillList: MutableList<UserSkillLaborSaveApi.RequestBean.SkillListBean> = mutableListOf()

    var userGetSkillList: MutableList<UserGetSkillApi.DataBean> = mutableListOf()

    var offlineLaborPic: String = ""
    var offlineLaborLink: String = ""

    var shareUrl: String = ""

    //视频教程
    var videoTeaching: String = ""

    /**
     * Prefix of resource paths the server gives without a host. MyApplication sets it to the
     * server address followed by "/".
     */
    var HUOYI_RESOURCE_URL: String = ""

    /**
     * Home role from the role switch reply, passed on to UserUtils.setHomeRole. Null until
     * switched.
     */
    var homeRole: Any? = null

    /** Income type and compensation flag of the own home page, as text. */
    var incomeType: String = ""
    var compensation: String = ""

    /** Real-name verification state and the verified name from the user info reply. */
    var isVerify: Int = 0
    var realName: String = ""
}
