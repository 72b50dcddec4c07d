/*
 * Holds the server endpoint strings. Names ending in _URL are absolute, built by prefixing
 * BASE_URL. Names ending in _PATH are host-relative paths, meant to be resolved against a base
 * URL. Every value selects the server action through the query parameters c and a, so each already
 * contains "?" and HttpClient.postForm can append "&version=" directly.
 */
package com.zenvilia.face.net;

public class ApiUrls {

    /**
     * A leading "/" means resolving against a base URL keeps only its scheme and host and drops
     * any path it has.
     */
    public static final String PRODUCT_STOCK_PATH = "/user.php?c=deviceapp&a=getProductStock";
    public static final String APP_INDEX_PATH = "/user.php?c=deviceapp&a=appIndex";
    public static final String MEMBER_INFO_PATH = "/user.php?c=deviceapp&a=memberInfo";           //获取会员信息
    public static final String BLACKLIST_MEMBER_PATH = "/user.php?c=deviceapp&a=blacklist_member";  //人脸黑名单
    /**
     * Has no trailing slash, so the paths below join with their own leading "/". Retrofit accepts
     * it as a base URL because it has no path segments.
     */
    public static final String BASE_URL = "https://mall.example";


    /**
     * Built from constants, so each _URL is a compile-time constant inlined into callers; after
     * changing BASE_URL, callers must be recompiled to see it. The _PATH values do not depend on
     * it.
     */
    public static final String LOGIN_URL = BASE_URL + "/user.php?c=deviceapp&a=login";//登录接口
    public static final String DEVICE_LIST_URL = BASE_URL + "/user.php?c=deviceapp&a=deviceList";//设备列表
    public static final String GOODS_FOR_DEVICE_LIST_URL = BASE_URL + "/user.php?c=deviceapp&a=goodsForDeviceList";//产品列表
    public static final String DEVICE_BIND_GOODS_URL = BASE_URL + "/user.php?c=deviceapp&a=deviceBindGoods";//绑定商品
    public static final String DEVICE_RELEASE_GOODS_URL = BASE_URL + "/user.php?c=deviceapp&a=deviceReleaseGoods";//解绑商品
    public static final String EDIT_PRODUCT_PRICE_URL = BASE_URL + "/user.php?c=deviceapp&a=editProducPrice";//修改商品售价
    public static final String EDIT_PRODUCT_STOCK_URL = BASE_URL + "/user.php?c=deviceapp&a=editProducStok";//修改库存
    public static final String ORDER_LIST_URL = BASE_URL + "/user.php?c=deviceapp&a=getOrderlist";//订单列表
    public static final String ORDER_DETAIL_URL = BASE_URL + "/user.php?c=deviceapp&a=getOrderDetail";//订单详情
    public static final String USER_INFO_URL = BASE_URL + "/user.php?c=deviceapp&a=getUserInfo";//账户信息
    public static final String INOUT_LIST_URL = BASE_URL + "/user.php?c=deviceapp&a=getInoutList";//明细列表
    public static final String SETTING_WITHDRAWAL_URL = BASE_URL + "/user.php?c=deviceapp&a=settingwithdrawal";//提现设置
    public static final String BANK_INFO_URL = BASE_URL + "/user.php?c=deviceapp&a=getBankInfo";//获取提现银行信息
    public static final String APPLY_WITHDRAWAL_URL = BASE_URL + "/user.php?c=deviceapp&a=applywithdrawal";//申请提现
    public static final String WITHDRAWAL_LIST_URL = BASE_URL + "/user.php?c=deviceapp&a=getWithdrawal";//提现记录
    public static final String MATCHING_HAIBIANLI_GOODS_URL = BASE_URL + "/user.php?c=deviceapp&a=matchingHaibianliGoods";
    public static final String SEARCH_HAIBIANLI_GOODS_URL = BASE_URL + "/user.php?c=deviceapp&a=searchHaibianliGoods";//查询商品编码相关信息
    public static final String GOODS_FOR_DEVICE_LIST_BIND_URL = BASE_URL + "/user.php?c=deviceapp&a=goodsForDeviceListBind";//已绑设备列表
    public static final String WARN_STOCK_LIST_URL = BASE_URL + "/user.php?c=deviceapp&a=warn_stock_list";//预警库存商品列表
    public static final String REPORT_FORM_SALE_SUM_URL = BASE_URL + "/user.php?c=deviceapp&a=reportFormSaleSum";//报表
    public static final String PRODUCT_SALE_POSITION_LIST_URL = BASE_URL + "/user.php?c=deviceapp&a=productSalePostionList";//商品销售排行列表
    public static final String DEVICE_SALE_POSITION_LIST_URL = BASE_URL + "/user.php?c=deviceapp&a=deviceSalePostionList";//设备销售排行列表
    /**
     * Relative like the first four, so pass these together with a base URL.
     */
    public static final String IPAD_INFO_PATH = "/user.php?c=deviceapp&a=getIpadInfo";
    public static final String  BIND_CONTAINER_IPAD_PATH= "/user.php?c=deviceapp&a=bindContainerIpad";
    public static final String GOODS_FOR_DEVICE_LIST_UNBIND_PATH ="/user.php?c=deviceapp&a=goodsForDeviceListUnBind";   //未绑设备列表
}
