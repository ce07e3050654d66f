/*
 * Serializable response wrapper: result and code report the outcome, errorMessage carries failure
 * text, and response holds the payload as a list of lists of ResponseEntity. Each ResponseEntity
 * is one cart line with its product as a CollectGood, shop, count, cart id, selection flags for
 * the line and its shop, and postage fields. The two list levels let lines be grouped. View state
 * such as isChoce, isShopChoce and isPostShow sits in the same objects as the data.
 */
package net.solroto.zhaijubao.entity;

import java.io.Serializable;
import java.util.List;

public class Goods implements Serializable{

    /**
     * result, code and errorMessage are set independently; nothing here checks that they agree.
     */
    private boolean result;
    private int code;
    private String errorMessage;

    /**
     * Null until set, and each inner list may be null or empty, so callers must check both levels
     * before indexing such as response.get(0).get(0).
     */
    private List<List<ResponseEntity>> response;

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setResponse(List<List<ResponseEntity>> response) {
        this.response = response;
    }

    public boolean isResult() {
        return result;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<List<ResponseEntity>> getResponse() {
        return response;
    }

    @Override
    public String toString() {
        return "Goods{" +
                "result=" + result +
                ", code=" + code +
                ", errorMessage='" + errorMessage + '\'' +
                ", response=" + response +
                '}';
    }

    /**
     * Static nested, so it needs no Goods instance and can be created or deserialized alone.
     * Serializing a line with a non-null commodity succeeds only if CollectGood is Serializable
     * too.
     */
    public static class ResponseEntity implements Serializable {
        private long createTime;
        /**
         * Any int is accepted; it reads 0 when never set.
         */
        private int count;

        private CollectGood commodity;
        private long updateTime;
        private String shopId;
        private String shopName;
        private String userId;
        private String shoppingCartId;
        private String commodityId;
        /**
         * isChoce marks this line and isShopChoce its shop. The two are separate fields, and
         * nothing here keeps lines of one shop consistent with their shop flag.
         */
        private boolean isChoce;
        private boolean isShopChoce;
        private String message;
        /**
         * postWay and postType are ints whose values are not defined here; both read 0 when never
         * set.
         */
        private int postWay;
        private int postType;
        private boolean isPostShow;

        public int getPostType() {
            return postType;
        }

        public void setPostType(int postType) {
            this.postType = postType;
        }

        public boolean isPostShow() {
            return isPostShow;
        }

        /**
         * Like setIsChoce and setIsShopChoce, the setter keeps the Is prefix while the getter is
         * isPostShow.
         */
        public void setIsPostShow(boolean isPostShow) {
            this.isPostShow = isPostShow;
        }

        public int getPostWay() {
            return postWay;
        }

        public void setPostWay(int postWay) {
            this.postWay = postWay;
        }

        public boolean isShopChoce() {
            return isShopChoce;
        }

        public void setIsShopChoce(boolean isShopChoce) {
            this.isShopChoce = isShopChoce;
        }

        public boolean isChoce() {
            return isChoce;
        }

        public void setIsChoce(boolean isChoce) {
            this.isChoce = isChoce;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setCommodity(CollectGood commodity) {
            this.commodity = commodity;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setShoppingCartId(String shoppingCartId) {
            this.shoppingCartId = shoppingCartId;
        }

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getCount() {
            return count;
        }

        public CollectGood getCommodity() {
            return commodity;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public String getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getUserId() {
            return userId;
        }

        public String getShoppingCartId() {
            return shoppingCartId;
        }

        public String getCommodityId() {
            return commodityId;
        }

        @Override
        public String toString() {
            // Includes every field but message, with the flags printed first.
            return "ResponseEntity{" +
                    "isPostShow=" + isPostShow +
                    ", postWay=" + postWay +
                    ", postType=" + postType +
                    ", createTime=" + createTime +
                    ", count=" + count +
                    ", isChoce=" + isChoce +
                    ", isShopChoce=" + isShopChoce +
                    ", commodity=" + commodity +
                    ", updateTime=" + updateTime +
                    ", shopId='" + shopId + '\'' +
                    ", shopName='" + shopName + '\'' +
                    ", userId='" + userId + '\'' +
                    ", shoppingCartId='" + shoppingCartId + '\'' +
                    ", commodityId='" + commodityId + '\'' +
                    '}';
        }
    }
}
