/*
 * Gathers the app's fixed codes and settings in one place: status, type and flag codes compared
 * with server values, permission and result request codes, separators, a date pattern, sort keys
 * and a POI category string. Almost all codes are Strings, so checks must use equals rather than
 * ==. The same text such as "1" means different things in different groups, so a value only has
 * meaning next to the group it is compared with. isRunInBackground is a mutable static flag shared
 * by the whole process, not a constant. parseArray is the only method and keeps no state.
 */
package com.milatec.kubusi.config;

/**
 * 常量，不是可修改配置项
 */
public class Constants {

    /**
     * 审核状态:未提交
     */
    public final static String CHECK_STATUS_UNCOMMITTED = "1";
    /**
     * 审核状态:审核中
     */
    public final static String CHECK_STATUS_UNDER_REVIEW = "2";
    /**
     * 审核状态:审核不通过
     */
    public final static String CHECK_STATUS_FAIL = "0";
    /**
     * 商品审核状态:通过
     */
    public final static String CHECK_STATUS_PASS = "3";
    /**
     * 文件夹类型:身份证正反面
     */
    public final static String FOLDER_HEAD = "1";
    /**
     * 文件夹类型:认证审核
     */
    public final static String FOLDER_CHECK = "2";
    /**
     * 文件夹类型:评价晒单
     */
    public final static String FOLDER_EVALUATE = "3";
    /**
     * 文章标识:隐私条款
     */
    public final static String ARTICLE_FLAG_TREATY = "treaty";
    /**
     * 文章标识:关于我们
     */
    public final static String ARTICLE_FLAG_ABOUT = "about";
    /**
     * 收藏状态:收藏
     */
    public final static String COLLECT_STATUS_COLLECT = "1";
    /**
     * 收藏状态:未收藏
     */
    public final static String COLLECT_STATUS_NO_COLLECTION = "0";
    /**
     * 支付方式:支付宝
     */
    public final static String PAYMENT_TYPE_ALI = "1";
    /**
     * 支付方式:微信
     */
    public final static String PAYMENT_TYPE_WECHAT = "2";
    /**
     * 支付方式:银联
     */
    public final static String PAYMENT_TYPE_UNIONPAY = "3";
    /**
     * 支付方式:余额
     */
    public final static String PAYMENT_TYPE_BALANCE = "3";
    /**
     * 商品类型:普通
     */
    public final static String COMMODITY_TYPE_ORDINARY = "1";
    /**
     * 商品类型:秒杀
     */
    public final static String COMMODITY_TYPE_SECKILL = "2";
    /**
     * 商品类型:拼团
     */
    public final static String COMMODITY_TYPE_GROUP = "3";
    /**
     * 优惠券状态:可用
     */
    public final static String COUPON_STATUS_USABLE = "1";
    /**
     * 优惠券状态:已使用
     */
    public final static String COUPON_STATUS_USED = "2";
    /**
     * 优惠券状态:已过期
     */
    public final static String COUPON_STATUS_OVERDUE = "3";
    /**
     * 默认的商品属性,用的标识位
     */
    public final static String DEFAULT_COMMODITY_SPECIFICATION = "0";
    /**
     * 默认的分隔符
     */
    public final static String SEPARATOR_DEFAULT = ",";
    /**
     * 商品属性Id的分隔符
     */
    public final static String SEPARATOR_COMMODITY_ATTR_ID = "|";
    /**
     * 默认的和
     */
    public final static String DEFAULT_SUM = "0.00";
    /**
     * 默认的数
     */
    public final static String DEFAULT_SUMBER = "0";
    /**
     * 账号状态:正常
     */
    public final static String USER_STATUS_NORMAL = "1";
    /**
     * 默认环信密码
     */
    public final static String DEFAULT_EASE_PASSWORD = "123456";
    /**
     * 选择完地理位置返回值object的key
     */
    public final static String LOCATION_RESULT = "locationResult";
    /**
     * 跳转页面传递值类型object的key
     */
    public final static String MESSAGE = "message";
    /**
     * 拼团商品在售状态:开团
     */
    public final static String GROUP_COMMODITY_STATUS_OPEN_GROUP = "1";
    /**
     * 拼团商品在售状态:参团
     */
    public final static String GROUP_COMMODITY_STATUS_JOIN_GROUP = "2";
    /**
     * 拼团商品在售状态:售罄
     */
    public final static String GROUP_COMMODITY_STATUS_SELL_OUT = "3";
    /**
     * 参团状态:参团
     */
    public final static String JOIN_GROUP_STATUS_JOIN = "1";
    /**
     * 拼团商品是否是待支付点击
     */
    public final static String GROUP_COMMODITY_IS_ELSE_PAYMENT = "1";
    /**
     * 拼团订单类型:全部
     */
    public final static String GROUP_ORDER_STATUS_ALL = "-1";
    /**
     * 拼团订单类型:拼团中
     */
    public final static String GROUP_ORDER_STATUS_UNDERWAY = "1";
    /**
     * 拼团订单类型:成功
     */
    public final static String GROUP_ORDER_STATUS_SUCCEED = "2";
    /**
     * 拼团订单类型:失败
     */
    public final static String GROUP_ORDER_STATUS_FAILS = "3";
    /**
     * 订单类型:全部
     */
    public final static String ORDER_STATUS_ALL = "-1";
    /**
     * 订单类型:待支付
     */
    public final static String ORDER_STATUS_AWAIT_PAYMENT = "1";
    /**
     * 订单类型:待发货
     */
    public final static String ORDER_STATUS_AWAIT_SHIPMENTS = "2";
    /**
     * 订单类型:待发货
     */
    public final static String ORDER_STATUS_AWAIT_SHIPMENTS_TWO = "3";
    /**
     * 订单类型:待收货
     */
    public final static String ORDER_STATUS_AWAIT_RECEIVING = "4";
    /**
     * 订单类型:成交
     */
    public final static String ORDER_STATUS_SUCCEED = "5";
    /**
     * 订单类型:销售订单
     */
    public final static String ORDER_STATUS_SALE = "7";
    /**
     * 订单类型:已取消
     */
    public final static String ORDER_STATUS_CANCEL = "11";
    /**
     * 退货状态:退货中
     */
    public final static String REFUND_STATUS_IN = "1";
    /**
     * 退货状态:退货完成
     */
    public final static String REFUND_STATUS_FINISH = "2";
    /**
     * 退货状态:拒绝
     */
    public final static String REFUND_STATUS_REFUSE = "3";
    /**
     * 退货状态:退货取消
     */
    public final static String REFUND_STATUS_CANCEL = "4";
    /**
     * 订单评价状态:否
     */
    public final static String ORDER_COMMODITY_EVALUATE_STATUS_NO = "0";
    /**
     * 订单评价状态:是
     */
    public final static String ORDER_COMMODITY_EVALUATE_STATUS_YES = "1";
    /**
     * 消息状态:未读
     */
    public final static String MESSAGE_STATUS_NO_READ = "0";
    /**
     * 消息状态:已读
     */
    public final static String MESSAGE_STATUS_READ = "1";
    /**
     * 支付错误信息:余额不足
     */
    public final static String PAYMENT_ERROR_NOT_SUFFICIENT_FUNDS = "1001";
    /**
     * 支付错误信息:未设置支付密码
     */
    public final static String PAYMENT_ERROR_NO_SET_PAYMENT_PASSWORD = "1010";
    /**
     * 支付错误信息:其余
     */
    public final static String PAYMENT_ERROR_ELSE = "1100";
    /**
     * 支付设置状态:已设置
     */
    public final static String PAYMENT_SETTINGS_STATUS_SETTING = "1";
    /**
     * 支付设置状态:未设置
     */
    public final static String PAYMENT_SETTINGS_STATUS_NO_SETTING = "0";
    /**
     * 账户绑定状态:已绑定
     */
    public final static String THIRDPARTY_ACCOUNT_STATUS_BIND = "1";
    /**
     * 唯一识别码:登录
     */
    public final static String UNIQUE_CODE_LOGIN = "login";
    /**
     * 唯一识别码:注册设置手机号
     */
    public final static String UNIQUE_CODE_SET_PHONE = "register";
    /**
     * 唯一识别码:修改绑定手机号
     */
    public final static String UNIQUE_CODE_MODIFY_MOBILE = "modify_mobile";
    /**
     * 唯一识别码:注册
     */
    public final static String UNIQUE_CODE_REGISTER = "register";
    /**
     * 唯一识别码:设置支付密码
     */
    public final static String UNIQUE_CODE_SET_PAYMENT_PASSWORD = "set_pay_pass";
    /**
     * 唯一识别码:找回密码
     */
    public final static String UNIQUE_CODE_FIND_PASS = "find_pass";
    /**
     * 性别:先生
     */
    public final static String SEX_TYPE_SIR = "1";
    /**
     * 性别:女士
     */
    public final static String SEX_TYPE_MS = "2";
    /**
     * 属性点击标识:加
     */
    public final static String ADDITION_CART_TYPE_ADD = "1";
    /**
     * 属性点击标识:减
     */
    public final static String ADDITION_CART_TYPE_REDUCE = "0";
    /**
     * 购物车活动类型:默认
     */
    public final static String CART_ACTIVITY_TYPE_DEFAULT = "0";
    /**
     * 购物车活动类型:秒杀
     */
    public final static String CART_ACTIVITY_TYPE_SECKILL = "1";
    /**
     * 地址状态:默认
     */
    public final static String ADDRESS_STATUS_DEFAULT = "1";
    /**
     * 地址状态:普通
     */
    public final static String ADDRESS_STATUS_GENERAL = "0";
    /**
     * 默认地址状态:是
     */
    public final static String ADDRESS_DEFAULT_STATUS_YES = "1";
    /**
     * 默认地址状态:否
     */
    public final static String ADDRESS_DEFAULT_STATUS_NO = "0";
    /**
     * 领取优惠券状态:可领取
     */
    public final static String RECEIVE_STATUS_CAN_RECEIVE = "1";
    /**
     * 领取优惠券状态:不可领取
     */
    public final static String RECEIVE_STATUS_CANNOT_RECEIVE = "0";

    /**
     * 秒杀场次状态:已开抢
     */
    public final static String SECKILL_SCREENING_STATUS_ALREADY_START = "1";
    /**
     * 秒杀场次状态:进行中
     */
    public final static String SECKILL_SCREENING_STATUS_UNDERWAY = "2";
    /**
     * 秒杀场次状态:未开始
     */
    public final static String SECKILL_SCREENING_STATUS_NOT_STARTED = "3";
    /**
     * 秒杀商品状态:可抢
     */
    public final static String SECKILL_COMMODITY_STATUS_CAN_ROB = "1";
    /**
     * 秒杀商品状态:抢空
     */
    public final static String SECKILL_COMMODITY_STATUS_ROB_EMPTY = "2";
    /**
     * 秒杀商品状态:已结束
     */
    public final static String SECKILL_COMMODITY_STATUS_END = "3";
    /**
     * 秒杀商品状态:未开始
     */
    public final static String SECKILL_COMMODITY_STATUS_NOT_STARTED = "4";
    /**
     * title上显示的商品
     */
    public final static String SEARCH_TYPE_COMMODITY = "1";
    /**
     * title上显示的店铺
     */
    public final static String SEARCH_TYPE_SHOP = "2";
    /**
     * 默认的日期格式
     */
    public final static String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";
    /**
     * 是否在后台
     */
    public static boolean isRunInBackground = false;
    /**
     * 点击发现进入搜索商品默认排序
     */
    public final static String SORT_SYNTHESIZE = "1";
    /**
     * 点击发现进入搜索商品默认排序  销量降
     */
    public final static String SORT_SALE = "2";
    /**
     * 点击发现进入搜索商品默认排序 价格升
     */
    public final static String SORT_PRICE_UP = "3";
    /**
     * 点击发现进入搜索商品默认排序 价格降
     */
    public final static String SORT_PRICE_DOWN = "4";
    /**
     * 检测银行卡,开始的index
     */
    public final static int START_CHECK_BANK_CART_CODE_INDEX = 13;
    /***
     *获取位置权限
     */
    public static final int AMAP_LOCATION = 304;
    /**
     * 权限:写SD卡
     */
    public final static int PERMISSIONS_WRITE_EXTERNAL_STORAGE = 288;
    /**
     * 权限:电话通话权限
     */
    public final static int PERMISSIONS_CALL_PHONE = 272;
    /**
     * 权限:录音权限
     */
    public final static int PERMISSIONS_RECORD = 320;
    /**
     * 选择图片页面回调
     */
    public final static int RESULT_CODE_IMAGE = 336;
    /**
     * 默认最多几张图
     */
    public final static int DEFAULT_MAX_IMAGE_NUMBER = 4;

    /**
     * banner轮播时间
     */
    public static final int BANNER_TURNING_TIME = 5000;
    /**
     * POI搜索类型,用"|"分隔
     */
    public static final String POI_CTGR = "200000|990000|190000|170000|160000|150000|140000|130000|120000|110000|100000|090000|080000|070000|060000|050000|020000|010000";

    /**
     * 字符串转成数组toString类型
     */
    public static String[] parseArray(String s) {
        // Turns an array-like string into a String array in three steps: the first replaceAll
        // strips each [ ... ] pair but keeps its contents, the second strips the double quotes
        // around each quoted run, and split breaks the rest on commas. Example: ["a","b"] becomes
        // "a","b", then a,b, then {"a", "b"}. Spaces are not trimmed, so ["a", "b"] gives " b" as
        // the second element. A comma inside quotes still splits, an empty string gives a
        // one-element array holding "", trailing empty pieces are dropped by split, and a null
        // argument throws NullPointerException.
        return s.replaceAll("\\[([^\\]]*)\\]", "$1").replaceAll("\"([^\"]*)\"", "$1").split(",");
    }
    /**
     * Item-type tags are ints, unlike the String codes above, so they can be compared with == or
     * used in a switch.
     */
    public static final int ITEM_TYPE_COMMODITY = 1;
    /**
     * The two tags hold different values, which is what lets code tell the item kinds apart; any
     * new tag added here needs a value not already taken.
     */
    public static final int ITEM_TYPE_SHOP = 16;
}
