/*
 * Holds one entry of an order list: an OrderInfoEntity summary and a list of CommodityEntity line
 * items. The line items carry name, count, description, one image address and a unit price. All
 * three classes implement Serializable, so an entry can go into a Bundle or Intent extra or
 * through Java serialization. No class declares serialVersionUID, so the JVM derives one from each
 * class's shape. Adding or removing fields therefore changes that id.
 */
package net.solroto.zhaijubao.entity;

import java.io.Serializable;
import java.util.List;

public class OrderList implements Serializable{

    /**
     * Null until setOrderInfo is called. Serializing the outer object also writes this nested one.
     */
    private OrderInfoEntity orderInfo;
    /**
     * Java serialization writes this list too, so the List instance passed to setCommodity must
     * itself be serializable. Otherwise writing the OrderList throws NotSerializableException.
     */
    private List<CommodityEntity> commodity;

    public void setOrderInfo(OrderInfoEntity orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setCommodity(List<CommodityEntity> commodity) {
        this.commodity = commodity;
    }

    public OrderInfoEntity getOrderInfo() {
        return orderInfo;
    }

    public List<CommodityEntity> getCommodity() {
        return commodity;
    }

    /**
     * Must implement Serializable because it is written as part of OrderList. Without it,
     * serializing an OrderList with a non-null orderInfo throws NotSerializableException.
     */
    public static class OrderInfoEntity implements Serializable{
        /**
         * orderPrice and orderCount are Strings on the order, while each line item below holds
         * its price as a double and its count as an int.
         */
        private String orderPrice;
        private String orderCount;
        private long createTime;
        private double orderTotalPrice;
        private long updateTime;
        private String orderNum;
        /**
         * Only the address id and the orderReceivingAddress text are kept here, not a structured
         * address object.
         */
        private String receivingAddressId;
        private int orderStatus;
        /**
         * Held as an int, while orderTotalPrice beside it is a double.
         */
        private int postage;
        private String id;
        private int flag;
        private String userId;
        private String supplement;
        private String payType;
        private String deliveryAddress;
        private String distributionMode;
        private String orderReceivingAddress;

        public void setId(String id) {
            this.id = id;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public void setReceivingAddressId(String receivingAddressId) {
            this.receivingAddressId = receivingAddressId;
        }

        public void setOrderPrice(String orderPrice) {
            this.orderPrice = orderPrice;
        }

        public void setOrderCount(String orderCount) {
            this.orderCount = orderCount;
        }

        public void setOrderTotalPrice(double orderTotalPrice) {
            this.orderTotalPrice = orderTotalPrice;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setSupplement(String supplement) {
            this.supplement = supplement;
        }

        public void setPostage(int postage) {
            this.postage = postage;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public void setOrderReceivingAddress(String orderReceivingAddress) {
            this.orderReceivingAddress = orderReceivingAddress;
        }

        public void setDeliveryAddress(String deliveryAddress) {
            this.deliveryAddress = deliveryAddress;
        }

        public void setDistributionMode(String distributionMode) {
            this.distributionMode = distributionMode;
        }

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getReceivingAddressId() {
            return receivingAddressId;
        }

        /**
         * Declared to return Object although the field is a String, so callers need a cast or
         * String.valueOf to use it as text. String.valueOf on a null field yields the text "null".
         * getOrderCount, getPayType, getOrderReceivingAddress, getDeliveryAddress and
         * getDistributionMode below follow the same pattern.
         */
        public Object getOrderPrice() {
            return orderPrice;
        }

        public Object getOrderCount() {
            return orderCount;
        }

        public double getOrderTotalPrice() {
            return orderTotalPrice;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public Object getPayType() {
            return payType;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public String getSupplement() {
            return supplement;
        }

        public int getPostage() {
            return postage;
        }

        public int getFlag() {
            return flag;
        }

        public Object getOrderReceivingAddress() {
            return orderReceivingAddress;
        }

        public Object getDeliveryAddress() {
            return deliveryAddress;
        }

        public Object getDistributionMode() {
            return distributionMode;
        }
    }

    /**
     * Line item of a listed order, with its price and a single image address. It is a separate
     * class from OrderDetail.CommodityEntity.
     */
    public static class CommodityEntity  implements Serializable{

        private String commodityName;
        private int orderCount;
        private String description;
        private String commodityImgUrl;
        /**
         * A unit price only; no line total is stored. A caller that needs one multiplies, for
         * example orderPrice 3.5 with orderCount 2 gives 7.0.
         */
        private double orderPrice;

        public void setDescription(String description) {
            this.description = description;
        }

        public void setCommodityImgUrl(String commodityImgUrl) {
            this.commodityImgUrl = commodityImgUrl;
        }

        public void setOrderPrice(double orderPrice) {
            this.orderPrice = orderPrice;
        }

        public void setCommodityName(String commodityName) {
            this.commodityName = commodityName;
        }

        public void setOrderCount(int orderCount) {
            this.orderCount = orderCount;
        }

        public String getDescription() {
            return description;
        }

        public String getCommodityImgUrl() {
            return commodityImgUrl;
        }

        public double getOrderPrice() {
            return orderPrice;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public int getOrderCount() {
            return orderCount;
        }
    }

}
