/*
 * Carries either a delivery address or a region list entry in one flat object. Every accessor is a
 * plain getter or setter with no checks, and nothing in the class ties the two field groups
 * together or fills one from the other. sortLetters is what AddressComparator reads to order
 * region entries, and toString prints a mix of fields from both groups.
 */
package net.solroto.zhaijubao.entity;

import java.io.Serializable;

/**
 * One row of two lists: a delivery address (receiving fields; province, city and district
 * are region codes) or a city/district/community entry of the region lists (name, codes, and the
 * sortLetters CityListActivity fills in). Serializable: it travels in extras.
 */
public class Address implements Serializable {
    private String id;
    private String receivingName;
    private String receivingPhone;
    private String zipCode;
    /**
     * For a delivery address this holds a region code, not a display name, as do city and
     * district.
     */
    private String province;
    private String city;
    private String district;
    private String detailedAddress;
    /**
     * Kept as an int, so any value is accepted; the class itself does not define which number
     * marks the default address.
     */
    private int isDefault;
    private String name;
    private String code;
    private String provinceCode;
    private String cityCode;
    /**
     * Null until set. AddressComparator calls equals on it, so region entries need it filled
     * before they are sorted.
     */
    private String sortLetters;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReceivingName() {
        return receivingName;
    }

    public void setReceivingName(String receivingName) {
        this.receivingName = receivingName;
    }

    public String getReceivingPhone() {
        return receivingPhone;
    }

    public void setReceivingPhone(String receivingPhone) {
        this.receivingPhone = receivingPhone;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    @Override
    public String toString() {
        // Prints fields from both groups at once, so for either kind of entry the unset fields
        // show as null.
        return "Address{id=" + id + ", receivingName=" + receivingName + ", detailedAddress=" + detailedAddress + ", city=" + city + ", code=" + code + ", sortLetters=" + sortLetters + "}";
    }
}
