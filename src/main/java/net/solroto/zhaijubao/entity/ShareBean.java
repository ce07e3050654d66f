package net.solroto.zhaijubao.entity;

/**
 * Share text held by GoodsDetailsActivity.
 */
public class ShareBean {
    private String content;

    public ShareBean(String content) {
        this.content = content;
    }
}
