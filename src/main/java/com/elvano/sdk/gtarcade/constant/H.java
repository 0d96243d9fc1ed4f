/*
 * Collects the absolute endpoint URLs the SDK sends its requests to, as public string constants.
 * Most are a path appended to one of three versioned bases (v4, v5, v6) on the same host, and the
 * rest are full URLs on other hosts. Every field is a static final String built only from
 * literals, so it is a compile-time constant that Java copies into each class that reads it.
 * Editing a value here therefore takes effect only after those callers are recompiled.
 */
package com.elvano.sdk.gtarcade.constant;

/**
 * Holds only constants, so nothing here keeps state or has to be called in any order.
 */
public final class H {

    /**
     * None of the URLs in this class are built from this value, so changing it leaves every
     * endpoint unchanged.
     */
    public static final String IS_QA = "";
    /**
     * Holds the same base as HTTPS, but every v4 endpoint below is concatenated from HTTPS, so
     * editing this value moves no endpoint.
     */
    private static final String HTTP = "https://sdk.gameportal.example/sdk/v4/";
    /**
     * Base for the v4 endpoints; CHECK_VERSION and CHECK_CODE both append checkCode to it, so they
     * resolve to one identical URL.
     */
    private static final String HTTPS = "https://sdk.gameportal.example/sdk/v4/";
    /**
     * Only CHECK_BIND and COMMIT_DATE append to this base, giving for example .../sdk/v5/chkBind.
     */
    private static final String HTTPS_V5 = "https://sdk.gameportal.example/sdk/v5/";
    /**
     * Several paths exist under both v4 and v6, so choosing the constant chooses the API version:
     * LOGIN resolves to .../sdk/v4/login while LOGIN_NEW resolves to .../sdk/v6/login, and the
     * same pairing holds for tLogin, verify and otherAuth.
     */
    private static final String HTTPS_V6 = "https://sdk.gameportal.example/sdk/v6/";
    /**
     * 初始化接口
     */
    public static final String INIT = HTTPS + "config";
    /**
     * 注册接口
     */
    public static final String REGISTER = HTTPS_V6 + "register";
    /**
     * 游客登录
     */
    public static final String GUEST_LOGIN = HTTPS + "tLogin";
    /**
     * 用户登录
     */
    public static final String LOGIN = HTTPS + "login";
    /**
     * 游客切换账号
     */
    public static final String GUEST_UPDATE = HTTPS + "changeAccount";
    /**
     * 校验昵称
     */
    public static final String VERIFY = HTTPS + "verify";
    /**
     * 校验（v6）
     */
    public static final String VERIFY_NEW = HTTPS_V6 + "verify";
    /**
     * 绑定手机号
     */
    public static final String BIND = HTTPS + "bindMobile";
    /**
     * 绑定邮箱 验证码
     */
    public static final String BIND_EMAIL = HTTPS + "bind";
    /**
     * 校验Apk版本更新
     */
    public static final String CHECK_VERSION = HTTPS + "checkCode";
    /**
     * 获取国家列表
     */
    public static final String GET_COUNTRY = HTTPS + "getCountry";
    /**
     * 游客升级接口
     */
    public static final String OAUTH_UPGRADE = HTTPS + "otherAccountUpgrade";
    /**
     * 查询绑定email
     */
    public static final String BIND_CHECK_EMAIL = HTTPS + "checkEmailBinds";
    /**
     * 查询工作室邮箱情况
     */
    public static final String CHECK_ACCOUNT = HTTPS + "checkAccount";
    /**
     * 获取手机绑定的用户
     */
    public static final String GET_MOBILE_USER = HTTPS + "getMobileUser";
    /**
     * 校验绑定 验证码
     */
    public static final String CHECK_CODE = HTTPS + "checkCode";
    /**
     * 绑定发送验证码
     */
    public static final String BIND_SEND_CODE = HTTPS + "send";
    /**
     * 获取所有用户类型
     */
    public static final String GET_ALL_USER_TYPE = HTTPS + "getAllUserType";
    /**
     * 游客登录（v6）
     */
    public static final String GUEST_LOGIN_NEW = HTTPS_V6 + "tLogin";
    /**
     * 登录
     */
    public static final String LOGIN_NEW = HTTPS_V6 + "login";
    /**
     * 获取第三方登录用户
     */
    public static final String OTHER_AUTH_NEW = HTTPS_V6 + "otherAuth";
    /**
     * 检测是否存在用户未激活情况
     */
    public static final String CHECK_ACTIVATION_STATE = HTTPS_V6 + "checkActivation";
    /**
     * 使用激活码
     */
    public static final String USER_ACTIVATION_CODE_CONFIRM = HTTPS_V6 + "useActivationCode";


    /**
     * Both device endpoints sit on the v6 base and have no doc comment; this one resolves to
     * .../sdk/v6/deviceLogin and the next to .../sdk/v6/deviceGuest.
     */
    public static final String GUEST_ACCOUNT_DEVICE_ID_LOGIN = HTTPS_V6 + "deviceLogin";
    public static final String GUEST_ACCOUNT_BIND_DEVICE_ID = HTTPS_V6 + "deviceGuest";
    /**
     * 获取第三方用户
     */
    public static final String OTHER_AUTH = HTTPS + "otherAuth";
    /**
     * 退出登录
     */
    public static final String LOGOUT = HTTPS + "logout";
    /**
     * 发送验证码
     */
    public static final String SEND_CODE = HTTPS + "sendCode";
    /**
     * 忘记密码
     */
    public static final String FORGOT_PASSWORD = "https://profile.gameportal.example/api/password/retrieve";
    /**
     * 检测是否绑定手机
     */
    public static final String CHECK_BIND = HTTPS_V5 + "chkBind";

    /**
     * 设定生日
     */
    public static final String COMMIT_DATE = HTTPS_V5 + "setBirthday";
    /**
     * 高危用户黑白名单
     */
    public static final String PAY_RESTRICT_CONFIG = "https://fcm.gameportal.example/user/getNotice";
    /**
     * 高危用户支付数值检测
     */
    public static final String PAY_DETECTION = "https://fcm.gameportal.example/user/checkPayAmount";

    /**
     * 上传异常日志接口
     */
    public static final String TIMEOUT_SEND = "https://sdk.gameportal.example/api/monitor/failedreport";

    /**
     * 显示验证码
     */
    public static final String SHOW_CAPTCHA = HTTPS + "showCaptcha";
    /**
     * 刷新验证码
     */
    public static final String REFRESH_CAPTCHA = HTTPS + "refreshCaptcha";

    /**
     * 日本环境（VNPAY+MPAY）限制
     */
    public static final String JA_PAY_CONFINE = "https://fcm.gameportal.example/";
    /**
     * mpay
     */
    public static final String WEB_MPAY = "https://pay.gameportal.example/mpay/sdk/index";
    /**
     * vnPay
     */
    public static final String WEB_VNPAY = "https://pay.gameportal.example/vnpay/sdk/index";

}
