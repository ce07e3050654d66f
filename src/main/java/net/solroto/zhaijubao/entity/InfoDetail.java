/*
 * Holds the full view of one content record together with its comments. Each comment is an
 * ArticleCommentEntity carrying time, text, author name and image, phone, signature and shop link.
 * All values go in and out through plain setters and getters with no checks. Unlike Info, imgUrl
 * here is a single String rather than a list. The class implements neither Parcelable nor
 * Serializable.
 */
package net.solroto.zhaijubao.entity;

import java.util.List;

public class InfoDetail {


    /**
     * Reached only through isDelete and setDelete. Unlike the other flags, it has no second
     * accessor pair.
     */
    private boolean delete;
    private int likeCount;
    private String promulgatorName;
    private String articleType;
    private String promulgatorImg;
    private long updateTime;
    private String promulgatorId;
    private int commentCount;
    /**
     * Read by both isComment() and isIsComment(), and written by both setComment and setIsComment,
     * so whichever setter runs last wins.
     */
    private boolean isComment;
    /**
     * A single String here, whereas Info keeps a List, so copying between the two types needs an
     * explicit conversion.
     */
    private String imgUrl;
    /**
     * Like isComment, this field is shared by two getters (isLike, isIsLike) and two setters
     * (setLike, setIsLike).
     */
    private boolean isLike;
    private long createTime;
    private String id;
    private String content;
    private String contentType;
    /**
     * getArticleComment returns null until setArticleComment is called. After that it returns the
     * caller's own list object, so edits to that list are visible here.
     */
    private List<ArticleCommentEntity> articleComment;

    public void setLike(boolean like) {
        isLike = like;
    }

    public void setComment(boolean comment) {
        isComment = comment;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public boolean isComment() {
        return isComment;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setPromulgatorName(String promulgatorName) {
        this.promulgatorName = promulgatorName;
    }

    public void setArticleType(String ArticleType) {
        this.articleType = ArticleType;
    }

    public void setPromulgatorImg(String promulgatorImg) {
        this.promulgatorImg = promulgatorImg;
    }

    public void setUpdateTime(long UpdateTime) {
        this.updateTime = UpdateTime;
    }

    public void setPromulgatorId(String PromulgatorId) {
        this.promulgatorId = PromulgatorId;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setIsComment(boolean isComment) {
        this.isComment = isComment;
    }

    public void setImgUrl(String ImgUrl) {
        this.imgUrl = ImgUrl;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public void setCreateTime(long CreateTime) {
        this.createTime = CreateTime;
    }

    public void setId(String Id) {
        this.id = Id;
    }

    public void setContent(String Content) {
        this.content = Content;
    }

    public void setContentType(String ContentType) {
        this.contentType = ContentType;
    }

    public void setArticleComment(List<ArticleCommentEntity> articleComment) {
        this.articleComment = articleComment;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getPromulgatorName() {
        return promulgatorName;
    }

    public String getArticleType() {
        return articleType;
    }

    public String getPromulgatorImg() {
        return promulgatorImg;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getPromulgatorId() {
        return promulgatorId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public boolean isIsComment() {
        return isComment;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isIsLike() {
        return isLike;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }

    public List<ArticleCommentEntity> getArticleComment() {
        return articleComment;
    }

    /**
     * Builds a one-line debug string with String values in single quotes. ArticleCommentEntity
     * does not override toString, so each comment in the list prints as its class name followed by
     * @ and a hash code.
     */
    @Override
    public String toString() {
        return "InfoDetail{" +
                "likeCount=" + likeCount +
                ", promulgatorName='" + promulgatorName + '\'' +
                ", ArticleType='" + articleType + '\'' +
                ", promulgatorImg='" + promulgatorImg + '\'' +
                ", UpdateTime=" + updateTime +
                ", PromulgatorId='" + promulgatorId + '\'' +
                ", commentCount=" + commentCount +
                ", isComment=" + isComment +
                ", ImgUrl='" + imgUrl + '\'' +
                ", isLike=" + isLike +
                ", CreateTime=" + createTime +
                ", Id='" + id + '\'' +
                ", Content='" + content + '\'' +
                ", ContentType='" + contentType + '\'' +
                ", articleComment=" + articleComment +
                '}';
    }

    /**
     * One comment on the record. Because the class is static, it can be created without an
     * enclosing InfoDetail instance and then placed in the list through setArticleComment.
     */
    public static class ArticleCommentEntity {

        private long commentTime;
        private String commentPhone;
        private String commentSignature;
        private String commentContent;
        private String commentUserName;
        private String commentUserImg;
        /**
         * hasShop and shopId are set independently. Nothing here ties a true hasShop to a non-null
         * shopId, or the reverse.
         */
        private boolean hasShop;
        private String shopId;

        public String getCommentPhone() {
            return commentPhone;
        }

        public void setCommentPhone(String commentPhone) {
            this.commentPhone = commentPhone;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getCommentSignature() {
            return commentSignature;
        }

        public void setCommentSignature(String commentSignature) {
            this.commentSignature = commentSignature;
        }

        public boolean isHasShop() {
            return hasShop;
        }

        public void setHasShop(boolean hasShop) {
            this.hasShop = hasShop;
        }

        public void setCommentTime(long commentTime) {
            this.commentTime = commentTime;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public void setCommentUserName(String commentUserName) {
            this.commentUserName = commentUserName;
        }

        public void setCommentUserImg(String commentUserImg) {
            this.commentUserImg = commentUserImg;
        }

        public long getCommentTime() {
            return commentTime;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public String getCommentUserName() {
            return commentUserName;
        }

        public String getCommentUserImg() {
            return commentUserImg;
        }

    }
}
