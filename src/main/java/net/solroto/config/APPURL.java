/*
 * Server endpoint URLs for the app, each made by appending a path to BASE_URL. The concatenation
 * happens once, when the class is initialised. So the system property must be set before APPURL is
 * first used, and changing it afterwards does not change any endpoint. Only BASE_URL is final.
 * Every other field is a public static String that any code may reassign, and that changes the URL
 * for all later callers. Config also builds its payment callback URLs from BASE_URL, so they
 * follow the same base.
 */
package net.solroto.config;

/**
 * @Title: APPURL.java
 * @Package net.solroto.config
 * @Description: 请求url
 */

public class APPURL {

    // The system property zhaijubao.baseUrl points the app at another server (the backend stand-in).
    public static final String BASE_URL = System.getProperty("zhaijubao.baseUrl", "http://203.0.113.10:8080/zhaijubao-api");

    /**
     * UserNameUtils.getNameFromWeb posts a single "hxId" parameter here and reads the reply as a
     * NameHead, using its nickname and head image URL. The result is then cached, so this endpoint
     * is only hit on a cache miss.
     */
    public static String SEARCH_HXID_URL = BASE_URL + "/Server/user/getUserNameAndImgByPhone.ac";

    /**
     * 获取OSS签名
     */
	public static String OSS_SIGN = BASE_URL + "/Server/oss/IGetOSSsign.ac";

    /**
     * 登入接口
     */
	public static String LOGIN = BASE_URL + "/Server/user/login.ac";

    /**
     * 获取验证码接口
     */
	public static String CAPTCHA = BASE_URL + "/Server/user/sendCodeNumByPhone.ac";

    /**
     * 密码找回
     */
	public static String PASSWORD_FIND = BASE_URL + "/Server/user/updatePasswordByPhoneCode.ac";

    /**
     * 获取店铺信息
     */
	public static String SHOP_INFO = BASE_URL + "/Server/user/shopDetail.ac";

    /**
     * 注册接口
     */
	public static String REGIST = BASE_URL + "/Server/user/regist.ac";

    /**
     * 上传头像接口
     */
	public static String HEAD_UPLOAD = BASE_URL;

    /**
     * 获取用户信息接口
     */
	public static String USER_INFO = BASE_URL + "/Server/user/userDetails.ac";

    /**
     * 修改用户信息接口
     */
	public static String USER_INFO_UPDATE = BASE_URL + "/Server/user/saveUserInfo.ac";

    /**
     * 推送ID信息接口
     */
	public static String PUSHID_UPDATE = BASE_URL;

    /**
     * 密码重置
     */
	public static String PASSWORD_RESET = BASE_URL + "/Server/user/updatePasswordByOldPassword.ac";

    /**
     * 获取地址列表
     */
	public static String ADDRESS_LIST =  BASE_URL + "/Server/user/listReceivingAddress.ac";

    /**
     * 增加地址
     */
	public static String ADDRESS_ADD = BASE_URL + "/Server/user/saveReceivingAddress.ac";

    /**
     * 修改地址
     */
	public static String ADDRESS_UPDATE = BASE_URL + "/Server/user/changeReceivingAddress.ac";

    /**
     * 删除地址
     */
	public static String ADDRESS_DEL =  BASE_URL + "/Server/user/deleteReceivingAddress.ac";

    /**
     * 设置默认地址
     */
	public static String ADDRESS_DEFULT =  BASE_URL + "/Server/user/changeDefaultReceivingAddress.ac";

    /**
     * 激活店铺
     */
	public static String ACTIVATE_STORE = BASE_URL + "/Server/store/activationStore.ac";

    /**
     * 保存店铺
     */
	public static String SAVE_STORE = BASE_URL + "/Server/store/saveStoreInfo.ac";

    /**
     * 店铺详情
     */
	public static String SHOP_DETAIL = BASE_URL + "/Server/store/shopDetail.ac";

    /**
     * 收藏店铺
     */
	public static String COLLECT_STORE = BASE_URL + "/Server/store/collectStore.ac";

    /**
     * 创建活动
     */
	public static String  CREATE_ACTIVE = BASE_URL + "/Server/active/createActive.ac";

    /**
     * 获取活动列表
     */
	public static String  LIST_ACTIVE = BASE_URL + "/Server/active/listActive.ac";

    /**
     * 报名参加活动
     */
	public static String  PARTICIPATE_ACTIVITIES = BASE_URL + "/Server/active/participateActivities.ac";

    /**
     * 活动参与人列表
     */
	public static String  LIST_ACTIVE_USER = BASE_URL + "/Server/active/listActiveUser.ac";

    /**
     * 活动详情
     */
	public static String ACTIVE_DETAIL = BASE_URL + "/Server/active/activeDetail.ac";

    /**
     * 获取banner图片列表
     */
	public static String ROTATION_IMAGE = BASE_URL + "/Server/active/rotationImage.ac";

    /**
     * 获取我发布的活动列表
     */
	public static String LISTI_CREATE_ACTIVE = BASE_URL + "/Server/active/listICreateActive.ac";

    /**
     * 获取我参与的活动列表
     */
	public static String LIST_ITAKEPART_ACTIVE = BASE_URL + "/Server/active/listITakePartActive.ac";

    /**
     * 发布商品
     */
	public static String PUBLISH_GOOD = BASE_URL + "/Server/commodity/publishCommodity.ac";

    /**
     * 商品详情
     */
	public static String GOOD_DETIAL = BASE_URL + "/Server/commodity/commodityDetail.ac";

    /**
     * 收藏商品
     */
	public static String COLLECT_GOOD = BASE_URL + "/Server/commodity/collectCommodity.ac";

    /**
     * 店铺商品
     */
	public static String SHOP_GOOD = BASE_URL + "/Server/commodity/listShopCommodity.ac";

    /**
     * 发布文章
     */
	public static String PUBLISH_ARTICLE = BASE_URL + "/Server/article/publishArticle.ac";

    /**
     * 文章列表
     */
	public static String LIST_ARTICLE = BASE_URL + "/Server/article/listArticle.ac";

    /**
     * 针对文章评论，提交评论
     */
	public static String COMMENT_ARTICLE = BASE_URL + "/Server/article/commentArticle.ac";

    /**
     * 针对文章点赞，提交点赞
     */
	public static String LIKE_ARTICLE = BASE_URL + "/Server/article/likeArticle.ac";

    /**
     * 文章详情
     */
	public static String ARTICLE_DETAIL = BASE_URL + "/Server/article/articleDetail.ac";

    /**
     * 我的文章列表
     */
	public static String LIST_MYARTICLE=BASE_URL+"/Server/article/listMyArticle.ac";

    /**
     * 查询版本更新
     */
	public static String APP_UPDATE=BASE_URL+"/Server/user/versionUpdate.ac";

    /**
     * 获取公告列表
     */
	public static String ANNOUN_LIST=BASE_URL+"/Server/announcement/listAnnouncement.ac";

    /**
     * 公告详情
     *
     */
	public static String ANNOUN_INFO=BASE_URL+"/Server/announcement/announcementDetail.ac";

    /**
     * 获取我收藏的店铺列表
     */
	public static String LIST_MYCOLLECT_STORE=BASE_URL+"/Server/store/listMyCollectStore.ac";

    /**
     * 获取我收藏的商品列表
     */
	public static String LIST_MYCOLLECT_COMMODITY=BASE_URL+"/Server/commodity/listMyCollectCommodity.ac";

	/**********************购物车以及订单相关*****************/

    /**
     * 加入购物车
     */
	public static String GOODCAR_ADD=BASE_URL+"/Server/shopping/IJoinShoppingCart.ac";

    /**
     * 购物车列表
     */
	public static String GOODCAR_LIST=BASE_URL+"/Server/shopping/IListShoppingCarts.ac";

    /**
     * 购物车更新
     */
	public static String GOODCAR_EDIT= BASE_URL+"/Server/shopping/IEditShoppingCart.ac";

    /**
     * 删除购物车
     */
	public static String GOODCAR_DEL=BASE_URL+"/Server/shopping/IDelShoppingCart.ac";

    /**
     * 订单详情
     */
	public static String ORDER_DETAIL=BASE_URL+"/Server/order/IFindOrderDetail.ac";

    /**
     * 保存订单，从购物车生成订单
     */
	public static String SAVE_ORDER=BASE_URL+"/Server/order/ISaveOrder.ac";

    /**
     * 取消订单
     */
	public static String CANCEL_ORDER=BASE_URL+"/Server/order/IDelOrder.ac";

    /**
     * 申请退货或者退款
     */
	public static String DEL_ORDER = BASE_URL+"/Server/order/refund.ac";

    /**
     * 删除销售订单
     */
	public static String DEL_SALES_ORDER = BASE_URL+"/Server/order/delSalesOrder.ac";

    /**
     * 订单列表
     */
	public static String LIST_ORDERS = BASE_URL+"/Server/order/IListOrders.ac";

    /**
     * 首页信息
     */
	public static String HOME_INFO = BASE_URL+"/Server/home/homeInfo.ac";

    /**
     * 模糊搜索
     */
	public static String SEARCH_INFO = BASE_URL+"/Server/home/fuzzySearchByKeyword.ac";

    /**
     * 销售订单列表
     */
	public static String LIST_SALE_ORDER = BASE_URL+"/Server/order/listSaleOrder.ac";

    /**
     * 立即发货
     */
	public static String IMMEDIATE_SEND = BASE_URL+"/Server/order/shipments.ac";

    /**
     * 确定收货
     */
	public static String CONFIRM_GET_COMMODITY = BASE_URL+"/Server/order/confirmGetCommodity.ac";

    /**
     * 列出城市地区
     */
	public static String LIST_DISTRICT = BASE_URL+"/Server/home/listDistrict.ac";

    /**
     * 列出所有城市
     */
	public static String LIST_ALLCITY = BASE_URL+"/Server/home/listAllCity.ac";

    /**
     * 列出社区列表
     */
	public static String LIST_XIAO_DISTRICT = BASE_URL+"/Server/home/listCommunity.ac";

    /**
     * 立即购买
     */
	public static String COMMIT_GOOD = BASE_URL+"/Server/order/buyItNow.ac";

    /**
     * 系统消息列表
     */
	public static String LIST_SYSTEM_MESSAGE = BASE_URL+"/Server/JSend/listSystemMessage.ac";

    /**
     * 搜寻轮播图片
     */
	public static String LIST_CAROUSEL_IMG = BASE_URL+"/Server/home/listCarouselImg.ac";

    /**
     * 删除商品
     */
	public static String DEL_GOOD = BASE_URL+"/Server/commodity/delCommodityById.ac";

    /**
     * 修改商品
     */
	public static String MODIFY_GOOD = BASE_URL+"/Server/commodity/editCommodity.ac";

    /**
     * 删除活动
     */
	public static String DEL_ACT = BASE_URL+"/Server/active/delActive.ac";

    /**
     * 删除热文
     */
	public static String DEL_INTEEAST = BASE_URL+"/Server/article/delArticle.ac";

    /**
     * 店铺顶部添加图片
     */
	public static String SETTING_SHOP_TOP = BASE_URL+"/Server/store/addShopImg.ac";

}
