/*
 * Data holder for one component. Every field is set through the single constructor, and only a few
 * have getters or setters. It has no validation and makes no copies.
 */
package com.ixbenex.xiadefineshortcut.Bean.SQL;

import java.util.List;

/**
 * 一个组件：名字、图标、重复次数和动作列表。整体以json保存在AutoBeanSqlUtil的表里
 */
public class AutoBean {
    private Long id;
    private String autoID;
    private String autoType;
    private String autoName;
    private String autoIcon;
    private String autoDetail;
    private String groupID;
    private String sortTag;
    private int sortNum;
    private boolean isAs;
    private boolean enable;
    private boolean isVip;
    private String createTime;
    private String userID;
    private String password;
    private int repeatNum;
    private String remoteID;
    private String shareID;
    /**
     * The constructor stores the list reference it is given, and getActionList returns that same
     * list. Changes made through one are seen through the other.
     */
    private List<ActionBean> actionList;
    private boolean showFloat;
    private String backup;

    /**
     * The constructor takes all 21 fields in declaration order. Many neighbouring parameters share
     * a type, such as the String ids and the isAs, enable and isVip flags. Swapping two of them
     * still compiles and silently stores the wrong values, so check the argument order when adding
     * or moving a field.
     */
    public AutoBean(Long id, String autoID, String autoType, String autoName, String autoIcon, String autoDetail,
                    String groupID, String sortTag, int sortNum, boolean isAs, boolean enable, boolean isVip,
                    String createTime, String userID, String password, int repeatNum, String remoteID,
                    String shareID, List<ActionBean> actionList, boolean showFloat, String backup) {
        this.id = id;
        this.autoID = autoID;
        this.autoType = autoType;
        this.autoName = autoName;
        this.autoIcon = autoIcon;
        this.autoDetail = autoDetail;
        this.groupID = groupID;
        this.sortTag = sortTag;
        this.sortNum = sortNum;
        this.isAs = isAs;
        this.enable = enable;
        this.isVip = isVip;
        this.createTime = createTime;
        this.userID = userID;
        this.password = password;
        this.repeatNum = repeatNum;
        this.remoteID = remoteID;
        this.shareID = shareID;
        this.actionList = actionList;
        this.showFloat = showFloat;
        this.backup = backup;
    }

    /**
     * id is a boxed Long, so it can be null until a value is assigned here.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getAutoID() {
        return autoID;
    }

    public String getAutoName() {
        return autoName;
    }

    public void setAutoName(String autoName) {
        this.autoName = autoName;
    }

    public String getAutoIcon() {
        return autoIcon;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUserID() {
        return userID;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Number of times the component repeats. Nothing here limits its range.
     */
    public int getRepeatNum() {
        return repeatNum;
    }

    public List<ActionBean> getActionList() {
        return actionList;
    }
}
