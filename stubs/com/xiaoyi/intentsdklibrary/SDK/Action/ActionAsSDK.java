// Stand-in for the maker's intent SDK: gestures, global keys and reading/typing screen text
// through the running ActionAsService. Each gesture posts ClickViewBean (tap) or PathViewBean
// (swipe) on EventBus so the app can draw it. Every method answers false when the service is off.
package com.xiaoyi.intentsdklibrary.SDK.Action;

import android.accessibilityservice.GestureDescription;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.xiaoyi.intentsdklibrary.ClickViewBean;
import com.xiaoyi.intentsdklibrary.PathViewBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ActionAsSDK {
    private static final ActionAsSDK ourInstance = new ActionAsSDK();

    public static ActionAsSDK getInstance() {
        return ourInstance;
    }

    private ActionAsSDK() {
    }

    /**
     * 服务由系统连接，执行前无需再准备
     */
    public void init(Context context) {
    }

    /**
     * 无障碍服务已在系统设置里开启并且已连接
     */
    public boolean checkAs(Context context) {
        if (ActionAsService.sService == null) {
            return false;
        }
        String list = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        ComponentName me = new ComponentName(context, ActionAsService.class);
        if (list != null) {
            for (String name : list.split(":")) {
                if (me.equals(ComponentName.unflattenFromString(name))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 点击（duration 毫秒，长按即较长的时间）
     */
    public boolean click(int x, int y, long duration) {
        Path path = new Path();
        path.moveTo(Math.max(0, x), Math.max(0, y));
        boolean ok = gesture(path, duration);
        if (ok) {
            EventBus.getDefault().post(new ClickViewBean(x, y));
        }
        return ok;
    }

    public boolean swipe(int x0, int y0, int x1, int y1, long duration) {
        Path path = new Path();
        path.moveTo(Math.max(0, x0), Math.max(0, y0));
        path.lineTo(Math.max(0, x1), Math.max(0, y1));
        boolean ok = gesture(path, duration);
        if (ok) {
            EventBus.getDefault().post(new PathViewBean(new Path(path)));
        }
        return ok;
    }

    /**
     * AccessibilityService.GLOBAL_ACTION_*
     */
    public boolean globalAction(int action) {
        ActionAsService service = ActionAsService.sService;
        return service != null && service.performGlobalAction(action);
    }

    /**
     * 当前窗口的全部节点（深度优先，即阅读顺序）
     */
    public List<AccessibilityNodeInfo> getAllNodes() {
        List<AccessibilityNodeInfo> nodes = new ArrayList<>();
        ActionAsService service = ActionAsService.sService;
        if (service != null) {
            collect(service.getRootInActiveWindow(), null, nodes, new ArrayList<AccessibilityNodeInfo>());
        }
        return nodes;
    }

    /**
     * 点击第 index 个（从1开始）含有 text 的节点，limit 不为空时只找中心在其中的节点。
     * 没有偏移时点击它可点击的祖先，否则（或不成功时）在中心加偏移处点一下
     */
    public boolean clickText(String text, Rect limit, int index, int offsetX, int offsetY, long duration) {
        ActionAsService service = ActionAsService.sService;
        if (service == null || TextUtils.isEmpty(text)) {
            return false;
        }
        List<AccessibilityNodeInfo> nodes = new ArrayList<>();
        List<AccessibilityNodeInfo> targets = new ArrayList<>();
        collect(service.getRootInActiveWindow(), null, nodes, targets);
        Rect bounds = new Rect();
        int found = 0;
        for (int i = 0; i < nodes.size(); i++) {
            AccessibilityNodeInfo node = nodes.get(i);
            if (!has(node.getText(), text) && !has(node.getContentDescription(), text)) {
                continue;
            }
            node.getBoundsInScreen(bounds);
            if (limit != null && !limit.contains(bounds.centerX(), bounds.centerY())) {
                continue;
            }
            if (++found < index) {
                continue;
            }
            AccessibilityNodeInfo target = targets.get(i);
            if (target != null && offsetX == 0 && offsetY == 0 && target.performAction(AccessibilityNodeInfo.ACTION_CLICK)) {
                return true;
            }
            return click(bounds.centerX() + offsetX, bounds.centerY() + offsetY, duration);
        }
        return false;
    }

    /**
     * 在第 index 个输入框（0、1 都是第一个）输入文字，cover 为覆盖，否则接在原文字后
     */
    public boolean inputText(int index, String text, boolean cover) {
        List<AccessibilityNodeInfo> edits = new ArrayList<>();
        for (AccessibilityNodeInfo node : getAllNodes()) {
            if (node.isEditable()) {
                edits.add(node);
            }
        }
        int i = Math.max(index, 1) - 1;
        if (i >= edits.size()) {
            return false;
        }
        AccessibilityNodeInfo node = edits.get(i);
        CharSequence old = node.getText();
        if (cover || old == null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && node.isShowingHintText())) {
            old = "";
        }
        Bundle args = new Bundle();
        args.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, old + (text == null ? "" : text));
        return node.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, args);
    }

    private boolean gesture(Path path, long duration) {
        ActionAsService service = ActionAsService.sService;
        if (service == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        long time = Math.min(Math.max(1, duration), GestureDescription.getMaxGestureDuration());
        GestureDescription gesture = new GestureDescription.Builder()
                .addStroke(new GestureDescription.StrokeDescription(path, 0, time)).build();
        return service.dispatchGesture(gesture, null, null);
    }

    //收集节点，targets 里是每个节点自己或最近的可点击祖先
    private void collect(AccessibilityNodeInfo node, AccessibilityNodeInfo clickable,
                         List<AccessibilityNodeInfo> nodes, List<AccessibilityNodeInfo> targets) {
        if (node == null) {
            return;
        }
        if (node.isClickable()) {
            clickable = node;
        }
        nodes.add(node);
        targets.add(clickable);
        for (int i = 0; i < node.getChildCount(); i++) {
            collect(node.getChild(i), clickable, nodes, targets);
        }
    }

    private boolean has(CharSequence value, String text) {
        return value != null && value.toString().contains(text);
    }
}
