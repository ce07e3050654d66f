package net.solroto.http;

import com.loopj.android.http.RequestParams;

import net.solroto.config.APPURL;
import net.solroto.zhaijubao.entity.ActBean;
import net.solroto.zhaijubao.entity.StoreBean;

/**
 * 网络请求工具类
 */
public class NetUtils {

    /**
     * Default page size for callers. No method in this class reads it, because each paged call
     * takes pageSize as an argument. It is not final, so an assignment anywhere changes it for
     * every later reader.
     */
    public static int PAGE_SIZE = 10; //分页加载数据量

    private static NetUtils single = null;

    /**
     * 单例模式
     */
    public static NetUtils getInstance() {
        // Created on the first call and reused afterwards. The class has no instance fields, so
        // everything a request needs comes from the arguments of that call.
        if (single == null) {
            single = new NetUtils();
        }
        return single;
    }

    /**
     * 普通POST请求Object
     *
     * @param url       url
     * @param params    params
     * @param callBack  callBack
     * @param classType classType
     */
    private void norPost(String url, RequestParams params, NetCallBack callBack, Class classType) {
        // Used by calls that expect a single result. Moving a call between norPost and norPostList
        // changes which HttpUtil method handles its response. classType is forwarded together with
        // the callback.
        HttpUtil.post(url, params, callBack, classType);
    }

    /**
     * 普通POST请求List
     *
     * @param url       url
     * @param params    params
     * @param callBack  callBack
     * @param classType classType
     */
    private void norPostList(String url, RequestParams params, NetCallBack callBack, Class classType) {
        // Used by the list and paged calls. The response goes to HttpUtil.postList with the same
        // classType the caller passed.
        HttpUtil.postList(url, params, callBack, classType);
    }


    /**
     * 获取验证码
     *
     * @param phone     phone
     * @param doType    doType
     * @param callBack  callBack
     * @param classType classType
     */
    public void getCaptcha(String phone, String doType, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("doType", doType);
        norPost(APPURL.CAPTCHA, params, callBack, classType);
    }


    /**
     * 用户注册
     *
     * @param userAccount userAccount
     * @param userPwd     userPwd
     * @param codeNum     codeNum
     * @param jobName     jobName
     * @param pushToken   pushToken
     * @param city        city
     * @param uptown      uptown
     * @param callBack    callBack
     */
    public void userRegist(String userAccount, String userPwd, String codeNum, String jobName, String pushToken, String city, String uptown, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("userAccount", userAccount);
        // The password goes under the key userPassword, the same key that login and passwordFind
        // use.
        params.put("userPassword", userPwd);
        params.put("codeNum", codeNum);
        params.put("jobName", jobName);
        params.put("pushToken", pushToken);
        params.put("city", city);
        params.put("uptown", uptown);
        norPost(APPURL.REGIST, params, callBack, classType);
    }

    /**
     * 用户登录
     *
     * @param userAccount userAccount
     * @param userPwd     userPwd
     * @param pushToken   pushToken
     * @param callBack    callBack
     */
    public void userLogin(String userAccount, String userPwd, String pushToken, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("userAccount", userAccount);
        params.put("userPassword", userPwd);
        params.put("pushToken", pushToken);
        norPost(APPURL.LOGIN, params, callBack, classType);
    }

    /**
     * 找回登录密码
     *
     * @param userAccount userAccount
     * @param password    password
     * @param codeNum     codeNum
     * @param jobName     jobName
     * @param callBack    callBack
     */
    public void passwordFind(String userAccount, String password, String codeNum, String jobName, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("userAccount", userAccount);
        // The new password goes under userPassword, the same key login uses, not newPassword as in
        // passwordReset.
        params.put("userPassword", password);
        params.put("codeNum", codeNum);
        params.put("jobName", jobName);
        norPost(APPURL.PASSWORD_FIND, params, callBack, classType);
    }

    /**
     * 修改登录密码
     *
     * @param oldPwd   oldPwd
     * @param newPwd   newPwd
     * @param callBack callBack
     */
    public void passwordReset(String oldPwd, String newPwd, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("oldPassword", oldPwd);
        params.put("newPassword", newPwd);
        norPost(APPURL.PASSWORD_RESET, params, callBack, classType);
    }

    /**
     * 更改pushid
     *
     * @param pushid
     * @param callBack
     * @param classType
     */
    public void pushIdUpdate(String pushid, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        // The push id goes under pushToken, the same key that registration and login send.
        params.put("pushToken", pushid);
        norPost(APPURL.PUSHID_UPDATE, params, callBack, classType);
    }

    /**
     * 完善资料
     *
     * @param headImgUrl headImgUrl
     * @param nickName   nickName
     * @param signature  signature
     * @param callBack   callBack
     */
    public void isaveinfo(String headImgUrl, String nickName, String signature, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("headImgUrl", headImgUrl);
        params.put("nickName", nickName);
        params.put("signature", signature);
        norPost(APPURL.USER_INFO_UPDATE, params, callBack, classType);
    }

    /**
     * 获取用户信息
     *
     * @param callBack callBack
     */
    public void userInfo(NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        // No parameters are sent. An empty RequestParams is still passed, so HttpUtil always
        // receives an object.
        norPost(APPURL.USER_INFO, params, callBack, classType);
    }

    /**
     * 添加一个地址
     *
     * @param receivingName     收货人姓名
     * @param receivingPhone    收货人电话
     * @param zipCode           收货人邮编
     * @param province          省
     * @param city              市
     * @param district          县/区
     * @param detailedAddress   详细地址
     * @param isDefault         是否默认
     * @param callBack          callBack
     */
    public void addressadd(String receivingName, String receivingPhone, String zipCode, String province, String city, String district, String detailedAddress, int isDefault, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("receivingName", receivingName);
        params.put("receivingPhone", receivingPhone);
        params.put("zipCode", zipCode);
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        params.put("detailedAddress", detailedAddress);
        // isDefault is an int here but a String in addressChange. Both reach the request as text.
        params.put("isDefault", isDefault);
        norPost(APPURL.ADDRESS_ADD, params, callBack, classType);
    }

    /**
     * 地址列表
     *
     * @param callBack
     */
    public void addressList(NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        norPostList(APPURL.ADDRESS_LIST, params, callBack, classType);
    }

    /**
     * 编辑地址
     *
     * @param receivingAddressId    id
     * @param receivingName         收货人姓名
     * @param receivingPhone        收货人电话
     * @param zipCode               收货人邮编
     * @param province              省
     * @param city                  市
     * @param district              县/区
     * @param detailedAddress       详细地址
     * @param isDefault             是否默认
     * @param callBack              callBack
     */
    public void addressChange(String receivingAddressId ,String receivingName, String receivingPhone, String zipCode, String province, String city, String district, String detailedAddress, String isDefault, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("receivingAddressId", receivingAddressId);
        params.put("receivingName", receivingName);
        params.put("receivingPhone", receivingPhone);
        params.put("zipCode", zipCode);
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        params.put("detailedAddress", detailedAddress);
        params.put("isDefault", isDefault);
        norPost(APPURL.ADDRESS_UPDATE, params, callBack, classType);
    }

    /**
     * 删除地址
     * @param receivingAddressId
     * @param callBack
     */
    public void addressDel(String receivingAddressId, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("receivingAddressId", receivingAddressId);
        norPost(APPURL.ADDRESS_DEL, params, callBack, classType);
    }

    /**
     * 设置默认地址
     * @param receivingAddressId
     * @param callBack
     */
    public void adressDefult(String receivingAddressId, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        // The key here is addressId, while add, edit and delete send receivingAddressId.
        params.put("addressId", receivingAddressId);
        norPost(APPURL.ADDRESS_DEFULT, params, callBack, classType);

    }

    /**
     * 激活商铺
     *
     * @param callBack callBack
     */
    public void activateStore(NetCallBack callBack, Class classType) {
        // No parameters are sent. The request body is empty.
        RequestParams params = new RequestParams();
        norPost(APPURL.ACTIVATE_STORE, params, callBack, classType);
    }

    /**
     * 保存商铺
     *
     * @param storeBean 商铺信息
     * @param callBack callBack
     */
    public void saveStoreInfo(StoreBean storeBean, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        // storeBean must not be null, because every field is read from it before the request is
        // made.
        params.put("shopId", storeBean.getShopId());
        params.put("shopName", storeBean.getShopName());
        params.put("address", storeBean.getAddress());
        params.put("headImgUrl", storeBean.getHeadImgUrl());
        params.put("phone", storeBean.getPhone());
        params.put("introduce", storeBean.getIntroduce());
        params.put("bank", storeBean.getBank());
        params.put("bankCard", storeBean.getBankCard());
        params.put("realName", storeBean.getRealName());
        norPost(APPURL.SAVE_STORE, params, callBack, classType);
    }

    /**
     * 商铺详情
     *
     * @param pageNum  pageNum
     * @param pageSize pageSize
     * @param shopId   shopId
     * @param sort     sort
     * @param callBack callBack
     */
    public void shopDetail(int pageNum, int pageSize, String shopId, int sort, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        // pageNum + "" and a bare int passed to put both end up as the same decimal text in the
        // request. For example, 2 becomes "2", so the two styles used in this class are
        // interchangeable.
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        params.put("shopId", shopId);
        params.put("sort", sort + "");
        norPost(APPURL.SHOP_DETAIL, params, callBack, classType);
    }

    /**
     * 获取商品列表
     *
     * @param pageNum  pageNum
     * @param pageSize pageSize
     */
    public void shopGoods(int pageNum, int pageSize, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        norPostList(APPURL.SHOP_GOOD, params, callBack, classType);
    }

    /**
     * 店铺收藏
     *
     * @param shopId   shopId
     * @param callBack callBack
     */
    public void collectStore(String shopId, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        norPost(APPURL.COLLECT_STORE, params, callBack, classType);
    }

    /**
     * 获取店铺信息
     * @param callBack
     * @param classType
     */
    public void getShopInfo(NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        // Posts to the same URL as shopDetail but with an empty parameter set, so no shopId, page,
        // size or sort is sent.
        norPost(APPURL.SHOP_DETAIL, params, callBack, classType);

    }

    /**
     * Creates an activity from actBean. actBean must not be null, because each field is read from
     * it.
     */
    public void createActive(ActBean actBean, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        // Concatenating with "" turns the value into text. A null reference would be sent as the
        // text "null".
        params.put("startTime",actBean.getStartTime() + "");
        params.put("endTime",actBean.getEndTime() + "");
        params.put("title",actBean.getTitle());
        params.put("address",actBean.getAddress());
        params.put("content",actBean.getContent());
        // getImageIDs() is sent under the key imgUrl.
        params.put("imgUrl",actBean.getImageIDs());
        norPost(APPURL.CREATE_ACTIVE, params, callBack, classType);
    }

    /**
     * Lists the activities of one community page by page through norPostList. community is sent as
     * given.
     */
    public void listActive(String community, int pageNum, int pageSize, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("community",community);
        params.put("pageNum",pageNum);
        params.put("pageSize",pageSize);
        norPostList(APPURL.LIST_ACTIVE, params, callBack, classType);
    }

    public void activeDetail(String activeId, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("activeId",activeId);
        norPost(APPURL.ACTIVE_DETAIL, params, callBack, classType);
    }

    public void participateActivities(String activeId, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("activeId",activeId);
        norPost(APPURL.PARTICIPATE_ACTIVITIES, params, callBack, classType);
    }

    /**
     * Parameters are keyed by name, so the order of the put calls does not affect the request.
     */
    public void listActiveUser(String activeId, int pageNum, int pageSize, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("pageNum",pageNum);
        params.put("pageSize",pageSize);
        params.put("activeId",activeId);
        norPostList(APPURL.LIST_ACTIVE_USER, params, callBack, classType);
    }

    public void listICreateActive(int pageNum, int pageSize, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("pageNum",pageNum);
        params.put("pageSize",pageSize);
        norPostList(APPURL.LISTI_CREATE_ACTIVE, params, callBack, classType);
    }

    public void listITakePartActive(int pageNum, int pageSize, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("pageNum",pageNum);
        params.put("pageSize",pageSize);
        norPostList(APPURL.LIST_ITAKEPART_ACTIVE, params, callBack, classType);
    }


    /**
     * Sends no parameters, unlike listCarouselImg, which sends a position.
     */
    public void rotationImage(NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        norPostList(APPURL.ROTATION_IMAGE, params, callBack, classType);
    }

    /**
     *  店铺发布商品
     * @param shopId
     * @param commodityName
     * @param description
     * @param price
     * @param stock
     * @param shipping
     * @param shopUserId
     * @param imaageUrl
     * @param callBack
     * @param classType
     */
    public void publishGood(String shopId, String commodityName, String description, String price, String stock, String shipping, String shopUserId, String imaageUrl, NetCallBack callBack, Class classType) {
        // Both shopId and shopUserId are sent. modifyMygood sends commodityId in place of shopId.
        RequestParams params = new RequestParams();
        params.put("commodityName", commodityName); // 商品名称
        params.put("description", description); // 商品描述
        params.put("price", price); // 商品价格
        params.put("stock", stock); // 商品数量
        params.put("shipping", shipping); // 快递费
        params.put("shopId", shopId); // 店铺id
        params.put("shopUserId", shopUserId); // 店铺用户id
        params.put("imgUrl", imaageUrl); // 商品图片
        norPost(APPURL.PUBLISH_GOOD, params, callBack, classType);
    }

    /**
     * 获取商品详情
     * @param commodityId
     * @param callBack
     * @param classType
     */
    public void goodInfo(String commodityId, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("commodityId", commodityId);
        norPost(APPURL.GOOD_DETIAL, params, callBack, classType);
    }
    /**
     * 收藏商品
     * @param commodityId
     * @param callBack
     * @param classType
     */
    public void collectGood(String commodityId, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("commodityId", commodityId); //商品id
        norPost(APPURL.COLLECT_GOOD, params, callBack, classType);
    }

    /**
     * 发布文章
     * @param imgUrl
     * @param title
     * @param content
     * @param contentType
     * @param articleType
     * @param callBack
     * @param classType
     */
    public void publishArticle(String imgUrl, String title, String content, String contentType, int articleType, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("imgUrl", imgUrl);
        params.put("title", title);
        params.put("content", content);
        params.put("contentType", contentType);
        // articleType is an int here but a String in listMyArticle. Both are sent as text.
        params.put("articleType", articleType + "");
        norPost(APPURL.PUBLISH_ARTICLE, params, callBack, classType);
    }

    /**
     * 文章列表
     * @param community
     * @param pageNum
     * @param pageSize
     * @param contentType
     * @param articleType
     * @param callBack
     * @param classType
     */
    public void listArticle(String community, int pageNum, int pageSize, String contentType, int articleType, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("community", community);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("contentType", contentType);
        // articleType is converted to text here, while pageNum and pageSize are passed as ints.
        // The request carries all three as decimal text.
        params.put("articleType", articleType + "");
        norPostList(APPURL.LIST_ARTICLE, params, callBack, classType);
    }

    /**
     * 文章评论
     * @param articleId
     * @param comment
     * @param callBack
     * @param classType
     */
    public void commentArticle(String articleId, String comment, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("articleId", articleId);
        params.put("comment", comment);
        norPost(APPURL.COMMENT_ARTICLE, params, callBack, classType);
    }

    /**
     * 文章点赞
     * @param articleId
     * @param callBack
     * @param classType
     */
    public void likeArticle(String articleId, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("articleId",articleId);
        norPost(APPURL.LIKE_ARTICLE, params, callBack, classType);
    }


    /**
     * 获取文章详情
     * @param pageNum
     * @param pageSize
     * @param articleId
     * @param callBack
     * @param classType
     */
    public void articleDetail(int pageNum, int pageSize, String articleId, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        // This call is paged, yet it goes through norPost, so HttpUtil.post handles the response
        // as it does for the single-result calls.
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("articleId",articleId);
        norPost(APPURL.ARTICLE_DETAIL, params, callBack, classType);
    }

    /**
     * 我的文章列表
     * @param pageNum
     * @param pageSize
     * @param articleType
     * @param callBack
     * @param classType
     */
    public void listMyArticle(int pageNum, int pageSize, String articleType, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("articleType",articleType);
        norPostList(APPURL.LIST_MYARTICLE, params, callBack, classType);
    }

    /**
     * 检查版本更新
     * @param callBack
     * @param classType
     */
    public void chickVersion(NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        // Sends no parameters. The response is handled as a single result.
        norPost(APPURL.APP_UPDATE, params, callBack, classType);
    }

    /**
     * 公告列表
     * @param pageNum
     * @param pageSize
     * @param callBack
     * @param classType
     */
    public void announceList(int pageNum, int pageSize, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        norPostList(APPURL.ANNOUN_LIST, params, callBack, classType);
    }

    /**
     * 公告详情
     * @param announcementId
     * @param callBack
     * @param classType
     */
    public void announceInfo(String announcementId, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("announcementId", announcementId);
        norPost(APPURL.ANNOUN_INFO, params, callBack, classType);
    }

    /**
     * 收藏店铺列表
     * @param pageNum
     * @param pageSize
     * @param callBack
     */
    public void listMyCollectStore(int pageNum, int pageSize, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        norPostList(APPURL.LIST_MYCOLLECT_STORE, params, callBack, classType);
    }
    /**
     * 收藏商品列表
     * @param pageNum
     * @param pageSize
     * @param callBack
     */
    public void listMyCollectCommodity(int pageNum, int pageSize, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        norPostList(APPURL.LIST_MYCOLLECT_COMMODITY, params, callBack, classType);
    }
    /**
     * 添加购物车
     * @param commodityId
     * @param count
     * @param callBack
     * @param classType
     */
    public void addGoodCar(String commodityId, String count, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("commodityId", commodityId);
        params.put("count", count);
        norPost(APPURL.GOODCAR_ADD, params, callBack, classType);
    }

    /**
     * 获取购物车列表
     * @param pageNum
     * @param pageSize
     * @param callBack
     * @param classType
     */
    public void goodCarList(int pageNum, int pageSize, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        norPostList(APPURL.GOODCAR_LIST, params, callBack, classType);
    }

    /**
     * 修改购物车
     * @param shoppingCartId
     * @param count
     * @param callBack
     * @param classType
     */
    public void editGoodCar(String shoppingCartId, String count, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        // The value is sent as shoppingCartId, so callers pass a cart entry id here, not a
        // commodity id as in addGoodCar.
        params.put("shoppingCartId", shoppingCartId);
        params.put("count", count);
        norPost(APPURL.GOODCAR_EDIT, params, callBack, classType);
    }

    /**
     * 删除购物车
     * @param shoppingCartId
     * @param callBack
     * @param classType
     */
    public void delGoodCar(String shoppingCartId, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        // Sent as shoppingCartId, the same key editGoodCar uses.
        params.put("shoppingCartId", shoppingCartId);
        norPost(APPURL.GOODCAR_DEL, params, callBack, classType);
    }

    /**
     * 查看订单详情
     * @param orderId
     * @param callBack
     * @param classType
     */
    public void orderDetail(String orderId, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        norPost(APPURL.ORDER_DETAIL, params, callBack, classType);
    }

    /**
     * 提交订单（多个）
     * @param shoppingCartId
     * @param receivingAddressId
     * @param postage
     * @param orderTotalPrice
     * @param distributionMode
     * @param supplement
     * @param callBack
     * @param classType
     */
    public void saveOrder(String shoppingCartId, String receivingAddressId, String postage, String orderTotalPrice, String distributionMode, String supplement, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        // shoppingCartId is sent as one string, exactly as received. This method does not split or
        // join ids.
        params.put("shoppingCartId", shoppingCartId);
        params.put("receivingAddressId", receivingAddressId);
        params.put("postage", postage);
        params.put("orderTotalPrice", orderTotalPrice);
        params.put("distributionMode", distributionMode);
        params.put("supplement", supplement);
        norPost(APPURL.SAVE_ORDER, params, callBack, classType);
    }

    /**
     * 提交购物车（单个）
     * @param commodityId
     * @param receivingAddressId
     * @param postage
     * @param count
     * @param orderTotalPrice
     * @param distributionMode
     * @param supplement
     * @param callBack
     * @param classType
     */
    public void commitBuy(String commodityId, String receivingAddressId, String postage, String count, String orderTotalPrice, String distributionMode, String supplement, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        // Buys one commodity directly by commodityId and count, whereas saveOrder refers to cart
        // entries by shoppingCartId.
        params.put("commodityId", commodityId);
        params.put("receivingAddressId", receivingAddressId);
        params.put("postage", postage);
        params.put("count", count);
        params.put("orderTotalPrice", orderTotalPrice);
        params.put("distributionMode", distributionMode);
        params.put("supplement", supplement);
        norPost(APPURL.COMMIT_GOOD, params, callBack, classType);
    }

    /**
     * 取消订单
     * @param orderId
     * @param callBack
     * @param classType
     */
    public void cancelOrder(String orderId, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        norPost(APPURL.CANCEL_ORDER, params, callBack, classType);
    }

    /**
     * 删除订单
     * @param orderId
     * @param callBack
     * @param classType
     */
    public void delOrder(String orderId, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        norPost(APPURL.DEL_ORDER, params, callBack, classType);
    }

    /**
     * 商家删除订单
     * @param orderId
     * @param callBack
     * @param classType
     */
    public void delSalesOrder(String orderId, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        norPost(APPURL.DEL_SALES_ORDER, params, callBack, classType);
    }

    /**
     * 订单列表
     * @param type
     * @param pageNum
     * @param pageSize
     * @param callBack
     * @param classType
     */
    public void listOrders(int type, int pageNum, int pageSize, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        norPostList(APPURL.LIST_ORDERS, params, callBack, classType);
    }
    /**
    * 首页接口
    * @param community
    * @param pageNum
    * @param pageSize
    * @param callBack
    * @param classType
    */
    public void homeInfo(String community, int pageNum, int pageSize, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("community", community);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        // This call is paged, yet it goes through norPost rather than norPostList.
        norPost(APPURL.HOME_INFO, params, callBack, classType);
    }

    /**
     * 搜索
     * @param pageNum
     * @param pageSize
     * @param content
     * @param sort
     * @param callBack
     * @param classType
     */
    public void search(int pageNum, int pageSize, String content, int sort, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        params.put("content", content);
        // sort is converted to text, like pageNum and pageSize in this method.
        params.put("sort", sort + "");
        norPostList(APPURL.SEARCH_INFO, params, callBack, classType);
    }

    /**
     * 商家订单列表
     * @param type
     * @param pageNum
     * @param pageSize
     * @param callBack
     * @param classType
     */
    public void listSaleOrder(int type, int pageNum, int pageSize, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        norPostList(APPURL.LIST_SALE_ORDER, params, callBack, classType);
    }

    /**
     * Sends only the orderId. The response goes through norPost like the other order actions.
     */
    public void immediateSend(String orderId, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        norPost(APPURL.IMMEDIATE_SEND, params, callBack, classType);
    }

    /**
     * 买家确认收货
     * @param orderId
     * @param callBack
     * @param classType
     */
    public void confirmGetCommodity(String orderId, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        norPost(APPURL.CONFIRM_GET_COMMODITY, params, callBack, classType);
    }


    /**
     *  查询所有的城市
     * @param callBack
     * @param classType
     */
    public void listALLCity( NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        // Sends no parameters. The response is handled as a list.
        norPostList(APPURL.LIST_ALLCITY, params, callBack, classType);
    }

    /**
     * 查询城市下的所有区块
     * @param cityCode
     * @param callBack
     * @param classType
     */
    public void listDistrict(String cityCode, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("cityCode", cityCode);
        norPostList(APPURL.LIST_DISTRICT, params, callBack, classType);
    }

    /**
     * 查询区块下的所有小区
     * @param districtCode
     * @param callBack
     * @param classType
     */
    public void listXiaoDistrict(String districtCode, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("districtCode", districtCode);
        norPostList(APPURL.LIST_XIAO_DISTRICT, params, callBack, classType);
    }

    /**
     * 获取系统消息列表
     * @param pageNum
     * @param pageSize
     * @param callBack
     * @param classType
     */
    public void systemMessageList(int pageNum, int pageSize, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        norPostList(APPURL.LIST_SYSTEM_MESSAGE, params, callBack, classType);
    }

    /**
     * 轮播图
     * @param position
     * @param callBack
     * @param classType
     */
    public void listCarouselImg(int position, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        // position is sent as a number. rotationImage uses a different URL and sends no
        // parameters.
        params.put("position", position);
        norPostList(APPURL.LIST_CAROUSEL_IMG, params, callBack, classType);
    }

    /**
     * 删除商品
     *
     * @param goodid
     * @param callBack
     * @param classType
     */
    public void delMygood(String goodid, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("commodityId", goodid);
        // This delete goes through norPostList, so its response is handed to HttpUtil.postList
        // like the paged lists.
        norPostList(APPURL.DEL_GOOD, params, callBack, classType);
    }

    /**
     * 修改我的商品
     *
     * @param callBack
     * @param classType
     */
    public void modifyMygood(String commodityId,String commodityName,String description,String price,String stock,String shipping,String shopUserId,String imaageUrl, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("commodityName", commodityName);
        params.put("description", description);
        params.put("price", price);
        params.put("stock", stock);
        params.put("shipping", shipping);
        // Identifies the goods being changed. Unlike publishGood, no shopId is sent here, only
        // shopUserId.
        params.put("commodityId", commodityId);
        params.put("shopUserId", shopUserId);
        params.put("imgUrl", imaageUrl);
        norPost(APPURL.MODIFY_GOOD, params, callBack, classType);
    }

    /**
     * 删除活动
     * @param activeId
     * @param callBack
     * @param classType
     */
    public void delact(String activeId, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("activeId", activeId);
        norPost(APPURL.DEL_ACT, params, callBack, classType);
    }
    /**
     * 删除兴趣贴
     * @param articleId
     * @param callBack
     * @param classType
     */
    public void delInteast(String articleId, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        // Sent as articleId, the key the article calls use.
        params.put("articleId", articleId);
        norPost(APPURL.DEL_INTEEAST, params, callBack, classType);
    }

    /**
     * 店铺背景图设置
     * @param imgUrl
     * @param callBack
     * @param classType
     */
    public void addShopTop(String imgUrl, NetCallBack callBack, Class classType) {
        RequestParams params = new RequestParams();
        params.put("imgUrl", imgUrl);
        norPost(APPURL.SETTING_SHOP_TOP, params, callBack, classType);
    }

    /**
     * 获取OSS上传签名
     * @param callBack
     * @param classType
     */
    public void getOssSign(NetCallBack callBack, Class classType) {
        norPost(APPURL.OSS_SIGN, new RequestParams(), callBack, classType);
    }
}
