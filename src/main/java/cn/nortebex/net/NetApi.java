/*
 * Collects the server addresses the app calls as string constants, each built by appending a path
 * to one of two hosts. Native API paths under URL sit on HOST_URL, which depends on a saved
 * setting, while H5 page addresses sit on a fixed host. Because HOST_URL comes from a method call,
 * it is evaluated once when the interface is first initialized. Every URL constant built from it
 * is fixed from then on, so a later change to the setting takes effect only in a new process.
 */
package cn.nortebex.net;

/**
 * Members are implicitly public static final, so code reads them as NetApi.URL.LOGIN and the like
 * without any instance.
 */
public interface NetApi {

    /**
     * Resolved through ApiFactory.getHttpAddress. An empty setting or "release" gives the release
     * host, and a setting that is itself an http or https address is used unchanged. Any other
     * value, such as "test", gives the test host.
     */
    String HOST_URL = ApiFactory.getHttpAddress();

    /**
     * A literal, so H5 addresses ignore the saved setting and compile to constants; some, such as
     * REGISTER, append a query string straight to this host instead of a path.
     */
    String H5_HOST_URL = "https://cms.shopfront.example";

    /**
     * H5固定地址
     */
    interface H5 {
        /**
         * 商品详情
         */
        String DETAIL = H5_HOST_URL + "/Goods/detail";
        /**
         * 获取积分等级说明
         */
        String SHOP_LEVEL = H5_HOST_URL + "/Member/shopLevel";
        /**
         * 获取我的资产
         */
        String MY_ASSET = H5_HOST_URL + "/Member/myAsset";
        /**
         * 获取常见问题
         */
        String FAQ = H5_HOST_URL + "/Index/index/type/faq.html";
        /**
         * 升级制度
         */
        String UPDATE_ABOUT = H5_HOST_URL + "?client=3&type=reward_system";
        /**
         * 购物单
         */
        String ORDER_LIST = H5_HOST_URL + "/Order/orderList";

        /**
         * 注册协议
         */
        String REGISTER = H5_HOST_URL + "?client=3&type=registration_agreement";

        /**
         * 结算
         */
        String CHECK_OUT = H5_HOST_URL + "/Order/checkOut";
    }

    /**
     * 基础地址
     */
    interface URL {
        //===============================***用户模块***================================
        // 用户首页
        String INDEX = HOST_URL + "/Index/index";
        // 登录
        String LOGIN = HOST_URL + "/Index/login";
        // 注册
        String REGISTER = HOST_URL + "/Index/register";
        // 获取注册短信
        String SEND_REGISTER_CODE = HOST_URL + "/Sms/sendRegisterCode";
        // 获取找回密码短信
        String SEND_FIND_PWD_CODE = HOST_URL + "/Sms/sendFindPwdCode";
        // 验证找回密码验证码
        String VALID_FIND_PWD_CODE = HOST_URL + "/Index/validFindPwdCode";
        // 重设密码
        String RESET_PASSWORD = HOST_URL + "/Index/resetPassword";
        // 分类列表
        String CATEGORY_LIST = HOST_URL + "/Goods/getCategoryList";
        // 收货地址
        String GET_ADDRESS_LIST = HOST_URL + "/Member/getAddressList";
        // 添加新的收货地址
        String ADD_ADDRESS = HOST_URL + "/Member/addAddress";
        // 编辑收货地址
        String EDIT_ADDRESS = HOST_URL + "/Member/editAddress";
        // 登出
        String LOGOUT = HOST_URL + "/Member/logout";
        // 删除收货地址
        String DELETE_ADDRESS = HOST_URL + "/Member/deleteAddress";
        // 设置默认收货地址
        String SET_DEFAULT_ADDRESS = HOST_URL + "/Member/setDefaultAddress";
        //我的银行卡接口
        String GET_BANK_ALL_STATUS = HOST_URL + "/Bank/getAllStatus";
        //银行卡信息
        String BANK_CARD_INFO = HOST_URL + "/Bank/bankCardInfo";
        // 设置事务密码
        String SET_BUSINESS_PWD = HOST_URL + "/Member/setBusinessPassword";
        // 上传
        String UPLOAD = HOST_URL + "/Upload/upload";

        //验证身份证
        String VALID_ID_NO = HOST_URL + "/Member/validateIdentity";
        //发送绑定银行卡
        String SEND_BIND_BANK_CARD = HOST_URL + "/Bank/sendBindBankCard";
        //获取银行列表
        String GET_BANK_LIST = HOST_URL + "/Bank/getBankList";
        //绑定银行卡1
        String BIND_BANK_CARD_1 = HOST_URL + "/Bank/bindBankCardStep1";
        //绑定银行卡2
        String BIND_BANK_CARD_2 = HOST_URL + "/Bank/bindBankCardStep2";
        //解绑卡
        String UNBIND_CARD = HOST_URL + "/Bank/unbindCard";

        //===============================***卖场模块***================================
        // 商品列表
        String GET_GOODS_LIST = HOST_URL + "/Goods/getGoodsList";
        //购物车
        String CAR_LIST = HOST_URL + "/Cart/cartList";
        //修改购物车里的商品数量
        String MODIFY_GOODS_NUMBER = HOST_URL + "/Cart/modifyGoodsNumber";
        //删除购物车里的商品
        String DEL_CAR_GOODS = HOST_URL + "/Cart/delCartGoods";

        //版本更新
        String VERSION_CHECK = HOST_URL + "/v2/Common/version";
        // 申请退货退款
        String APPLY_REFUND_GOODS = HOST_URL + "/Order/applyRefundGoods";

        //获取收藏列表
        String GET_FAV_LIST = HOST_URL + "/Member/getFavList";
        //删除收藏
        String DEL_FAV = HOST_URL + "/Member/delete";

        //提交支付方式
        String PAY = HOST_URL + "/Pay/pay";

        //获取订单详情
        String DETAIL = HOST_URL + "/Order/orderDetail";
        //获取广告
        String GET_AD = HOST_URL + "/Tool/getAdByPosition";

        //测试支付功能
        String TEST_PAY = HOST_URL + "/Pay/TestWxPaySuccess";
    }

}
