/*
 * Holds the request addresses used for networking, as public static strings that callers read
 * directly. A few are full URLs, built when the class loads by joining a host field with a path.
 * The rest are bare paths that begin with a slash and carry no host, so whoever sends the request
 * has to join them with a base. The fields are not final, so a host can be reassigned at runtime.
 * Every joined value, though, keeps the host it had when the class was initialised. Static
 * initialisers run from top to bottom, so a derived field must be declared after the fields it
 * joins.
 */
package com.calbelio.health.healthplatform.net;

/**
 * 请求url地址类
 */
public class UrlConstants {
    /**
     * 接口更改对象
     */

    public static String SERVER_IP5 = "http://wxcs.stepapp.example/jianbuxing";
    /**
     * Unlike the other hosts, this one is a private-network address with an explicit port. No
     * initialiser in this class joins it with anything, so it only matters where a caller reads it
     * directly.
     */
    public static String SERVER_IP3 = "http://192.168.1.176:8080";//转发
    /**
     * Base host for SERVER_URL, ACTIVATION_STATUS_URL, ACTIVATION_URL, GET_INDEX_URL and
     * EVA_EVALUATE_DO_URL. Reassigning it after the class loads changes none of them, because each
     * was joined once during static initialisation.
     */
    public static String SERVER_IP1 = "http://jbx.stepapp.example";//转发
    /**
     * Joined into LOGIN_OLD_URL, MOBILE_NO_URL, MY_POLICY_URL, MY_ORDER_URL, CLAIM_DETAIL_URL and
     * ORDER_LIST_URL when the class loads. For example, MY_POLICY_URL becomes this host followed
     * by /personalCenter/myPolicy, and it stays that way even if this field is later set to
     * HR_NET.
     */
    public static String SERVER_IP4 = "http://hr.stepapp.example";//转发

    /**
     * JBX_NET and HR_NET are on a second domain. HR and JBX hold the same strings as SERVER_IP4
     * and SERVER_IP1. None of these six hosts is used by any initialiser here, so they only matter
     * where a caller reads them.
     */
    public static String JBX_NET = "http://jbx.stepapp-alt.example";
    public static String HR_NET = "http://hr.stepapp-alt.example";
    public static String HR = "http://hr.stepapp.example";
    public static String JBX = "http://jbx.stepapp.example";
    public static String T_HR = "http://thr.stepapp.example";
    public static String T_JBX = "http://tjbx.stepapp.example";

    /**
     * Project segment placed between the host and the trailing slash in SERVER_URL. It must stay
     * declared before SERVER_URL, because Java rejects a forward reference by simple name inside a
     * static initialiser.
     */
    public static String SERVER_PROJECT = "JianBuXing";
    /**
     * Evaluated once, giving SERVER_IP1 followed by /JianBuXing/ with a trailing slash. Appending
     * a slash-led path such as LOGIN_URL directly would produce
     * JianBuXing//client/doLoginAndRegister24, with a double slash.
     */
    public static String SERVER_URL = SERVER_IP1 + "/" + SERVER_PROJECT + "/";



    /**
     * 登录接口
     */


    public static String LOGIN_OLD_URL = SERVER_IP4 + "/client/doLoginAndRegister";//注册 登录

    /**
     * Bare-path counterpart of LOGIN_OLD_URL. It carries no host, so it goes to whatever base the
     * caller joins it with, while LOGIN_OLD_URL is always tied to SERVER_IP4.
     */
    public static String LOGIN_URL =  "/client/doLoginAndRegister24";//注册 登录
    public static String PHONE_CODE_URL =  "/client/getMobileValidWord";
    /**
     * Absolute, fixed to SERVER_IP4 when the class loads. MOBILE_NO_NEW_URL below is a bare path
     * and also differs in its last segment, validMobileNo21, so swapping one for the other changes
     * both the host handling and the endpoint.
     */
    public static String MOBILE_NO_URL = SERVER_IP4 + "/staffClient/validMobileNo";

    public static String MOBILE_NO_NEW_URL =  "/staffClient/validMobileNo21";

    public static String ADD_PUSH = "/push/addPush";//阿里云推 设备对象id push



    /**
     * 完善个人信息
     */

    public static String CERTINFICATION_ID_URL =  "/staffClient/authentication";
    public static String RECOMMEND_SET_INIT =  "/staffClient/recommendSetInit";
    public static String SUBMIT_ORDER =  "/staffClient/submitOrder";
    public static String AUTHENTICATION_INIT_URL =  "/staffClient/authenticationInit";
    public static String CERTIFICATE_TYLE_LIST_URL =  "/staffClient/certificateTypeList";

    //方案定制
    public static String DEFAULT_SET_INIT =  "/staffClient/defaultSetInit";
    public static String SUBMIT_DEFAULT_ORDER =  "/staffClient/submitDefaultOrder";


    /**
     * 个人中心
     */
    public static String MY_POLICY_URL = SERVER_IP4 + "/personalCenter/myPolicy";

    /**
     * Hostless replacement for MY_POLICY_URL. It lives under teamInsuranceOrder instead of
     * personalCenter, so switching between the two changes both the controller and how the host is
     * supplied.
     */
    public static String MY_POLICY_NEW_URL =  "/teamInsuranceOrder/myPolicyNew";

    public static String SHOW_INSU_COM_TEL =  "/personalCenter/showInsuComTel";
    public static String MY_CLAIM_URL =  "/personalCenter/myClaim";
    /**
     * One of the few personal-centre entries with SERVER_IP4 already joined in. MY_ORDER_NEW_URL
     * further down is a bare path under the same controller.
     */
    public static String MY_ORDER_URL =SERVER_IP4 +  "/personalCenter/myOrder";
    public static String MY_PURSE_URL =  "/personalCenter/myPurse";
    public static String POLICY_DETAIL_URL =  "/personalCenter/policyDetail";
    public static String APPLY_CLAIM_URL =  "/personalCenter/applyClaim";
    public static String CANCEL_CLAIM_URL =  "/personalCenter/cancelClaim";
    /**
     * Absolute like MY_POLICY_URL, while the neighbouring APPLY_CLAIM_URL and CANCEL_CLAIM_URL are
     * bare paths. Code that joins a base onto every claim entry would therefore put two hosts in
     * front of this one.
     */
    public static String CLAIM_DETAIL_URL = SERVER_IP4 + "/personalCenter/claimDetail";

    /**
     * Absolute, but ORDER_DETAIL_URL and CANCEL_DETAIL_URL right after it are bare.
     * CANCEL_DETAIL_URL targets cancelOrder.
     */
    public static String ORDER_LIST_URL = SERVER_IP4 + "/personalCenter/orderList";
    public static String ORDER_DETAIL_URL = "/personalCenter/orderDetail";
    public static String CANCEL_DETAIL_URL =  "/personalCenter/cancelOrder";
    public static String PER_CENTER_INIT_URL = "/personalCenter/personalCenterInit";
    public static String PER_CENTER_IUPDATE_URL = "/personalCenter/updatePersonalInfo";
    public static String MY_MES_URL =  "/personalCenter/myMessage";
    public static String MY_UPDATE__MES_URL =  "/personalCenter/updateMessageStatus";
    /**
     * Grouped with the personal-centre entries, but its path is under the /user controller, unlike
     * its neighbours.
     */
    public static String MY_UPDATE__HEAD_URL = "/user/updateFile";
    public static String MY_UPDATE__NICKNAME_URL =  "/personalCenter/updateNickName";
    public static String MY_UPDATE__FEEDBACK_URL =  "/personalCenter/userFeedback1";
    public static String MY_UPDATE__LOGOUT_URL =  "/client/logout";


    /**
     * These paths share the /step/user prefix with USER_URL and the user ranking paths declared
     * further down.
     */
    public static String COMPANY_NEW_URL = "/step/user/companyNew";
    public static String DEPARTMENT_NEW_URL =  "/step/user/departmentNew";

    public static String USER_NEW_URL =  "/step/userNew";

    public static String FIND_USER_FORM_URL =  "/user/findUserForm";
    public static String UPDATE_USER_SIGNATURE_URL =  "/user/updateUserSignature";
    public static String UPDATE_USER_SEX_URL =  "/user/updateUserSex";
    public static String UPDATE_USER_BIRTHDAY_URL =  "/user/updateUserBirthday";
    public static String UPDATE_USER_HEIGHT_URL =  "/user/updateUserHeight";
    public static String UPDATE_USER_WEIGHT_URL =  "/user/updateUserWeight";
    public static String HISTORICAL_DATA_CHART_URL =  "/historicaldata/chart";
    /**
     * Under personalCenter, even though the entries around it target /user and /historicaldata.
     */
    public static String STEP_COUNT_SET_URL =  "/personalCenter/stepCountSet";

    public static String FIND_COMPANY_FORM_URL =  "/company/findCompanyForm";
    public static String SERCH_COMPANY_URL =  "/company/findCompanyListByName";

    public static String GOTO_COMPANY_URL =  "/company/findCompanyByUserId";
    public static String ADD_COMPANY_URL =  "/company/addCompany";
    public static String UPDATE_COMPANY_URL =  "/company/updateCompany";
    /**
     * Identifies the company by its code in the path name. QUIT_COMPANY_URL instead targets the
     * /user controller and is keyed by user id.
     */
    public static String DISMISS_COMPANY_URL =  "/company/dismissCompanyWithCompanyCode";
    public static String QUIT_COMPANY_URL =  "/user/quitCompanyByUserId";

    public static String FIND_UNGROUPEDLIST_URL =  "/user/findUngroupedList";
    public static String FIND_APPROVELIST_URL =  "/approve/findApproveByCompanyCode";
    public static String APPROVE_USERJOIN_URL =  "/approve/approveUserToJoin";
    public static String REFUSE_USERJOIN_URL =  "/approve/refuseUserToJoin";
    public static String UPDATE_USERDEP_URL =  "/user/updateUserDep";
    public static String FIND_DPUSER_URL =  "/user/findUserByCompanyCodeAndDepId";
    public static String FIND_INDUSTRY_URL =  "/industry/findIndustryList";

    /**
     * Four join variants that differ only in their final segment; all but the first are under the
     * same /company controller with a more specific name.
     */
    public static String IS_JIONCOMPANY_URL =  "/company/joinCompany";
    public static String JIONCOMPANY_BYCODE_URL = "/company/joinCompanyByCode";
    public static String JIONCOMPANY_NOCODE_URL =  "/company/joinCompanyNoCode";
    public static String JIONCOMPANY_WITHDEP_URL =  "/company/joinCompanyWithDep";

    /**
     * SAVE_HIKINGDATA_URL and HIKING_DATA_URL hold the identical string, so both reach the same
     * endpoint. They are separate fields, so reassigning one does not change the other.
     */
    public static String SAVE_HIKINGDATA_URL =  "/user/hikingData";//用户的步数
    public static String HIKING_DATA_URL = "/user/hikingData";//个人步数

    public static String HIKING_LIST_URL =  "/step/company/indexpage";

    /**
     * Both activation entries are joined with SERVER_IP1 rather than SERVER_IP4.
     * ACTIVATION_NEW_URL, further down, is a bare path under the same /user controller.
     */
    public static String ACTIVATION_STATUS_URL = SERVER_IP1 + "/user/activationStatus";
    public static String ACTIVATION_URL = SERVER_IP1 + "/user/activation";

    //健步豆
    public static String HEALTH_BEANS_URL =  "/user/healthBeans";


    //新功能2跳转

    public static String HIKINGDATA_DETAILINFO_URL =  "/hikingdata/detailInfoNew";//点赞列表,数据信息

    public static String USER_LIKES_URL =  "/user/likes";//点赞

    /**
     * The company ranking paths below mirror the user ones under /step/user. USER_COMPANY_URL has
     * no company-side twin, and boardingpage takes the place of the plain user path.
     */
    public static String COMPANY_BOARD_URL =  "/step/company/boardingpage";//公司列表

    public static String COMPANY_REGION_URL = "/step/company/region";//区排行
    public static String COMPANY_INDUSTRY_URL = "/step/company/industry";//行业排行
    public static String COMPANY_DEPARTMENT_URL =     "/step/company/department";//部门排行


    /**
     * Bare /step/user is also the prefix of USER_NEW_URL, COMPANY_NEW_URL and DEPARTMENT_NEW_URL
     * declared earlier, so the personal and ranking requests all go to one controller.
     */
    public static String USER_URL =  "/step/user";//个人
    public static String USER_REGION_URL = "/step/user/region";//区排行
    public static String USER_INDUSTRY_URL = "/step/user/industry";//行业排行
    public static String USER_DEPARTMENT_URL = "/step/user/department";//部门排行
    public static String USER_COMPANY_URL = "/step/user/company";//公司排行

    /**
     * 健步行新商城
     */
    //新商城
    public static String FIND_INSURANCE_LIST_URL =  "/insurance/findInsuranceList";//保险列表全部
    public static String FIND_IN_SURANCE_BY_ID =  "/insurance/findInsuranceById";//保险详情

    //购买保险新加
    public static String ADD_INSURANCE_ORDER_URL = "/insuranceOrder/addInsuranceOrder";//新增保险订单
    /**
     * The applicant list and the insured list come from separate controllers, applicantUser and
     * insuranceUser, and both are looked up by user id.
     */
    public static String FIND_APP_USER_BY_USERID = "/applicantUser/findApplicantUserByUserId";//获得投保人列表
    public static String FIND_INSURANCE_USER_BY_USERID = "/insuranceUser/findInsuranceUserListByUserId";//获得被保人列表

    public static String GX_URL = "/notify/findApplicantType";//告知页面

    /**
     * Looks up an order in the insuranceOrder controller. TEAM_INSURAN_ORDER_BY_ID_URL further
     * down is the separate teamInsuranceOrder lookup, so the two order kinds are never fetched
     * through the same path.
     */
    public static String INSURAN_ORDER_BY_ID_URL =  "/insuranceOrder/findInsuranceOrderById";//根据id查出详细信息
    public static String FIND_BOTIFY_LIST_URL =  "/notify/findNotifyList";//插叙所有滚动新闻

    //分享
    public static String SHARE_SHARE_COMPANYSUCESS_URL = "/share/shareCompanySuccess";//分享

    //分享记录
    public static String SHARE_SHARE_RECORD_URL =  "/share/shareRecord";//分享
    //分享到新界面
    public static String SHARE_SHARE_INSURANCE2_URL =  "/share/shareInsurance2";//分享
    //吧App分享给微信
    public static String SHARE_SHARE_INSURANCE_URL =  "/share/shareInsurance";


    //管理者
    public static String FIND_ASSISTANT_INSURANCE_LIST =  "/company/findAssistantListByCompanyCode";
    /**
     * Assistant management paths under /company. The list and transfer lookups are keyed by
     * company code, and the transfer also takes a user id according to its path.
     */
    public static String ADD_COMPANY_ASSISTANT =  "/company/addCompanyAssistant";
    public static String FIND_COMPANY_ASSISTANT_INSURANCE_LIST =  "/company/findCompanyAssistantListByCompanyCode";
    public static String DELETE_COMPANY_ASSISTANT =  "/company/deleteCompanyAssistant";
    public static String FIND_TRANSFERLIST_LIST =  "/company/findTransferListByCompanyCode";
    public static String TRANSFER_COMPANY =  "/company/transferCompanyByUserIdAndCompanyCode";//划转


    //激活
    public static String ACTIVATION_NEW_URL =  "/user/activateUserByUserIdNew";

    public static String GET_ACTIVITY_LIST_URL =  "/activity/getActivityList" ;



    //    首页
    public static String GET_INDEX_URL = SERVER_IP1+"/index/getIndex" ;

//    首页
    public static String GET_INDEX_NEW_URL = "/index/getIndexNew" ;



    //    全部联保(尊享)
    public static String GET_ALL_INSURANCE_URL = "/insurance/getAllInsurance" ;

//  全部联保(团队)
    public static String GET_ALL_INSURANCE_BY_TYPE_URL = "/insurance/getAllInsuranceByType" ;

//  尊享计划列表
    public static String GET_ALL_INSURANCE_BY_LIST_URL =  "/insurance/findInsuranceListNew" ;

//    健步说说
    public static String GET_SHOW_LIST_URL = "/index/getShowList" ;

//    健步说健康商城
    public static String GET_TEACH_LIST_URL =  "/index/getTeachList" ;

//    发现 我的推荐
    public static String GET_REFERRAL_LIST_NEW_URL = "/actuaries/getReferralListNew251" ;


//    发现健康商城
    public static String GET_TEACH_LIST_NEW_URL =  "/actuaries/getTeachListNew251" ;


//      发现 健步说说
    public static String GET_SHOW_LIST_NEW_URL = "/actuaries/getShowListNew251" ;

//     保险详情（新）
    public static String GET_FIND_INSURANCE_BY_ID_URL = "/insurance/findInsurance2ById251" ;

//     保险详情（免费）
    public static String GET_FIND_INSURANCE_BY_ID_NO_MONEY_URL =  "/insurance/findInsuranceByIdNew251" ;


    //评估
    public static String EVA_EVALUATE_START_URL =  "/evaluate/evaluateStart" ;

    /**
     * Unlike the other evaluation paths, this one is absolute and tied to SERVER_IP1 when the
     * class loads. Joining a different base onto it would produce two hosts, so it has to be used
     * as it stands.
     */
    public static String EVA_EVALUATE_DO_URL = SERVER_IP1+"/evaluate/doEvaluate" ;//提交问题(输入手机号)


    //不需要手机号，用下面的链接
    public static String EVA_EVALUATE_SHOW_URL =  "/evaluate/showEvaluate" ;//转跳页面


    //ShowArticle  转跳
    public static String SHARE_SHARE_ARTICLE_URL =  "/share/shareArticle";//分享

    /**
     * Like the other /share entries it is a bare path. The trailing comment describes it as the
     * new main-tab variant, next to the generic commonShare path below.
     */
    public static String SHARE_SHARE_NEW_WELFARE_URL =  "/share/shareNewWelfare";//主tab新版

    public static String SHARE_COMMONSHARE_URL =  "/share/commonShare";//通用的类型链接

    public static String ACTIVITY_H5_URL = "/activity/getActKHB";

    public static String SHARE_SHARE_KHB_WELFARE_URL =  "/share/shareKHB";//健步豆本身的积分转入钱包的健步币，



    //配置  app
    public static String GET_VIERSION_URL = "/version/getVersion" ;

    //    团体保险
    public static String PLAN_DESIGN_INIT_URL =  "/staffClient/planDesignInit" ;//代表一个页面

    public static String GROUP_WELFARE_INIT_URL = "/staffClient/groupWelfareInit" ;// 交的图片


//     团体保险 商城

    public static String FIND_TEAM_INSURANCE_LIST = "/teamInsurance/findTeamInsuranceList" ;

//    团体保险信息

    public static String FIND_TEAM_INSURANCE_BY_ID = "/teamInsurance/findTeamInsuranceById251" ;


//    判断投保人或者被保人年龄与证件是否吻合
    public static String JUDGE_AGE_AND_CRAD = "/teamInsuranceOrder/judgeAgeAndCrad" ;
//    团体保险新增订单

    public static String ADD_INS_ORDER_URL =  "/teamInsuranceOrder/addInsuranceOrder" ;
//    根据id查询团险

    public static String TEAM_INSURAN_ORDER_BY_ID_URL =  "/teamInsuranceOrder/findTeamInsuranceOrderById" ;
//    生成支付宝交易

    public static String PAY_PAYORDER_BYZFB =  "/pay/payOrderByZFB" ;

//    支付宝支付成功同步 修改保单支付状态

    public static String NOTIFY_UPDATE_ORDERSTATE =  "/notify/updateOrderStateBySynchronize" ;

//    微信生成商户订单

    public static String PAY_ORDER_BY_WX_URL = "/pay/payOrderByWX" ;

//    微信支付成功同步

    public static String WX_UPDATE_ORDER_STATE_URL = "/notify/wxupdateOrderStateBySynchronize" ;

//    团险分享接口

    public static String SHARE_TEAM_INS_URL =  "/share/shareTeamInsurance" ;
//    保存用户登录信息接口

    public static String SAVE_USER_IMEI_URL =  "/mobileVersion/saveUserImei" ;
//    上传手机版本号接口

    public static String SAVE_MOBILE_VERSION_URL =  "/mobileVersion/saveMobileVersion" ;


    //     评估模型列表
    public static String GET_EVALUATE_LIST_URL =  "/evaluateNew/getEvaluateList" ;

    //     评估模型列表

    public static String GET_EVALUATE_LIST_250_URL =  "/evaluateNew/getEvaluateList250" ;

    //     提交评估
    public static String DO_EVALUATE_NEW_URL = "/evaluateNew/doEvaluateNew" ;


    //   评估刚开始请求
    public static String EVALUATE_START_NEW = "/evaluateNew/evaluateStartNew";


    //   评估的详细页
    public static String SHOW_EVALUATE_NEW_URL =  "/evaluateNew/showEvaluateNew" ;


    /**
     * The 251 suffix here, as on several paths above, is part of the path string itself. Requests
     * go to that exact name, and dropping the suffix would target a different endpoint.
     */
    public static String HEALTH_KEFU_LIST_URL =  "/healthKeFu/healthKeFuList251";


    public static String HEALTH_SERVICE_INDEX_URL = "/healthService/healthServiceIndex251";


    /**
     * Health-service order flow: save, list through MY_ORDER_NEW_URL, look up by id, then pay
     * through the two healthPay paths. These are kept separate from the /pay paths used for team
     * insurance orders.
     */
    public static String HEALTH_SAVE_ORDER_URL =  "/healthOrder/saveOrder";



    public static String MY_ORDER_NEW_URL =  "/personalCenter/myOrderNew";


    public static String FIND_HEALTH_ORDER_BY_ID_URL = "/healthOrder/findHealthOrderById";


    /**
     * The Alipay and WeChat health payment paths differ only in their last segment, matching the
     * ZFB and WX pair used for team insurance.
     */
    public static String PAY_HEALTH_ORDER_BY_ZFB_URL =  "/healthPay/payHealthOrderByZFB";


    public static String PAY_HEALTH_ORDER_BY_WX_URL = "/healthPay/payHealthOrderByWX";


    public static String HEALTH_KEFU_REISTUSER_URL = "/healthKeFu/registUser";


// 在线评估〉〉保险首页

    public static String INDEX_GETINDEX_250_URL = "/index/getIndex251";


    /**
     * List path for search and contrast. SHOW_SEARCH_AND_CONTRAST_URL below is the detail path
     * under the same controller.
     */
    public static String SEARCH_AND_CONTRAST_URL =  "/searchAndContrast/getSearchAndContrastList";
//     老人小孩的评估

    public static String OLD_MAN_OR_CHILD_URL =  "/evaluateNew/evaluateStartOldManOrChild";
//  这个是老人小孩提交答案

    public static String DO_EVALUATE_OLD_MAN_OR_CHILD = "/evaluateNew/doEvaluateOldManOrChild";


//    搜索对比 详细页连接

    public static String SHOW_SEARCH_AND_CONTRAST_URL =  "/searchAndContrast/showSearchAndContrast";
//      老人小孩评估 详细页连接

    public static String SHOW_EVALUATE_OLD_MAN_OR_CHILD_URL = "/evaluateNew/showEvaluateOldManOrChild";





//    健康管家

    public static String HR_GET_ADVISER =  "/healthAdviser/getAdviser";


}
