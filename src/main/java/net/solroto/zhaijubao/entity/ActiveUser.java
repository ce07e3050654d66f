/*
 * Plain data holder for one user's profile and account record: contact, location, profile text,
 * timestamps, sex and shop ownership. Most fields use capitalized names, while hasShop and shopId
 * use lower camel case. Each field has a plain getter and setter with no checks.
 */
package net.solroto.zhaijubao.entity;

public class ActiveUser {
    private String Phone;
    private String Uptown;
    private String HeadImgUrl;
    private String NickName;
    /**
     * CreateTime and UpdateTime are longs with no unit fixed by this class, and no order between
     * them is checked.
     */
    private long CreateTime;
    private String UserAccount;
    private long UpdateTime;
    private String Id;
    private String UserPassword;
    private String Signature;
    /**
     * hasShop and shopId are set separately; nothing here ties a true hasShop to a non-null
     * shopId.
     */
    private boolean hasShop;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * Declared between methods but still an ordinary instance field, null until setShopId is
     * called.
     */
    private String shopId;
    /**
     * Named isHasShop by the boolean getter pattern applied to a field called hasShop.
     */
    public boolean isHasShop() {
        return hasShop;
    }

    public void setHasShop(boolean hasShop) {
        this.hasShop = hasShop;
    }

    private String City;
    /**
     * An int whose meaning this class does not define; it reads 0 when never set, the same as an
     * explicit 0.
     */
    private int Sex;

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public void setUptown(String Uptown) {
        this.Uptown = Uptown;
    }

    public void setHeadImgUrl(String HeadImgUrl) {
        this.HeadImgUrl = HeadImgUrl;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public void setCreateTime(long CreateTime) {
        this.CreateTime = CreateTime;
    }

    public void setUserAccount(String UserAccount) {
        this.UserAccount = UserAccount;
    }

    public void setUpdateTime(long UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setUserPassword(String UserPassword) {
        this.UserPassword = UserPassword;
    }

    public void setSignature(String Signature) {
        this.Signature = Signature;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public void setSex(int Sex) {
        this.Sex = Sex;
    }

    public String getPhone() {
        return Phone;
    }

    public String getUptown() {
        return Uptown;
    }

    public String getHeadImgUrl() {
        return HeadImgUrl;
    }

    public String getNickName() {
        return NickName;
    }

    public long getCreateTime() {
        return CreateTime;
    }

    public String getUserAccount() {
        return UserAccount;
    }

    public long getUpdateTime() {
        return UpdateTime;
    }

    public String getId() {
        return Id;
    }

    public String getUserPassword() {
        return UserPassword;
    }

    public String getSignature() {
        return Signature;
    }

    public String getCity() {
        return City;
    }

    public int getSex() {
        return Sex;
    }
    @Override
    public String toString() {
        // Prints the fields from Phone to Sex. hasShop and shopId are left out, so it cannot be
        // used to compare whole objects.
        return "ActiveUser{" +
                "Phone='" + Phone + '\'' +
                ", Uptown='" + Uptown + '\'' +
                ", HeadImgUrl='" + HeadImgUrl + '\'' +
                ", NickName='" + NickName + '\'' +
                ", CreateTime=" + CreateTime +
                ", UserAccount='" + UserAccount + '\'' +
                ", UpdateTime=" + UpdateTime +
                ", Id='" + Id + '\'' +
                ", UserPassword='" + UserPassword + '\'' +
                ", Signature='" + Signature + '\'' +
                ", City='" + City + '\'' +
                ", Sex=" + Sex +
                '}';
    }
}
