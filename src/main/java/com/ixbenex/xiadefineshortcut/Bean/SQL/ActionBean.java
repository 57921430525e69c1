/*
 * Plain data holder for one step, with getters and setters and no checks. BaseActionAdapter and
 * BaseDoActionUtils read and change it while editing and running steps.
 */
package com.ixbenex.xiadefineshortcut.Bean.SQL;

/**
 * 组件里的一个动作（步骤），随所属的AutoBean一起保存
 */
public class ActionBean {
    private String actionID;
    private String autoID;
    /**
     * Must be an ActionEnum constant name. The adapter tolerates an unknown name, but doAction
     * throws on it.
     */
    private String actionType;
    private String actionName;
    private String actionRemark;
    /**
     * Wait after the step runs: milliseconds when msUnit is true, seconds otherwise.
     */
    private int delayTime;
    private boolean msUnit;
    /**
     * BaseActionAdapter keeps this equal to the step's index in its list.
     */
    private int sortNum;
    private String createTime;
    /**
     * When false, doAction skips the step entirely, with no tip and no delay.
     */
    private boolean enable;
    private boolean isAs;
    /**
     * Gson JSON of a DetailBean. A null value decodes to null, and perform then uses an empty
     * DetailBean.
     */
    private String jsonDetail;
    private String caseValue;

    public String getActionID() {
        return actionID;
    }

    public void setActionID(String actionID) {
        this.actionID = actionID;
    }

    public String getAutoID() {
        return autoID;
    }

    public void setAutoID(String autoID) {
        this.autoID = autoID;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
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

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public boolean isMsUnit() {
        return msUnit;
    }

    public void setMsUnit(boolean msUnit) {
        this.msUnit = msUnit;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isAs() {
        return isAs;
    }

    public void setAs(boolean as) {
        isAs = as;
    }

    public String getJsonDetail() {
        return jsonDetail;
    }

    public void setJsonDetail(String jsonDetail) {
        this.jsonDetail = jsonDetail;
    }

    public void setCaseValue(String caseValue) {
        this.caseValue = caseValue;
    }
}
