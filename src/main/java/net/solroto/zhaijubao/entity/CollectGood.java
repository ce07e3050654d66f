/*
 * Holds one good as plain fields with getter and setter pairs that do no checks or conversion. It
 * has two kinds of picture, a list of image URLs and a single commodity image URL; they are
 * independent of each other and null until set. toString prints only the id, the name and the
 * price.
 */
package net.solroto.zhaijubao.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A collected good, also the commodity inside a cart row. Serializable: it travels inside
 * Goods.ResponseEntity. price is text and may be "null".
 */
public class CollectGood implements Serializable {
    private String id;
    private String shopId;
    private String commodityName;
    private String description;
    /**
     * Kept as text, so the literal "null" and a real null are different values. A caller that
     * parses the price must handle both, plus any other non-numeric text.
     */
    private String price;
    /**
     * A list of picture URLs, null until set. Check it for null and emptiness before reading the
     * first entry.
     */
    private List<String> imgUrl;
    /**
     * A single URL held apart from imgUrl; setting one does not fill the other.
     */
    private String commodityImgUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCommodityImgUrl() {
        return commodityImgUrl;
    }

    public void setCommodityImgUrl(String commodityImgUrl) {
        this.commodityImgUrl = commodityImgUrl;
    }

    @Override
    public String toString() {
        return "CollectGood{id=" + id + ", commodityName=" + commodityName + ", price=" + price + "}";
    }
}
