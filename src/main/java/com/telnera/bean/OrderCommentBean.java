/*
 * Body of PUT order/comment: the order, its score and the comment.
 */
package com.telnera.bean;

/**
 * id is the order's long id, and commentScore is a primitive int, so a score that is never set
 * reads 0.
 */
public class OrderCommentBean {

    private long id;
    private String comment;
    /**
     * No range is enforced on the score here, and the setter accepts any int.
     */
    private int commentScore;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getCommentScore() {
        return commentScore;
    }

    public void setCommentScore(int commentScore) {
        this.commentScore = commentScore;
    }
}
