// Stand-in for the maker's intent SDK: screen-off events through one broadcast
// receiver, and the two listeners MyApp hands screen-text and activity-name events to.
package com.xiaoyi.intentsdklibrary.SDK.Event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.xiaoyi.intentsdklibrary.Bean.NowActivityNameBean;
import com.xiaoyi.intentsdklibrary.ScreenTextBean;

public class EvenSDK {
    private static final EvenSDK ourInstance = new EvenSDK();
    public static OnScreenTextListener mOnScreenTextListener;
    public static OnActivityNameListener mOnActivityNameListener;
    private OnScreenEventListener mOnScreenEventListener;
    private BroadcastReceiver mReceiver;

    public static EvenSDK getInstance() {
        return ourInstance;
    }

    private EvenSDK() {
    }

    /**
     * 再次调用只换监听，接收器只注册一次
     */
    public void setOnScreenListener(Context context, OnScreenEventListener listener) {
        mOnScreenEventListener = listener;
        if (mReceiver != null) {
            return;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                for (ScreenType type : ScreenType.values()) {
                    if (type.mAction.equals(intent.getAction()) && mOnScreenEventListener != null) {
                        mOnScreenEventListener.onResult(type);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        for (ScreenType type : ScreenType.values()) {
            filter.addAction(type.mAction);
        }
        context.getApplicationContext().registerReceiver(mReceiver, filter);
    }

    public enum ScreenType {
        SCREEN_OFF(Intent.ACTION_SCREEN_OFF);

        private final String mAction;

        ScreenType(String action) {
            mAction = action;
        }
    }

    public interface OnScreenEventListener {
        void onResult(ScreenType screenType);
    }

    public interface OnScreenTextListener {
        void onResult(ScreenTextBean screenTextBean);
    }

    public interface OnActivityNameListener {
        void onResult(NowActivityNameBean nowActivityNameBean);
    }
}
