/*
 * Holds the app's shared constants as static fields: server result codes with their matching
 * user-facing messages, SharedPreferences file and key names, Handler message kinds, APK update
 * settings and identity-document type codes. Nothing here is computed; callers compare against
 * these values or pass them on. The String fields declared without final can be reassigned at
 * runtime, and every class that reads them sees the latest assignment.
 */
package com.calbelio.health.healthplatform.app;

public class Constant {


    /**
     * 返回的状态码及消息
     */
    public static final String CODE_SUCESS = "0";
    /**
     * Each CODE_ERROR_n pairs with the MWSSAGE_ERROR_n of the same number, so code "2000" goes
     * with the "user does not exist" message. Several pairs are outcomes rather than failures,
     * such as 2009 (company founder) and 2012 (joined the company).
     */
    public static final String CODE_ERROR_2000 = "2000";
    public static final String CODE_ERROR_2001 = "2001";
    public static final String CODE_ERROR_2002 = "2002";
    public static final String CODE_ERROR_2003 = "2003";
    /**
     * The name has an extra zero, but the value is "2004", which matches MWSSAGE_ERROR_2004 (no
     * step data).
     */
    public static final String CODE_ERROR_20004 = "2004";
    public static final String CODE_ERROR_2005 = "2005";
    public static final String CODE_ERROR_2006 = "2006";
    public static final String CODE_ERROR_2007 = "2007";
    public static final String CODE_ERROR_2008 = "2008";
    public static final String CODE_ERROR_2009 = "2009";
    public static final String CODE_ERROR_2010 = "2010";
    public static final String CODE_ERROR_2011 = "2011";
    public static final String CODE_ERROR_2012 = "2012";
    public static final String CODE_ERROR_2013 = "2013";
    public static final String CODE_ERROR_2014 = "2014";             //用户已加入其他公司！
    /**
     * The numbering jumps from 2014 to 2027; the matching message marks the user as a company
     * assistant.
     */
    public static final String CODE_ERROR_2027 = "2027";
    public static final String MWSSAGE_SUCESS = "success";
    public static final String MWSSAGE_ERROR_2000 = "用户不存在";
    public static final String MWSSAGE_ERROR_2001 = "用户没有部门";
    public static final String MWSSAGE_ERROR_2002 = "用户没有公司";
    public static final String MWSSAGE_ERROR_2003 = "输入参数错误";
    public static final String MWSSAGE_ERROR_2004 = "用户没有健步信息";
    public static final String MWSSAGE_ERROR_2005 = "用户没有领取过健康豆";
    public static final String MWSSAGE_ERROR_2006 = "保存失败";
    public static final String MWSSAGE_ERROR_2007 = "更新失败";
    public static final String MWSSAGE_ERROR_2008 = "未创建过公司";
    public static final String MWSSAGE_ERROR_2009 = "公司创始人";
    public static final String MWSSAGE_ERROR_2010 = "公司员工";
    public static final String MWSSAGE_ERROR_2011 = "您已对该公司提交过申请";
    public static final String MWSSAGE_ERROR_2012 = "加入公司成功";
    public static final String MWSSAGE_ERROR_2013 = "提交申请成功！请耐心等待！";
    public static final String MWSSAGE_ERROR_2014 = "用户已加入其他公司";
    public static final String MWSSAGE_ERROR_2027 = "公司助手";


    /**
     * SharedPreferences文件
     */
    public static String FIRST_LOGIN_APP = "first_app";
    /**
     * These are plain SharedPreferences names, so renaming one makes data stored under the old
     * name unreachable.
     */
    public static String USER = "user_bean";        //存储用户信息
    public static String USER_KEY = "user_bean_key";
    public static String JBX = "jbx_tzl";
    public static String CARD_TYPE = "card_type";

    /**
     * Name of the SharedPreferences file itself, as opposed to the keys above.
     */
    public static String SYSTEM_PREFERENCS_FILE_NAME = "jkb";


    /**
     * 消息的类型 client/server
     */
    public static final int MSG_FROM_CLIENT = 0;                  //client
    public static final int MSG_FROM_SERVER = 1;                  //server

    /**
     * MSG_WHAT
     */
    public static final int MSG_WHAT_WIN = MSG_FROM_CLIENT;        //成功
    /**
     * These values overlap with the client/server group: MSG_WHAT_WIN is 0 through
     * MSG_FROM_CLIENT, and MSG_WHAT_EXCEPTIONE equals MSG_FROM_SERVER at 1, so a message's what
     * value alone cannot tell the two groups apart.
     */
    public static final int MSG_WHAT_EXCEPTIONE = 1;                //网络异常
    public static final int MSG_WHAT_TIME_OUT = 2;                  //连接超时
    public static final int MSG_WHAT_NULL = 100;                     //没有数据
    public static final int MSG_WHAT_FAIL = 110;                    //服务器返回code 不对

    /**
     * REQUEST_SERVER has the value 2, the same as MSG_WHAT_TIME_OUT.
     */
    public static final int REQUEST_SERVER = 2;

    //更新apk需要的信息
    public static String UPDATA_MSG = "有最新的软件包，快下载吧";                   //默认显示信息
    /**
     * A relative folder name with a trailing slash, so a file name can be appended directly.
     */
    public static String APK_DIR = "Xjb/";                           //APK存放文件夹
    public static String KEY_VERSION = "version";                       //版本号
    public static String KEY_VERSION_NAME = "versionName";                         //版本信息


    public static final String APP_ID = "YOUR_WECHAT_APP_ID";  //APP_ID

    //证件的数据类型
    public static final String CERTIFICATE_TYPE_IDCARD = "1";    //身份证
    /**
     * Document type codes are the strings "1" to "5", so they are compared as text, not as
     * numbers.
     */
    public static final String CERTIFICATE_TYPE_OFFICIALCARD = "2";    //军官证
    public static final String CERTIFICATE_TYPE_PASPORT = "3";    //护照
    public static final String CERTIFICATE_TYPE_HKMCPASS = "4";    //港澳通行证
    public static final String CERTIFICATE_TYPE_MTP = "5";    //台胞证
}
