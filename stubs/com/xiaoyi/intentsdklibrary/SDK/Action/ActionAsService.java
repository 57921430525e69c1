// Stand-in for the maker's intent SDK: its accessibility service. It keeps a static instance
// while the system has it connected; ActionAsSDK performs gestures and reads the screen with it.
package com.xiaoyi.intentsdklibrary.SDK.Action;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

public class ActionAsService extends AccessibilityService {
    static volatile ActionAsService sService;

    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
        sService = this;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public boolean onUnbind(Intent intent) {
        sService = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        sService = null;
        super.onDestroy();
    }
}
