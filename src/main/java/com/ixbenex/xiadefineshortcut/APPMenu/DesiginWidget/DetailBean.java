/*
 * Holds the settings of one designed control as a mutable bean: display texts, a value with min
 * and max bounds, action lists for the main and else branches, tap points, a time window, remote
 * device data, delay, timeout, repeat count and trajectory values. Each field has a plain getter
 * and setter that store and return the value as given, with no validation and no copying, so lists
 * and the Rect are shared with whoever passed them in. getRepeat is the one accessor with logic:
 * it turns an unset 0 into 1.
 */
package com.ixbenex.xiadefineshortcut.APPMenu.DesiginWidget;

import android.graphics.Rect;

import com.ixbenex.xiadefineshortcut.Bean.DialogBean;
import com.ixbenex.xiadefineshortcut.Bean.SQL.ActionBean;
import com.ixbenex.xiadefineshortcut.Bean.SQL.AutoBean;
import com.ixbenex.xiadefineshortcut.Bean.SQL.RemoteDevBean;
import com.ixbenex.xiadefineshortcut.Bean.TextUserName;
import com.xiaoyi.intentsdklibrary.Bean.PointBean;

import java.util.List;

/**
 * Fields keep Java defaults until a setter runs: null for objects and lists, 0 for ints, false for
 * booleans, so callers that read a list must expect null.
 */
public class DetailBean {
    private String title;
    private String name;
    //控件标识2：活动的标识
    private String sign;
    private String text;
    //控件Imgbase64格式的
    private String imgString;
    private int value;

    /**
     * MaxNum and MinNum are stored beside value, but nothing here keeps value within them or
     * checks that MinNum is not above MaxNum.
     */
    private int MaxNum;
    private int MinNum;

    // 按钮展示类型
    private int picLike;

    // UnitEnum对应的控件
    private List<ActionBean> mActionBeanList;

    // ElseEnum对应的控件
    private List<ActionBean> mElseActionBeanList;

    //属于哪个CollectionBean，即哪个app
    private String appName;

    //是否覆盖当前控件
    private boolean isCover;
    //是否打开点击 测试内容
    private boolean isOpen;

    //坐标集合
    private List<PointBean> mPointBeanList;
    //整理后元素的ViewID
    private String viewID;

    //限制类型
    private int viewLimitType;
    //显示内容
    private String viewLimitValue;

    //保持状态
    private boolean isChecked;


    private String bigSign;
    private String bigNum;
    /**
     * Kept as a raw string; it is not compiled or checked here, so a malformed pattern is only
     * noticed by the code that uses it.
     */
    private String regex;
    private boolean isPost;

    /**
     * Both lists are held by reference: a setter replaces the whole list and a getter hands back
     * the same object, so edits made by a caller show up here.
     */
    private List<TextUserName> mUserNameList;
    private List<String> mStringList;

    //开始时间
    private String startTime;
    //结束时间
    private String endTime;
    //震动标示
    private String vibrarySign;

    private boolean hasBreak;


    //进度
    private int progress;
    //日志信息
    private int logLevel;

    /**
     * RootEnum对应的控件
     */
    private List<String> mAutoList;

    /**
     * RemoteEnum对应的控件
     */
    private List<RemoteDevBean> remoteDevBeanList;
    /**
     * RemoteEnum对应的控件
     */
    private AutoBean remoteAutoBean;

    /**
     * 延时值
     */
    private int delayTime;

    /**
     * 超时
     */
    private int timeout;

    /**
     * 对话框信息
     */
    private DialogBean mDialogBean;




    /**
     * 重复次数
     */
    private int repeat;

    /**
     * 图片对比返回的rect
     */
    private Rect mRect;


    /**
     * 轨迹模拟持续时间
     */
    private int druation;

    /**
     * 轨迹模拟偏移X
     */
    private int offsetX;
    /**
     * 轨迹模拟偏移Y
     */
    private int offsetY;

    /**
     * 执行动作后的链接一个活动
     */
    private String autoID;

    /**
     * 启动页面对应的包名
     */
    private String packName;

    /**
     * 全局消息
     */
    private String msg;

    /**
     * Returns null until setDialogBean runs; no default dialog is built.
     */
    public DialogBean getDialogBean() {
        return mDialogBean;
    }

    public void setDialogBean(DialogBean mDialogBean) {
        this.mDialogBean = mDialogBean;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getDelayTime() {
        return delayTime;
    }

    /**
     * Delay and timeout are stored as raw ints with no unit conversion or range check, so 0 and
     * negative values are kept as given.
     */
    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public AutoBean getRemoteAutoBean() {
        return remoteAutoBean;
    }

    public void setRemoteAutoBean(AutoBean remoteAutoBean) {
        this.remoteAutoBean = remoteAutoBean;
    }

    /**
     * Returns the device list itself, or null until setRemoteDevBeanList runs.
     */
    public List<RemoteDevBean> getRemoteDevBeanList() {
        return remoteDevBeanList;
    }

    public void setRemoteDevBeanList(List<RemoteDevBean> remoteDevBeanList) {
        this.remoteDevBeanList = remoteDevBeanList;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public List<String> getAutoList() {
        return mAutoList;
    }

    public void setAutoList(List<String> mAutoList) {
        this.mAutoList = mAutoList;
    }

    public boolean isHasBreak() {
        return hasBreak;
    }

    public void setHasBreak(boolean hasBreak) {
        this.hasBreak = hasBreak;
    }

    public String getVibrarySign() {
        return vibrarySign;
    }

    public void setVibrarySign(String vibrarySign) {
        this.vibrarySign = vibrarySign;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Times are plain strings; no parsing, format check or start-before-end check happens here.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<TextUserName> getUserNameList() {
        return mUserNameList;
    }

    public void setUserNameList(List<TextUserName> mUserNameList) {
        this.mUserNameList = mUserNameList;
    }

    public List<String> getStringList() {
        return mStringList;
    }

    public void setStringList(List<String> mStringList) {
        this.mStringList = mStringList;
    }

    public boolean isPost() {
        return isPost;
    }

    /**
     * Named setPost and isPost after the boolean isPost, following the JavaBean rule that drops
     * the is prefix for the setter.
     */
    public void setPost(boolean post) {
        isPost = post;
    }

    public String getRegex() {
        return regex;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    public String getBigSign() {
        return bigSign;
    }

    public void setBigSign(String bigSign) {
        this.bigSign = bigSign;
    }

    public String getBigNum() {
        return bigNum;
    }

    public void setBigNum(String bigNum) {
        this.bigNum = bigNum;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getViewLimitValue() {
        return viewLimitValue;
    }

    public void setViewLimitValue(String viewLimitValue) {
        this.viewLimitValue = viewLimitValue;
    }

    public int getViewLimitType() {
        return viewLimitType;
    }

    public void setViewLimitType(int viewLimitType) {
        this.viewLimitType = viewLimitType;
    }
    public String getViewID() {
        return viewID;
    }

    public void setViewID(String viewID) {
        this.viewID = viewID;
    }

    /**
     * Returns the stored PointBean list as-is, or null when never set; the points keep whatever
     * order the setter received.
     */
    public List<PointBean> getPointBeanList() {
        return mPointBeanList;
    }

    public void setPointBeanList(List<PointBean> mPointBeanList) {
        this.mPointBeanList = mPointBeanList;
    }
    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public boolean isCover() {
        return isCover;
    }

    public void setCover(boolean cover) {
        isCover = cover;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public List<ActionBean> getElseActionBeanList() {
        return mElseActionBeanList;
    }

    public void setElseActionBeanList(List<ActionBean> mElseActionBeanList) {
        this.mElseActionBeanList = mElseActionBeanList;
    }

    /**
     * Returns the live list for the main branch, or null if never set; the else branch list is
     * kept separately in mElseActionBeanList.
     */
    public List<ActionBean> getActionBeanList() {
        return mActionBeanList;
    }

    public void setActionBeanList(List<ActionBean> mActionBeanList) {
        this.mActionBeanList = mActionBeanList;
    }

    public int getPicLike() {
        return picLike;
    }

    public void setPicLike(int picLike) {
        this.picLike = picLike;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImgString() {
        return imgString;
    }

    public void setImgString(String imgString) {
        this.imgString = imgString;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getMaxNum() {
        return MaxNum;
    }

    /**
     * The field is capitalised and the parameter is not, so the plain assignment writes the field
     * without needing this.
     */
    public void setMaxNum(int maxNum) {
        MaxNum = maxNum;
    }

    public int getMinNum() {
        return MinNum;
    }

    public void setMinNum(int minNum) {
        MinNum = minNum;
    }


    /**
     * An unset repeat reads as 1, so a missing count means one repetition: with no setRepeat call,
     * or after setRepeat(0), this returns 1, and after setRepeat(3) it returns 3. Only exactly 0
     * is remapped, so a negative value comes back unchanged.
     */
    public int getRepeat() {
        if (repeat == 0) {
            return 1;
        } else {
            return repeat;
        }
    }

    /**
     * Stores the raw value; the 0-to-1 mapping happens only on read, so the field itself can still
     * be 0.
     */
    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    /**
     * Returns the stored Rect object itself, so moving or resizing it from outside changes this
     * bean's rect too.
     */
    public Rect getRect() {
        return mRect;
    }

    public void setRect(Rect rect) {
        mRect = rect;
    }

    public int getDruation() {
        return druation;
    }

    /**
     * Stored as given; together with offsetX and offsetY it makes up the trajectory values, all of
     * which default to 0.
     */
    public void setDruation(int druation) {
        this.druation = druation;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public String getAutoID() {
        return autoID;
    }

    public void setAutoID(String autoID) {
        this.autoID = autoID;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * 是否可以跳转到的目的Action
     */
    private ActionBean gotoAction;
    /**
     * Two coordinate pairs, (pointX0, pointY0) and (pointX1, pointY1), held as separate ints that
     * stay 0 until set; nothing here relates them to mPointBeanList.
     */
    private int pointX0;
    private int pointY0;
    private int pointX1;
    private int pointY1;

    public ActionBean getGotoAction() {
        return gotoAction;
    }

    public void setGotoAction(ActionBean gotoAction) {
        this.gotoAction = gotoAction;
    }

    public int getPointX0() {
        return pointX0;
    }

    public void setPointX0(int pointX0) {
        this.pointX0 = pointX0;
    }

    public int getPointY0() {
        return pointY0;
    }

    public void setPointY0(int pointY0) {
        this.pointY0 = pointY0;
    }

    public int getPointX1() {
        return pointX1;
    }

    public void setPointX1(int pointX1) {
        this.pointX1 = pointX1;
    }

    public int getPointY1() {
        return pointY1;
    }

    public void setPointY1(int pointY1) {
        this.pointY1 = pointY1;
    }
}
