/*
 * Shared constants for the automation code: int codes for starting, pausing, resuming and stopping
 * an auto, folder and file names for the JSON share files, and the type tags set on QR code
 * payloads.
 */
package com.ixbenex.xiadefineshortcut.AutoUtils;

public class BaseActionData {
    //公用数据

    public static final int DOAUTO_TYPE_START=101;//启动自动
    public static final int DOAUTO_TYPE_PAUSE=102;//暂停自动
    public static final int DOAUTO_TYPE_RESUME=103;//继续自动
    public static final int DOAUTO_TYPE_STOP=104;//停止自动


    public static final String File_Share="share";// json文件夹名称
    public static final String File_AutoList="autolist";// 二维码的自动列表
    public static final String File_Auto="auto";// 二维码的自动
    public static final String File_All="all";// 自动列表json


    public static final String ZXING_TYPE_USER= "ZXING_TYPE_USER";// 二维码 获得的用户信息
    public static final String ZXING_TYPE_AUTO= "ZXING_TYPE_AUTO";// 二维码 获得的自动信息

}
