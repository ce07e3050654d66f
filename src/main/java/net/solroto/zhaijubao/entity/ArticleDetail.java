/*
 * Public-field holder for one article's comment data: a single comment's fields, a count and flag,
 * and the full comment list as nested ArticleCommentEntity items.
 */
package net.solroto.zhaijubao.entity;

import java.util.List;

public class ArticleDetail {
    public String commentContent;
    public long commentTime;
    public int commentCount;
    public String commentUserName;
    public String commentUserImg;
    public boolean isComment;
    public List<ArticleCommentEntity> articleComment;

    public static class ArticleCommentEntity {
        public String commentContent;
        public long commentTime;
        public String commentUserName;
        public String commentUserImg;

    }
}
