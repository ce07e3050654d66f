/*
 * A plain data holder for one commodity entry of a search reply, made of private fields with a
 * setter and a getter for each, plus a toString that prints them. Nothing is checked or converted
 * on the way in or out: each getter returns exactly what its setter stored. The fields typed
 * Object keep whatever value they are given, so callers must cast them themselves. Number fields
 * left unset keep Java's defaults (0, 0.0, false), and reference fields stay null.
 */
package net.solroto.zhaijubao.entity;

import java.util.List;

public class SearchResurt {

	private String id;
	private String shopId;
	private String shopUserId;
	private String commodityName;
	/**
	 * Declared as Object, so it keeps any value the setter receives, and getCommodityType hands
	 * back that same object with no conversion.
	 */
	private Object commodityType;
	private String title;
	private String description;
	private Object saleType;
	/**
	 * Held as a double, so a price set as 19.9 comes back as the nearest double value and is
	 * printed that way by toString.
	 */
	private double price;
	private int stock;
	/**
	 * Held as a plain int; the class gives no meaning to its values and stores whatever is set.
	 */
	private int isTop;
	private int shipping;
	private Object flag;
	/**
	 * Both timestamps are held as long and are stored exactly as the setter receives them.
	 */
	private long createTime;
	private long updateTime;
	private Object topTime;
	private Object commodityImgUrl;
	private Object specifications;
	private Object packingMethod;
	private boolean participation;
	private int freeTime;
	private int freeParticipationCount;

    /**
     * The imgUrl accessors come before the field they use, which Java allows because field order
     * inside a class does not affect access.
     */
    public List<String> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Holds the list reference it is given, so later changes to that list are seen through
     * getImgUrl.
     */
    private List<String> imgUrl;
	private List<String> icon;

	public void setId(String id) {
		this.id = id;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setShopUserId(String shopUserId) {
		this.shopUserId = shopUserId;
	}

	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
	}

	public void setCommodityType(Object commodityType) {
		this.commodityType = commodityType;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setSaleType(Object saleType) {
		this.saleType = saleType;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public void setShipping(int shipping) {
		this.shipping = shipping;
	}

	public void setFlag(Object flag) {
		this.flag = flag;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setTopTime(Object topTime) {
		this.topTime = topTime;
	}

	public void setCommodityImgUrl(Object commodityImgUrl) {
		this.commodityImgUrl = commodityImgUrl;
	}

	public void setSpecifications(Object specifications) {
		this.specifications = specifications;
	}

	public void setPackingMethod(Object packingMethod) {
		this.packingMethod = packingMethod;
	}

	public void setParticipation(boolean participation) {
		this.participation = participation;
	}

	public void setFreeTime(int freeTime) {
		this.freeTime = freeTime;
	}

	public void setFreeParticipationCount(int freeParticipationCount) {
		this.freeParticipationCount = freeParticipationCount;
	}

	public void setIcon(List<String> icon) {
		this.icon = icon;
	}

	public String getId() {
		return id;
	}

	public String getShopId() {
		return shopId;
	}

	public String getShopUserId() {
		return shopUserId;
	}

	public String getCommodityName() {
		return commodityName;
	}

	public Object getCommodityType() {
		return commodityType;
	}

	public Object getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public Object getSaleType() {
		return saleType;
	}

	public double getPrice() {
		return price;
	}

	public int getStock() {
		return stock;
	}

	public int getIsTop() {
		return isTop;
	}

	public int getShipping() {
		return shipping;
	}

	public Object getFlag() {
		return flag;
	}

	public long getCreateTime() {
		return createTime;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public Object getTopTime() {
		return topTime;
	}

	public Object getCommodityImgUrl() {
		return commodityImgUrl;
	}

	public Object getSpecifications() {
		return specifications;
	}

	public Object getPackingMethod() {
		return packingMethod;
	}

	/**
	 * The is prefix on a boolean getter follows the JavaBeans convention, so bean-based tools see
	 * a property called participation.
	 */
	public boolean isParticipation() {
		return participation;
	}

	public int getFreeTime() {
		return freeTime;
	}

	public int getFreeParticipationCount() {
		return freeParticipationCount;
	}

	public List<String> getIcon() {
		return icon;
	}

	@Override
	public String toString() {
		// String fields are wrapped in single quotes and the others are printed bare, so an unset
		// id prints as id='null'. The output covers every field except imgUrl.
		return "SearchResurt{" +
				"id='" + id + '\'' +
				", shopId='" + shopId + '\'' +
				", shopUserId='" + shopUserId + '\'' +
				", commodityName='" + commodityName + '\'' +
				", commodityType=" + commodityType +
				", title=" + title +
				", description='" + description + '\'' +
				", saleType=" + saleType +
				", price=" + price +
				", stock=" + stock +
				", isTop=" + isTop +
				", shipping=" + shipping +
				", flag=" + flag +
				", createTime=" + createTime +
				", updateTime=" + updateTime +
				", topTime=" + topTime +
				", commodityImgUrl=" + commodityImgUrl +
				", specifications=" + specifications +
				", packingMethod=" + packingMethod +
				", participation=" + participation +
				", freeTime=" + freeTime +
				", freeParticipationCount=" + freeParticipationCount +
				", icon=" + icon +
				'}';
	}
}
