/*
 * Tests the widget store on the main screen and the placeholder widgets. start sets the install
 * age and lets the shadow AppWidgetManager accept pin requests; store opens the library tab; bind
 * taps a card's bind button; update acts as the system by binding an id and sending the provider
 * an update. The chosen style travels through DataUtil.mWidgetEnum to the next update, which
 * stores it with MyWidgetBeanSqlUtil and draws the matching layout, and layoutOf reads that layout
 * id back. installedMinutesAgo and press are static and package-visible so ShortcutTest can use
 * them; notPaid resets the member flag after each test.
 */
package com.ixbenex.xiadefineshortcut;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ixbenex.xiadefineshortcut.APPMenu.AppWidgetLib.Enum.WidgetEnum;
import com.ixbenex.xiadefineshortcut.APPMenu.AppWidgetLib.Widget.AppWidget2x1;
import com.ixbenex.xiadefineshortcut.APPMenu.AppWidgetLib.Widget.AppWidget2x2;
import com.ixbenex.xiadefineshortcut.Activity.AppMainActivity;
import com.ixbenex.xiadefineshortcut.Activity.ChoseWidgetActivity;
import com.ixbenex.xiadefineshortcut.Bean.SQL.MyWidgetBean;
import com.ixbenex.xiadefineshortcut.Bean.SQL.MyWidgetBeanSqlUtil;
import com.ixbenex.xiadefineshortcut.Util.DataUtil;
import com.ixbenex.xiadefineshortcut.wxapi.YYPaySDK;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WidgetTest extends AppTestBase {
    private AppWidgetManager mgr;

    @After
    public void notPaid() throws Exception {
        // sVip is static, so a value set in one test would carry into later ones; the null target
        // reflects that.
        setField(YYPaySDK.class, null, "sVip", false);
    }

    @Test
    public void storeBindPinsTheSizesWidgetAndTheLauncherDrawsTheChosenStyle() throws Exception {
        start(5);
        AppMainActivity main = store();
        TabLayout tabs = main.findViewById(R.id.id_tablayout);
        assertEquals("尺寸2x1", tabs.getTabAt(0).getText());
        assertEquals("尺寸2x2", tabs.getTabAt(1).getText());
        // The 2x1 page lists four styles and the 2x2 page lists five.
        assertEquals(4, grid(main, 0).getAdapter().getCount());
        // Selecting the tab and idling lets the pager show the second page before its grid is
        // read.
        tabs.getTabAt(1).select();
        idle();
        assertEquals(5, grid(main, 1).getAdapter().getCount());
        ComponentName provider = provider(AppWidget2x2.class);

        // Taps the third 2x2 card, whose style is Size22_Clock03.
        bind(main, 1, 2);
        press("温馨提示", AlertDialog.BUTTON_POSITIVE);
        int[] ids = mgr.getAppWidgetIds(provider);
        assertEquals("one pin request for the 2x2 provider", 1, ids.length);
        assertEquals("添加成功,请打开手机桌面查看！", ShadowToast.getTextOfLatestToast());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("the pin callback goes to this app only", app.getPackageName(), sent.get(sent.size() - 1).getPackage());

        // Updating the pinned id, as the launcher would, applies the stored choice.
        update(provider, ids[0]);
        assertEquals(R.layout._item_base_2x2_clock03_widget, layoutOf(ids[0]));
        List<MyWidgetBean> rows = MyWidgetBeanSqlUtil.getInstance().searchAll();
        assertEquals(1, rows.size());
        assertEquals(WidgetEnum.Size22_Clock03, rows.get(0).getMWidgetEnum());
        // The static choice is cleared after one use, so the next widget stays a placeholder.
        assertNull("the choice binds one widget only", DataUtil.mWidgetEnum);
    }

    @Test
    public void eachPlaceholderOpensChoseWidgetForItsOwnIdAndSizeAndTheMainScreenDropsLostWidgets() throws Exception {
        start(5);
        ComponentName small = provider(AppWidget2x1.class), big = provider(AppWidget2x2.class);
        // Ids with no stored choice draw a placeholder whose name reads 点击绑定.
        update(small, 7);
        update(big, 8);
        assertEquals("点击绑定", ((TextView) shadowOf(mgr).getViewFor(7).findViewById(R.id.id_name)).getText());
        // Each placeholder's tap opens ChoseWidgetActivity with its own id and size name, even
        // with two sizes on screen at once.
        Intent open7 = tap(7), open8 = tap(8);
        assertEquals(ChoseWidgetActivity.class.getName(), open8.getComponent().getClassName());
        assertEquals(7, open7.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertEquals("Size2x1", open7.getStringExtra("size"));
        assertEquals(8, open8.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertEquals("Size2x2", open8.getStringExtra("size"));

        ChoseWidgetActivity chose = Robolectric.buildActivity(ChoseWidgetActivity.class, open8).setup().get();
        GridView grid = chose.findViewById(R.id.id_girdview);
        assertEquals(5, grid.getAdapter().getCount());
        // The second card of the 2x2 grid is Size22_Clock02.
        TextView bind = grid.getChildAt(1).findViewById(R.id.bt_shortcut);
        assertEquals("绑定此组件", bind.getText());
        bind.performClick();
        // Binding finishes the activity, stores the style for id 8 and redraws only that widget;
        // id 7 keeps the placeholder layout.
        assertTrue(chose.isFinishing());
        assertEquals(WidgetEnum.Size22_Clock02, MyWidgetBeanSqlUtil.getInstance().searchByID(8).getMWidgetEnum());
        assertEquals(R.layout._item_base_2x2_clock02_widget, layoutOf(8));
        assertEquals(R.layout._appwidget1x1, layoutOf(7));

        // A row for id 99, which the launcher does not have, is removed when the main screen
        // starts, while the bound id 8 stays.
        MyWidgetBeanSqlUtil.getInstance().add(new MyWidgetBean(null, 99, "", WidgetEnum.Size21_Date01, null, "", ""));
        Robolectric.buildActivity(AppMainActivity.class).setup();
        assertNull("the launcher has no widget 99", MyWidgetBeanSqlUtil.getInstance().searchByID(99));
        assertEquals(1, MyWidgetBeanSqlUtil.getInstance().searchAll().size());
    }

    @Test
    public void trialRuleAndPhoneBrandDecideWhatBindDoes() throws Exception {
        start(61);
        AppMainActivity main = store();
        // At 61 minutes and unpaid, bind stops at the membership toast.
        bind(main, 0, 0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您好，请开通会员后再继续使用哦！"));
        assertNull("unpaid after 61 minutes: no tip", ShadowAlertDialog.getLatestAlertDialog());
        // When paid the tip dialog appears, and its negative button opens the app's details in
        // system settings.
        setField(YYPaySDK.class, null, "sVip", true);
        bind(main, 0, 0);
        press("温馨提示", AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // Reset right away so the rest of the test runs unpaid.
        setField(YYPaySDK.class, null, "sVip", false);

        // Back within 60 minutes and with this manufacturer, bind shows steps instead of a pin
        // request and keeps the choice in DataUtil.mWidgetEnum.
        installedMinutesAgo(60);
        ShadowBuild.setManufacturer("vivo");
        ComponentName provider = provider(AppWidget2x1.class);
        bind(main, 0, 1);
        press("添加小组件步骤", AlertDialog.BUTTON_POSITIVE);
        assertEquals("请前往桌面进行添加！", ShadowToast.getTextOfLatestToast());
        assertEquals("no pin request on vivo", 0, mgr.getAppWidgetIds(provider).length);
        assertEquals(WidgetEnum.Size21_Date02, DataUtil.mWidgetEnum);
        // The first widget added afterwards takes the choice and clears it; the second stays a
        // placeholder, so only one row is stored.
        update(provider, 3);
        update(provider, 4);
        assertEquals(R.layout._item_base_2x1_date02_widget, layoutOf(3));
        assertEquals(R.layout._appwidget1x1, layoutOf(4));
        assertEquals(1, MyWidgetBeanSqlUtil.getInstance().searchAll().size());
    }

    private void start(int minutes) throws Exception {
        agreeAndInit();
        installedMinutesAgo(minutes);
        mgr = app.getSystemService(AppWidgetManager.class);
        shadowOf(mgr).setRequestPinAppWidgetSupported(true);
    }

    static void installedMinutesAgo(int minutes) throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = pm.getPackageInfo("com.ixbenex.xiadefineshortcut", 0);
        // Moves firstInstallTime back by the given minutes; the 60000L long keeps the product from
        // overflowing int.
        info.firstInstallTime = System.currentTimeMillis() - minutes * 60000L;
        shadowOf(pm).installPackage(info);
    }

    static void press(String title, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        // Resetting before the click means the latest dialog afterwards is one the click opened,
        // never this older one.
        ShadowAlertDialog.reset();
        dialog.getButton(button).performClick();
        idle();
    }

    private AppMainActivity store() {
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_lib);
        // Runs the fragment transaction from the tab change now, so the library page's views
        // exist.
        main.getSupportFragmentManager().executePendingTransactions();
        idle();
        return main;
    }

    private static GridView grid(AppMainActivity main, int page) {
        // A page's grid is looked up inside the pager's child at that page's index.
        return ((ViewGroup) main.findViewById(R.id.id_viewpager)).getChildAt(page).findViewById(R.id.id_girdview);
    }

    private static void bind(AppMainActivity main, int page, int item) {
        grid(main, page).getChildAt(item).findViewById(R.id.bt_shortcut).performClick();
        idle();
    }

    private ComponentName provider(Class<?> cls) {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, cls);
        shadowOf(mgr).addInstalledProvider(info);
        return info.provider;
    }

    /** What the system does for a new or bound widget: the id is bound, then its provider is asked to update it. */
    private void update(ComponentName provider, int id) throws Exception {
        // Only unbound ids are bound, so an id already pinned through the manager keeps its
        // binding.
        if (mgr.getAppWidgetInfo(id) == null) {
            shadowOf(mgr).bindAppWidgetId(id, provider);
        }
        ((AppWidgetProvider) Class.forName(provider.getClassName()).newInstance()).onReceive(app,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        idle();
    }

    private int layoutOf(int id) {
        // Reads the Integer tag stored on the drawn widget view under the platform's widget_frame
        // id; the tests compare it with layout resource ids.
        return (Integer) shadowOf(mgr).getViewFor(id).getTag(Resources.getSystem().getIdentifier("widget_frame", "id", "android"));
    }

    private Intent tap(int id) {
        // Returns the next activity the placeholder's click started, or null if it started none.
        shadowOf(mgr).getViewFor(id).findViewById(R.id.id_main_layout).performClick();
        return shadowOf(app).getNextStartedActivity();
    }
}
