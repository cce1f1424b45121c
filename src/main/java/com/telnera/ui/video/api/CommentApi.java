/*
 * Posts a comment on a video, or a reply when commentId names the parent comment (0 = top level).
 * The body is RequestBean as JSON; the reply is the created comment, read as
 * CommentListApi.DataBean.RecordsBean or RecordsChildBean.
 */
package com.telnera.ui.video.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

//发布评论
public final class CommentApi implements IRequestApi, IRequestType {

    @Override
    public String getApi() {
        return "/video/comment";
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public static final class RequestBean {
        private Integer commentId;
        private String content;
        private String mentionUserIds;
        private String replyUser;
        private Integer videoId;

        public RequestBean(Integer commentId, String content, String mentionUserIds, String replyUser,
                           Integer videoId) {
            this.commentId = commentId;
            this.content = content;
            this.mentionUserIds = mentionUserIds;
            this.replyUser = replyUser;
            this.videoId = videoId;
        }
    }
}
