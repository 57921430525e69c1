package com.ixbenex.xiadefineshortcut;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.ixbenex.xiadefineshortcut.AD.MyApp;
import com.ixbenex.xiadefineshortcut.FloatView.BaseFloatEnum;
import com.ixbenex.xiadefineshortcut.Util.DataUtil;
import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.xiaoyi.intentsdklibrary.SDK.SDK;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the tests: the app as Robolectric starts it, and a reset of the process-wide state that
 * outlives one test in this JVM (the EventBus default instance, the run flags, the overlays, FileProvider's cache).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected MyApp app;

    @Before
    public void startApp() {
        app = (MyApp) RuntimeEnvironment.getApplication();
    }

    /** What AppFirstActivity does once the user has agreed: the choice is stored and the SDKs start. */
    protected void agreeAndInit() {
        DataUtil.setFisrtTip(app, false);
        app.init();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void setField(Class<?> owner, Object target, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** An outside app with one activity that answers the given action, category and (if any) data scheme. */
    protected void installApp(String pkg, String action, String category, String scheme) {
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(category);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    @After
    public void resetProcessState() throws Exception {
        app.stopThread();
        SDK.isRunning = false;
        SDK.pause = false;
        MyApp.isRunAuto = false;
        DataUtil.mDetailBean = null;
        DataUtil.mWidgetEnum = null;
        DataUtil.mOnChoseActionLitener = null;
        YYFloatButton.hide();
        for (BaseFloatEnum floatEnum : BaseFloatEnum.values()) {
            BaseFloatEnum.hide(floatEnum);
            setField(BaseFloatEnum.class, floatEnum, "mView", null);
            setField(BaseFloatEnum.class, floatEnum, "mIsShow", false);
        }
        setField(EventBus.class, null, "defaultInstance", null);
        // FileProvider keeps the folders of the first app it served; each test has its own data folder
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
