/*
 * Fixed catalogue of the commands a user can pick. Each constant bundles its GroupEnum, display
 * name, remark text, drawable id, the as, vip and hasDetail flags, and an Android version code.
 * Values are read through getters, and setters let them change at run time. In the declared
 * constants the version is always Build.VERSION_CODES.O and the vip flag is always false, so only
 * the group, texts, icon, as and hasDetail vary.
 */
package com.ixbenex.xiadefineshortcut.APPMenu.DesiginWidget;

import android.os.Build;

import com.ixbenex.xiadefineshortcut.R;

public enum ActionEnum {

    //*****************基础命令
    ACTION_CLICK_PLUS(GroupEnum.ACTION, "点击", "可自由设置点击坐标", R.drawable.click01, true, false, Build.VERSION_CODES.O,true),
    /**
     * The last argument, hasDetail, is true for the tap and long-press entries, whose remarks say
     * the coordinates are user-set. The long-press remark caps the press at 59 seconds.
     */
    ACTION_LONG_CLICK(GroupEnum.ACTION, "长按", "可自由设置长按坐标,最长59秒", R.drawable.click02, true, false, Build.VERSION_CODES.O,true),
    /**
     * The swipe, key, notification and clear-task entries that follow keep hasDetail false.
     */
    ACTION_LEFT(GroupEnum.ACTION, "左滑", "", R.drawable.direct_left, true, false, Build.VERSION_CODES.O,false),
    ACTION_RIGHT(GroupEnum.ACTION, "右滑", "", R.drawable.direct_right, true, false, Build.VERSION_CODES.O,false),
    ACTION_UP(GroupEnum.ACTION, "上滑", "", R.drawable.direct_up, true, false, Build.VERSION_CODES.O,false),
    ACTION_DOWN(GroupEnum.ACTION, "下滑", "", R.drawable.direct_down, true, false, Build.VERSION_CODES.O,false),
    ACTION_BACK(GroupEnum.ACTION, "返回键", "", R.drawable.key_back, true, false, Build.VERSION_CODES.O,false),
    ACTION_HOME(GroupEnum.ACTION, "Home键", "", R.drawable.key_home, true, false, Build.VERSION_CODES.O,false),
    ACTION_RECENT(GroupEnum.ACTION, "任务键", "", R.drawable.key_task, true, false, Build.VERSION_CODES.O,false),
    ACTION_POWER(GroupEnum.ACTION, "长按电源", "", R.drawable.key_power, true, false, Build.VERSION_CODES.O,false),
    ACTION_NOTIC_DOWN(GroupEnum.ACTION, "下拉通知栏", "", R.drawable.notic_down, true, false, Build.VERSION_CODES.O,false),
    ACTION_NOTIC_UP(GroupEnum.ACTION, "关闭通知栏", "", R.drawable.notic_up, true, false, Build.VERSION_CODES.O,false),
    ACTION_CLEAR(GroupEnum.ACTION, "清除任务", "模拟打开最近任务——然后点击清除", R.drawable.clear, true, false, Build.VERSION_CODES.O,false),
    /**
     * Screen-on and screen-lock are the only ACTION-group constants with the as flag false. Every
     * constant with as true is in the ACTION group.
     */
    ACTION_SCREEN_ON(GroupEnum.ACTION, "点亮屏幕", "", R.drawable.screen_ligth, false, false, Build.VERSION_CODES.O,false),
    ACTION_SCREEN_LOCK(GroupEnum.ACTION, "模拟锁屏", "", R.drawable.file_lock, false, false, Build.VERSION_CODES.O,false),

    //******************简单识图
    TEXT_CLICK(GroupEnum.ACTION, "点击文字", "支持安卓原生文字和OCR识别文字", R.drawable.text_click, true, false, Build.VERSION_CODES.O,true),
    /**
     * Like TEXT_CLICK, text input has hasDetail true. Both stay in GroupEnum.ACTION rather than a
     * group of their own.
     */
    TEXT_INPUT(GroupEnum.ACTION, "输入文字", "", R.drawable.v_input, true, false, Build.VERSION_CODES.O,true),

    //*****************APP命令
    APP_OPEN(GroupEnum.APP, "打开APP", "", R.drawable.app_open, false, false, Build.VERSION_CODES.O,true),

    //******************TOOL命令
    TOOL_SHORTCUT_APP(GroupEnum.TOOL, "全屏截图", "", R.drawable.icon_shortcut_app, false, false, Build.VERSION_CODES.O,false),
    /**
     * All three screenshot entries reuse the icon_shortcut_app drawable, so only the name and
     * remark tell them apart.
     */
    TOOL_SHORTCUT_APP_SHARE(GroupEnum.TOOL, "全屏截图(分享)", "截图完成弹出分享界面", R.drawable.icon_shortcut_app, false, false, Build.VERSION_CODES.O,false),
    TOOL_SHORTCUT_RECT_SHARE(GroupEnum.TOOL, "区域截图(分享)", "截图完成弹出分享界面", R.drawable.icon_shortcut_app, false, false, Build.VERSION_CODES.O,false),
    TOOL_GIF(GroupEnum.TOOL, "合成Gif", "", R.drawable.gif, false, false, Build.VERSION_CODES.O,false),
    TOOL_OCR(GroupEnum.TOOL, "提取图片文字", "", R.drawable.ai_ocr,false,false,Build.VERSION_CODES.O,false),
    /**
     * The entries from the web page through the URL scheme set hasDetail true. The scanning and
     * payment shortcuts that follow set it false.
     */
    TOOL_WEB(GroupEnum.TOOL,"打开网页","",R.drawable.web,false,false,Build.VERSION_CODES.O,true),
    TOOL_QQ(GroupEnum.TOOL,"指定qq聊天","",R.drawable.set_qq,false,false,Build.VERSION_CODES.O,true),
    TOOL_CALL(GroupEnum.TOOL,"打电话","",R.drawable.kuai_call,false,false,Build.VERSION_CODES.O,true),
    TOOL_SYS_INTENT(GroupEnum.TOOL,"打开Intent","如打开系统设置界面",R.drawable.intent01,false,false,Build.VERSION_CODES.O,true),
    TOOL_URL_SCHEME(GroupEnum.TOOL,"打开URL Scheme","",R.drawable.url_scheme,false,false,Build.VERSION_CODES.O,true),
    TOOL_ZXING_RESLOVE(GroupEnum.TOOL,"识别二维码","",R.drawable.tool_zxing,false,false,Build.VERSION_CODES.O,false),
    TOOL_WX_SAO(GroupEnum.TOOL,"微信扫一扫","",R.drawable.wx01,false,false,Build.VERSION_CODES.O,false),
    TOOL_ZFB_SAO(GroupEnum.TOOL,"支付宝扫一扫","",R.drawable.zfb_01,false,false,Build.VERSION_CODES.O,false),
    TOOL_ZFB_SHOU(GroupEnum.TOOL,"支付宝收钱","",R.drawable.zfb_03,false,false,Build.VERSION_CODES.O,false),
    TOOL_ZFB_FU(GroupEnum.TOOL,"支付宝付钱","",R.drawable.zfb_02,false,false,Build.VERSION_CODES.O,false),

    /**
     * The music control commands keep hasDetail false, unlike TIP_MUSIC below, which plays a
     * specified track and sets it true.
     */
    TOOL_MUSIC_PLAY(GroupEnum.TOOL,"播放音乐","",R.drawable.music_play,false,false,Build.VERSION_CODES.O,false),
    TOOL_MUSIC_PAUSE(GroupEnum.TOOL,"音乐暂停","",R.drawable.music_pause,false,false,Build.VERSION_CODES.O,false),
    TOOL_MUSIC_PRE(GroupEnum.TOOL,"播放上一曲","",R.drawable.music_pre,false,false,Build.VERSION_CODES.O,false),
    TOOL_MUSIC_NEXT(GroupEnum.TOOL,"播放下一曲","",R.drawable.music_next,false,false,Build.VERSION_CODES.O,false),


    //******************TIP命令
    TIP_DIALOG_IMG_NEW(GroupEnum.TOOL, "显示最新图片", "现在手机最新的一张图片", R.drawable.group_img, false, false, Build.VERSION_CODES.O,false),
    /**
     * TIP commands are filed under GroupEnum.TOOL rather than a separate group. Showing one
     * specified image has hasDetail true, while showing the newest image has it false.
     */
    TIP_DIALOG_IMG_ONE(GroupEnum.TOOL, "显示一张图片", "显示指定的图片", R.drawable.group_img, false, false, Build.VERSION_CODES.O,true),

    TIP_SPEAK(GroupEnum.TOOL, "手机播报", "", R.drawable.speak, false, false, Build.VERSION_CODES.O,true),
    TIP_RING(GroupEnum.TOOL, "提示铃声", "", R.drawable.auto_ring, false, false, Build.VERSION_CODES.O,true),
    TIP_VIBRARY(GroupEnum.TOOL, "手机振动", "", R.drawable.phone_vibrate, false, false, Build.VERSION_CODES.O,true),
    TIP_MUSIC(GroupEnum.TOOL, "播放指定音乐", "", R.drawable.dn_music, false, false, Build.VERSION_CODES.O,true),


    //*********************system命令
    SYSTEM_LIGHT(GroupEnum.SYSTEM, "手电控制", "", R.drawable.setting_led, false, false, Build.VERSION_CODES.O,true),
    /**
     * In the SYSTEM group only the control entries set hasDetail: flashlight, notification bar,
     * volume, brightness, wifi and bluetooth. The mode switches and settings shortcuts do not.
     */
    SYSTEM_NOTC(GroupEnum.SYSTEM, "通知栏", "", R.drawable.key_notic, false, false, Build.VERSION_CODES.O,true),
    SYSTEM_VOLUME_NUM(GroupEnum.SYSTEM, "音量大小", "", R.drawable.set_volume, false, false, Build.VERSION_CODES.O,true),
    SYSTEM_SCREEN_NUM(GroupEnum.SYSTEM, "屏幕亮度", "", R.drawable.screen_ligth, false, false, Build.VERSION_CODES.O,true),
    SYSTEM_MODEL_QUEIT(GroupEnum.SYSTEM, "静音模式", "", R.drawable.setting_queit, false, false, Build.VERSION_CODES.O,false),
    SYSTEM_MODEL_VIBRARY(GroupEnum.SYSTEM, "振动模式", "", R.drawable.setting_vibrate, false, false, Build.VERSION_CODES.O,false),
    SYSTEM_MODEL_STANDER(GroupEnum.SYSTEM, "标准模式", "", R.drawable.setting_standard, false, false, Build.VERSION_CODES.O,false),
    SYSTEM_GOTO_SETTING(GroupEnum.SYSTEM, "进入系统设置", "", R.drawable.setting_setting, false, false, Build.VERSION_CODES.O,false),
    SYSTEM_GOTO_WIFI(GroupEnum.SYSTEM, "进入wifi管理页面", "", R.drawable.setting_set_wifi, false, false, Build.VERSION_CODES.O,false),
    SYSTEM_GOTO_FLY(GroupEnum.SYSTEM, "进入飞行模式设置", "", R.drawable.setting_fly, false, false, Build.VERSION_CODES.O,false),
    SYSTEM_GOTO_DEV(GroupEnum.SYSTEM, "进入开发者模式", "", R.drawable.setting_dev, false, false, Build.VERSION_CODES.O,false),
    SYSTEM_GOTO_TF(GroupEnum.SYSTEM, "进入存储管理", "", R.drawable.setting_save, false, false, Build.VERSION_CODES.O,false),
    SYSTEM_GOTO_APP(GroupEnum.SYSTEM, "进入应用管理类", "", R.drawable.setting_app, false, false, Build.VERSION_CODES.O,false),
    SYSTEM_GOTO_AS(GroupEnum.SYSTEM, "进入无障碍设置", "", R.drawable.setting_as, false, false, Build.VERSION_CODES.O,false),
    SYSTEM_WIFI(GroupEnum.SYSTEM, "wifi控制", "", R.drawable.setting_wifi, false, false, Build.VERSION_CODES.O,true),
    SYSTEM_BLUE(GroupEnum.SYSTEM, "蓝牙控制", "", R.drawable.setting_blue, false, false, Build.VERSION_CODES.O,true),
    /**
     * The semicolon ends the constant list. A new command goes above it with all eight constructor
     * arguments in this order.
     */
    ;

    /**
     * Arguments map one to one onto the fields below; the as and vip parameters fill isAs and
     * isVip.
     */
    ActionEnum(GroupEnum groupType, String actionName, String actionRemark, int actionImg, boolean as, boolean vip,int androidOS,boolean hasDetail){
        this.groupType = groupType;
        this.actionName=actionName;
        this.actionRemark=actionRemark;
        this.actionImg=actionImg;
        this.isAs=as;
        this.isVip=vip;
        // The field is AndroidOS and the parameter is androidOS, so the unqualified name here
        // refers to the field without needing this.
        AndroidOS=androidOS;
        this.hasDetail=hasDetail;
    }

    /**
     * The group this command belongs to. GroupEnum is also what ChoseActionActivity turns into its
     * tabs.
     */
    private GroupEnum groupType;
    private String actionName;
    private String actionRemark;
    /**
     * A drawable resource id from R, not a bitmap.
     */
    private int actionImg;
    /**
     * True only on ACTION-group constants, and false on both screen entries there.
     */
    private boolean isAs;
    private boolean isVip;
    /**
     * 作用安卓版本
     * */
    private int AndroidOS;
    /**
     * 命令是否有详细参数，
     * */
    private boolean hasDetail;

    public GroupEnum getGroupType() {
        return groupType;
    }

    /**
     * Enum constants are single shared instances, so any setter here changes that command's value
     * for every caller until the process ends. Nothing restores the declared value.
     */
    public void setGroupType(GroupEnum groupType) {
        this.groupType = groupType;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getActionRemark() {
        return actionRemark;
    }

    public void setActionRemark(String actionRemark) {
        this.actionRemark = actionRemark;
    }

    public int getActionImg() {
        return actionImg;
    }

    public void setActionImg(int actionImg) {
        this.actionImg = actionImg;
    }

    public boolean isAs() {
        return isAs;
    }

    public void setAs(boolean as) {
        isAs = as;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public int getAndroidOS() {
        return AndroidOS;
    }

    /**
     * Replaces the version code, which every constant otherwise declares as Build.VERSION_CODES.O.
     */
    public void setAndroidOS(int androidOS) {
        AndroidOS = androidOS;
    }

    public boolean isHasDetail() {
        return hasDetail;
    }

    public void setHasDetail(boolean hasDetail) {
        this.hasDetail = hasDetail;
    }
}
