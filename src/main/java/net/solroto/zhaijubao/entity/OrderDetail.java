/*
 * Holds one order in full: an OrderEntity with prices, postage, flag, payment and delivery text
 * and a nested ReceivingAddressEntity, plus a list of CommodityEntity line items. The three nested
 * types are static, so each can be built on its own and then attached through setOrder,
 * setReceivingAddress and setCommodity. Every accessor stores or returns its field unchanged. No
 * totals are computed here, so orderTotalPrice and each totalPrice hold only what a caller set.
 */
package net.solroto.zhaijubao.entity;

import java.util.List;

public class OrderDetail {

    /**
     * Null until setOrder is called. All order-level fields are reached through this object.
     */
    private OrderEntity order;
    /**
     * Null until setCommodity is called. The caller's list is stored by reference, not copied.
     */
    private List<CommodityEntity> commodity;

    public void setOrder(OrderEntity order) {
        this.order = order;
    }

    public void setCommodity(List<CommodityEntity> commodity) {
        this.commodity = commodity;
    }

    public OrderEntity getOrder() {
        return order;
    }

    public List<CommodityEntity> getCommodity() {
        return commodity;
    }

    public static class OrderEntity {

        private long createTime;
        /**
         * Money amounts here are doubles, so arithmetic on them carries binary rounding. For
         * example, 0.1 + 0.2 gives 0.30000000000000004, so values need formatting before display.
         */
        private double orderTotalPrice;
        private long updateTime;
        private String distributionMode;
        private String orderNum;
        /**
         * A double here but an int in OrderList.OrderInfoEntity. Copying from this field to that
         * one needs a cast that drops the fraction, so 5.5 becomes 5.
         */
        private double postage;
        private String id;
        private int flag;
        /**
         * Null until setReceivingAddress is called. Here the address is a full object, while
         * OrderList keeps only receivingAddressId and a String orderReceivingAddress.
         */
        private ReceivingAddressEntity receivingAddress;
        private String userId;
        private String supplement;
        private String payType;
        private String deliveryAddress;

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setOrderTotalPrice(double orderTotalPrice) {
            this.orderTotalPrice = orderTotalPrice;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setDistributionMode(String distributionMode) {
            this.distributionMode = distributionMode;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public void setPostage(double postage) {
            this.postage = postage;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public void setReceivingAddress(ReceivingAddressEntity receivingAddress) {
            this.receivingAddress = receivingAddress;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setSupplement(String supplement) {
            this.supplement = supplement;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setDeliveryAddress(String deliveryAddress) {
            this.deliveryAddress = deliveryAddress;
        }

        public long getCreateTime() {
            return createTime;
        }

        public double getOrderTotalPrice() {
            return orderTotalPrice;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public String getDistributionMode() {
            return distributionMode;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public double getPostage() {
            return postage;
        }

        public String getId() {
            return id;
        }

        public int getFlag() {
            return flag;
        }

        public ReceivingAddressEntity getReceivingAddress() {
            return receivingAddress;
        }

        public String getUserId() {
            return userId;
        }

        public String getSupplement() {
            return supplement;
        }

        public String getPayType() {
            return payType;
        }

        public String getDeliveryAddress() {
            return deliveryAddress;
        }

        /**
         * One stored address: recipient name and phone, zip code, province, city, district,
         * detailed line, owning userId, a default marker and timestamps. It is static, so it can
         * be built without an OrderEntity and then attached to one.
         */
        public static class ReceivingAddressEntity {

            private String id;
            private String receivingName;
            private String receivingPhone;
            private String zipCode;
            private String province;
            private String city;
            private String district;
            private String detailedAddress;
            private String userId;
            /**
             * Held as an int, not a boolean, so callers compare it with a number rather than
             * testing it directly.
             */
            private int isDefault;
            private long createTime;
            private long updateTime;

            public void setId(String id) {
                this.id = id;
            }

            public void setReceivingName(String receivingName) {
                this.receivingName = receivingName;
            }

            public void setReceivingPhone(String receivingPhone) {
                this.receivingPhone = receivingPhone;
            }

            public void setZipCode(String zipCode) {
                this.zipCode = zipCode;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public void setDetailedAddress(String detailedAddress) {
                this.detailedAddress = detailedAddress;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setIsDefault(int isDefault) {
                this.isDefault = isDefault;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public String getId() {
                return id;
            }

            public String getReceivingName() {
                return receivingName;
            }

            public String getReceivingPhone() {
                return receivingPhone;
            }

            public String getZipCode() {
                return zipCode;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getDistrict() {
                return district;
            }

            public String getDetailedAddress() {
                return detailedAddress;
            }

            public String getUserId() {
                return userId;
            }

            public int getIsDefault() {
                return isDefault;
            }

            public long getCreateTime() {
                return createTime;
            }

            public long getUpdateTime() {
                return updateTime;
            }
        }
    }

    /**
     * One ordered item with unit price, count, name, id, description, line total and image URLs.
     * totalPrice is set apart from price and count, so it matches their product only if the caller
     * set it that way. For example, price 2.5 with count 4 reads back 10.0 only when 10.0 was
     * passed to setTotalPrice.
     */
    public static class CommodityEntity {

        private double price;
        private String commodityDescription;
        private int count;
        private String commodityName;
        private String commodityId;
        private double totalPrice;
        /**
         * A list of addresses here, whereas OrderList.CommodityEntity keeps one commodityImgUrl
         * String. The setter stores the caller's list without copying.
         */
        private List<String> imgUrl;

        public void setPrice(double price) {
            this.price = price;
        }

        public void setCommodityDescription(String commodityDescription) {
            this.commodityDescription = commodityDescription;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setCommodityName(String commodityName) {
            this.commodityName = commodityName;
        }

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setImgUrl(List<String> imgUrl) {
            this.imgUrl = imgUrl;
        }

        public double getPrice() {
            return price;
        }

        public String getCommodityDescription() {
            return commodityDescription;
        }

        public int getCount() {
            return count;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public String getCommodityId() {
            return commodityId;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public List<String> getImgUrl() {
            return imgUrl;
        }
    }
}
