/*
 * Read-only comment record with the author's nickname and avatar URL, an int rate, the text and a
 * long creation time; CommentAdapter turns rate into stars by halving it.
 */
package com.garledor.model.goods;

/**
 * 评论：data (list) of /portal/goods/comment/list and /portal/venue/getVenueCommentByVenueId.
 */
public class CommentModel {

    private String nickName;
    private String headImgUrl;
    private int rate;
    private String comment;
    private long createTime;

    public String getNickName() {
        return nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public int getRate() {
        return rate;
    }

    public String getComment() {
        return comment;
    }

    public long getCreateTime() {
        return createTime;
    }
}
