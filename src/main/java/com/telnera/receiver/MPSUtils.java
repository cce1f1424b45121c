/*
 * Turns a push notification's extra JSON into in-app navigation or EventBus events. Both entry
 * methods log the notification and parse extraMap into MsgDataBean.pushData. They then read its
 * numeric type string, parse its data string into whichever bean that type needs, and either start
 * an activity or post a sticky BaseEvent, finishing with a HOME_MSG_COUNT post. mpsToOpen handles
 * only types 3, 6 and 2, while mpsToDo adds user messages, video review results, profile and
 * system-message types. State is read from or written to CommonConfig.INSTANCE and
 * ActivityManager, and every exception is printed and swallowed rather than thrown to the caller.
 */
package com.telnera.receiver;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.telnera.bean.MsgDataBean;
import com.telnera.common.BaseEvent;
import com.telnera.manager.ActivityManager;
import com.telnera.other.CommonConfig;
import com.telnera.ui.message.activity.MsgDetailThreeActivity;
import com.telnera.ui.message.activity.SysMsgActivity;
import com.telnera.ui.mine.activity.MineVideoActivity;
import com.telnera.ui.mine.activity.UserInfoActivity;
import com.telnera.ui.old.activity.IdfListActivity;
import com.telnera.ui.old.activity.LaborInformationActivity;
import com.telnera.ui.old.activity.ReceivingOrderActivity;
import com.telnera.ui.old.activity.SeekLaborerActivity;
import com.telnera.ui.video.api.VideoGetListApi;

import org.greenrobot.eventbus.EventBus;

public class MPSUtils {


    /**
     * Plain holder whose fields match the JSON keys listed below; the boxed Integer fields stay
     * null, not 0, when a key is absent.
     */
    public static class MyMessageReceiverBean {

        /**
         * msgType : 17
         * content : string
         * headUrl : string
         * videoImg : string
         * videoId : 0
         * title : string
         * userName : string
         * userId : 0
         */

        private Integer msgType;
        private String content;
        private String headUrl;
        private String videoImg;
        private Integer videoId;
        private String title;
        private String userName;
        private Integer userId;

        public Integer getMsgType() {
            return msgType;
        }

        public void setMsgType(Integer msgType) {
            this.msgType = msgType;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getVideoImg() {
            return videoImg;
        }

        public void setVideoImg(String videoImg) {
            this.videoImg = videoImg;
        }

        public Integer getVideoId() {
            return videoId;
        }

        public void setVideoId(Integer videoId) {
            this.videoId = videoId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public Integer getUserId() {
            return userId;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Parses extraMap, parses its data into a DataBean, parses the type, then dispatches; because
     * data is parsed before type, a failing data parse ends the method in the outer catch without
     * posting HOME_MSG_COUNT.
     */
    public static void mpsToOpen(Context context, String title, String summary, String extraMap) {
        LogUtils.e("MPS MyMessageReceiver", "onNotificationOpened, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
        try {
            // Pre-filled so that, if the inner parse throws, objectData stays this non-null
            // default instance and the code below still runs on it; only a null result from
            // fromJson skips dispatch.
            MsgDataBean.pushData objectData = new MsgDataBean.pushData();
            try {
                objectData = GsonUtils.fromJson(extraMap, MsgDataBean.pushData.class);
            }catch (Exception e){
                e.printStackTrace();
            }

            if (objectData != null) {
                MsgDataBean.DataBean dataBean = GsonUtils.fromJson(objectData.getData(), MsgDataBean.DataBean.class);
                // The type arrives as a string; a value such as "abc" throws
                // NumberFormatException, which the outer catch absorbs, so nothing is dispatched
                // and no count event is posted.
                int type = Integer.parseInt(objectData.getType());
                switch (type) {
                    case 3:
                        //系统推单
                        EventBus.getDefault().postSticky(new BaseEvent("sys_send_order", dataBean));
                        break;
                    case 6://接单推送
                        // A status of 1 only posts an event for a subscriber to show the order
                        // recommendation; any other status opens ReceivingOrderActivity directly
                        // with the order id as a string and "1".
                        if (CommonConfig.INSTANCE.getReceivingOrderStatus() == 1) {
                            EventBus.getDefault().postSticky(new BaseEvent("show_recommend_receiving_order", ""));
                        } else {
                            ReceivingOrderActivity.Companion.start(context, dataBean.getTaskOrderDTO().getId() + "", "1");
                        }
                        break;
                    case 2:
                        // When the resumed activity equals LaborInformationActivity.class an event
                        // is posted instead of starting it again; otherwise, given a non-null
                        // order, the detail screen is started first and SeekLaborerActivity and
                        // IdfListActivity are finished after it.
                        if(ActivityManager.Companion.getInstance().getResumedActivity().equals(LaborInformationActivity.class)) {
                            EventBus.getDefault().postSticky(new BaseEvent("show_recommend_Labor", ""));
                        }else {
                            if (dataBean != null && dataBean.getTaskOrderDTO() != null) {
                                LaborInformationActivity.Companion.start(context, dataBean.getTaskOrderDTO().getId() + "");
                                ActivityManager.Companion.getInstance().finishActivity(SeekLaborerActivity.class);
                                ActivityManager.Companion.getInstance().finishActivity(IdfListActivity.class);
                            }
                        }
                        break;
                }
                // Posted for every type that reaches this point, including types with no case,
                // such as 5.
                EventBus.getDefault().postSticky(new BaseEvent("HOME_MSG_COUNT", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same dispatch as mpsToOpen for types 3, 6 and 2, plus more types. Here type is parsed before
     * data, and HOME_MSG_COUNT is posted even when objectData is null, but not when parsing
     * throws, since that post sits inside the outer try.
     */
    public static void mpsToDo(Context context, String title, String summary, String extraMap) {
        LogUtils.e("MPS MyMessageReceiver", "onNotificationOpened, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
        try {
            MsgDataBean.pushData objectData = new MsgDataBean.pushData();
            try {
                objectData = GsonUtils.fromJson(extraMap, MsgDataBean.pushData.class);
            }catch (Exception e){
                e.printStackTrace();
            }

            if (objectData != null) {
                int type = Integer.parseInt(objectData.getType());
                MsgDataBean.DataBean dataBean = GsonUtils.fromJson(objectData.getData(), MsgDataBean.DataBean.class);
                switch (type) {
                    case 1:
                        //用户消息
                        MsgDataBean.DataMsgBean msgBean = GsonUtils.fromJson(objectData.getData(), MsgDataBean.DataMsgBean.class);
                        if (msgBean != null) {
                            MsgDetailThreeActivity.Companion.start(context, msgBean.getMessageId());
                        }
                        break;
                    case 3:
                        //系统推单
                        EventBus.getDefault().postSticky(new BaseEvent("sys_send_order", dataBean));
                        break;
                    case 6://接单推送
                        if (CommonConfig.INSTANCE.getReceivingOrderStatus() == 1) {
                            EventBus.getDefault().postSticky(new BaseEvent("show_recommend_receiving_order", ""));
                        } else {
                            ReceivingOrderActivity.Companion.start(context, dataBean.getTaskOrderDTO().getId() + "", "1");
                        }
                        break;
                    case 2:
                        if(ActivityManager.Companion.getInstance().getResumedActivity().equals(LaborInformationActivity.class)) {
                            EventBus.getDefault().postSticky(new BaseEvent("show_recommend_Labor", ""));
                        }else {
                            if (dataBean != null && dataBean.getTaskOrderDTO() != null) {
                                LaborInformationActivity.Companion.start(context, dataBean.getTaskOrderDTO().getId() + "");
                                ActivityManager.Companion.getInstance().finishActivity(SeekLaborerActivity.class);
                                ActivityManager.Companion.getInstance().finishActivity(IdfListActivity.class);
                            }
                        }
                        break;
                    case 15:
                        //视频审核驳回
                        VideoGetListApi.DataBean.RecordsBean dataJson = new VideoGetListApi.DataBean.RecordsBean();
                        // Its own try means a failure parsing the record or reading getUserId()
                        // skips only this navigation; the count event below is still posted.
                        try {
                            dataJson = GsonUtils.fromJson(objectData.getData(), VideoGetListApi.DataBean.RecordsBean.class);
                            if (dataJson != null && dataJson.getId() != null) {
                                // Stored before the start so the id is already in CommonConfig
                                // when MineVideoActivity launches with mode "6", "0" and the
                                // uploader's user id.
                                CommonConfig.INSTANCE.setMVideoDetailId(dataJson.getId());
                                MineVideoActivity.Companion.start(context, "6", "0", dataJson.getUserId().toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        // Every other type reads data as a DataDTO and switches again on the same
                        // type. Example: type "13" lands here, stores getVideoId() in CommonConfig
                        // and opens MineVideoActivity with "4", "0", "0"; "11" does the same; an
                        // unlisted type such as "50" opens nothing.
                        MsgDataBean.pushData.DataDTO dataJson1 = GsonUtils.fromJson(objectData.getData(), MsgDataBean.pushData.DataDTO.class);
                        if (dataJson1 != null) {
                            int type1 = Integer.parseInt(objectData.getType());
                            switch (type1) {
                                case 13: //视频审核人数
                                    CommonConfig.INSTANCE.setMVideoDetailId(dataJson1.getVideoId());
                                    MineVideoActivity.Companion.start(context, "4", "0", "0");
                                    break;
                                case 11: //视频审核通过
                                    CommonConfig.INSTANCE.setMVideoDetailId(dataJson1.getVideoId());
                                    MineVideoActivity.Companion.start(context, "4", "0", "0");
                                    break;
                                case 14: //个人主页
                                    UserInfoActivity.Companion.start(context, dataJson1.getUserId().toString(),"0");
                                    break;
                                // Types 31 to 39 fall through to one system-message screen with
                                // argument "1", while type 20 uses "2".
                                case 31://申请专属服务
                                case 32://用户注销账号申请
                                case 33://认证申请审核通过
                                case 34://申请专属服务审核拒绝
                                case 35://认证申请审核拒绝
                                case 36://专属服务即将到期提醒
                                case 37://实名认证审核通过
                                case 38://实名认证审核驳回
                                case 39://专属服务审核通过
                                    SysMsgActivity.Companion.start(context, "1");
                                    break;
                                case 20://审核未通过
                                    SysMsgActivity.Companion.start(context,"2");
                                    break;
                            }
                        }
                        break;
                }
            }
            EventBus.getDefault().postSticky(new BaseEvent("HOME_MSG_COUNT", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
