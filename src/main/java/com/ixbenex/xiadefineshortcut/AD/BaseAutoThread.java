/*
 * A worker thread that runs either an AutoBean's sorted action list a set number of times, or a
 * single ActionBean once, through BaseDoActionUtils.doAction. Progress is published in static SDK
 * fields (action count, current index, auto id, pass counter, goto flag), which are reset before
 * work starts. Other threads steer it with the volatile pause and exit flags and the shared lock:
 * pauseThread only sets pause, the worker blocks in onPause at its next check, and resumeThread or
 * stopThread wake it. The loops also end when SDK.isRunning turns false. If the run ends without
 * stopThread, it posts a stop DoAutoBean on EventBus.
 */
package com.ixbenex.xiadefineshortcut.AD;

import com.ixbenex.xiadefineshortcut.AutoUtils.BaseActionData;
import com.ixbenex.xiadefineshortcut.AutoUtils.BaseAutoUtils;
import com.ixbenex.xiadefineshortcut.AutoUtils.BaseDoActionUtils;
import com.ixbenex.xiadefineshortcut.Bean.DoAutoBean;
import com.ixbenex.xiadefineshortcut.Bean.SQL.ActionBean;
import com.ixbenex.xiadefineshortcut.Bean.SQL.AutoBean;
import com.ixbenex.xiadefineshortcut.Util.LogUtil;
import com.xiaoyi.intentsdklibrary.SDK.SDK;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BaseAutoThread extends Thread {
    private AutoBean mAutoBean;
    private ActionBean mActionBean;
    /**
     * Volatile so flag writes from the controlling thread reach the worker without locking; this
     * class checks them before each pass and before each action, not while an action runs.
     */
    public volatile boolean pause;
    public volatile boolean exit;

    public BaseAutoThread(AutoBean autoBean, ActionBean actionBean) {
        pause = false;
        exit = false;
        mAutoBean = autoBean;
        mActionBean = actionBean;
    }

    /**
     * 停止
     */
    public void stopThread() {
        LogUtil.d("BaseThread", getName() + ":暂停");
        // exit is set before the notify so the woken waiter fails its while test and leaves
        // onPause.
        exit = true;
        // A worker waiting in onPause is woken so that it sees exit and ends.
        synchronized (lock) {
            lock.notify();
        }
    }


    public void pauseThread() {
        LogUtil.d("BaseThread", getName() + ":暂停");
        // No notify is needed here because the worker is not waiting; it blocks at its next pause
        // check.
        pause = true;
    }

    /**
     * 线程唤醒
     */
    public void resumeThread() {
        LogUtil.d("BaseThread", getName() + ":恢复");
        // pause is cleared before the notify, so the woken worker fails the while test and
        // continues.
        pause = false;
        synchronized (lock) {
            lock.notify();
        }
    }

    /**
     * 线程等待
     */
    public void onPause() {
        synchronized (lock) {
            try {
                // Blocks while paused until resumeThread or stopThread notifies; the flags are read
                // under the lock, so a notify sent before the wait is not lost. An interrupt also
                // ends the wait, and execution continues.
                while (pause && !exit) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so the lock exists before any method can
     * use it.
     */
    private final Object lock = new Object();

    @Override
    public void run() {
        // The thread was built without a Runnable, so Thread.run does nothing here.
        super.run();
        if (mAutoBean != null) {
            int repeatNum = mAutoBean.getRepeatNum();
            // 0 is treated as one pass; -1 selects the endless loop in doAutoBean, and for example
            // 3 runs the whole list three times.
            if (repeatNum == 0) {
                repeatNum = 1;
            }
            List<ActionBean> actionBeanList = mAutoBean.getActionList();
            // Sorting happens before the counts are published, so SDK.nowActionNum indexes the
            // sorted order.
            BaseAutoUtils.sortList(actionBeanList);
            SDK.allActionNum = actionBeanList.size();
            SDK.nowActionNum = 0;
            SDK.nowAutoID = mAutoBean.getAutoID();
            SDK.repeatTime = 1;
            SDK.gotoFlag = false;
            doAutoBean(repeatNum, actionBeanList);
            // Posted after any ending except stopThread, including an early end because
            // SDK.isRunning went false or an action threw.
            if (!exit) {
                //未被停止时发送结束事件
                EventBus.getDefault().post(new DoAutoBean(BaseActionData.DOAUTO_TYPE_STOP, null));
            }
        } else {
            //为动作
            SDK.allActionNum = 1;
            // Single-action runs count as one action and leave SDK.nowAutoID at whatever value it
            // already had.
            SDK.nowActionNum = 0;
            SDK.repeatTime = 1;
            SDK.gotoFlag = false;
            BaseDoActionUtils.doAction(this, mActionBean);
            if (!exit) {
                //未被停止时发送结束事件
                EventBus.getDefault().post(new DoAutoBean(BaseActionData.DOAUTO_TYPE_STOP, null));
            }
        }

    }

    /**
     * 按重复次数依次执行动作列表，-1 表示无限循环
     */
    private void doAutoBean(int repeatNum, List<ActionBean> actionBeanList) {
        // The endless form runs passes until SDK.isRunning is false or exit is set, with pause
        // checked before each pass and each action.
        if (repeatNum == -1) {
            //无限循环
            while (SDK.isRunning && !exit) {
                if (pause) {
                    onPause();
                }
                // An exception from one action ends only the current pass through the inner catch;
                // the outer catch ends the whole loop. The finally block counts every pass that
                // entered the try, even one cut short, so a full run of 2 passes ends with
                // SDK.repeatTime at 3.
                try {
                    for (int i = 0; i < actionBeanList.size(); i++) {
                        // Set before the exit check, so it names the index about to run or the one
                        // that was stopped at.
                        SDK.nowActionNum = i;
                        if (exit) {
                            break;
                        }
                        if (pause) {
                            onPause();
                        }
                        try {
                            ActionBean actionBean = actionBeanList.get(i);
                            if (!SDK.isRunning) {
                                //当本事件没结束，但是外面结束了，那就跳出
                                break;
                            }
                            BaseDoActionUtils.doAction(this, actionBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    break;
                } finally {
                    //次数加
                    SDK.repeatTime++;
                }
            }
        } else {
            // Unlike the endless form, this loop does not test SDK.isRunning, so after it turns
            // false each remaining pass stops at the check before its first action, but each pass
            // is still counted.
            for (int repeatCount = 0; repeatCount < repeatNum; repeatCount++) {
                //重复多少次的循环整体
                if (exit) {
                    // Leaving here skips the try, so this pass is not counted in SDK.repeatTime.
                    break;
                }
                if (pause) {
                    onPause();
                }
                try {
                    for (int i = 0; i < actionBeanList.size(); i++) {
                        SDK.nowActionNum = i;
                        if (exit) {
                            break;
                        }
                        if (pause) {
                            onPause();
                        }
                        try {
                            ActionBean actionBean = actionBeanList.get(i);
                            if (!SDK.isRunning) {
                                //当本事件没结束，但是外面结束了，那就跳出
                                break;
                            }
                            BaseDoActionUtils.doAction(this, actionBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    break;
                } finally {
                    //次数加
                    SDK.repeatTime++;
                }
            }
        }
    }

}
