/*
 * Drives the agreement dialog, the in-app web page and the settings tab under Robolectric, and
 * checks which screens they start, what they load and what they show. Each link is followed by
 * taking the started intent off the activity shadow and checking it with page(). page() also reads
 * the bundled asset to confirm that its heading matches the title. The settings tests go through
 * settingsTab(), which discards intents left over from startup, so the next intent read belongs to
 * the click. The channel value in ADSDK is static, so it is put back after every test.
 */
package com.ixbenex.xiadefineshortcut;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixbenex.xiadefineshortcut.AD.ADSDK;
import com.ixbenex.xiadefineshortcut.AD.AppFirstActivity;
import com.ixbenex.xiadefineshortcut.Activity.AppMainActivity;
import com.ixbenex.xiadefineshortcut.Activity.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The agreement pages and the settings tab. */
public class PagesTest extends AppTestBase {
    /**
     * Prefix of the shared message; the share text is this followed directly by the package name.
     */
    private static final String LINK = "https://sj.qq.com/myapp/detail.htm?apkName=";

    /**
     * ADSDK.nowCheckVersion is static and one test switches it, so it is reset after each test to
     * keep the later tests on the default channel.
     */
    @After
    public void resetChannel() {
        ADSDK.nowCheckVersion = "default";
    }

    /**
     * Setting up AppFirstActivity shows the agreement dialog. Each of its two links starts
     * WebViewActivity on a bundled asset, and the dialog is still showing after both clicks.
     */
    @Test
    public void agreementLinksOpenThePagesTheAppShips() throws Exception {
        AppFirstActivity first = Robolectric.buildActivity(AppFirstActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.tv_server).performClick();
        // The started intent is first checked by page() and then used to build a real
        // WebViewActivity, so the title bar and the WebView are seen as the user would see them.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                page(shadowOf(first).getNextStartedActivity(), "《服务协议》", "server.html")).setup().get();
        assertTrue(hasText(page.findViewById(R.id.id_title_bar), "《服务协议》"));
        WebView web = page.findViewById(R.id.webView);
        assertEquals("file:///android_asset/server.html", shadowOf(web).getLastLoadedUrl());

        agreement.findViewById(R.id.tv_private).performClick();
        page(shadowOf(first).getNextStartedActivity(), "《隐私政策》", "private.html");
        assertTrue("the agreement stays until answered", agreement.isShowing());
    }

    /**
     * Uses a host URL rather than an asset, to check the loading dialog, reuse of the activity
     * through onNewIntent, and links staying inside the WebView.
     */
    @Test
    public void pageShowsLoadingUntilLoadedReloadsOnNewIntentAndKeepsLinksInside() {
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("title", "《服务协议》")
                .putExtra("url", ADSDK.HOST + "/server.html");
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebViewActivity page = controller.get();
        WebView web = page.findViewById(R.id.webView);
        // The loading dialog is already up right after setup, before any page callback has run.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Finishes the first load, so the dialog taken after the new intent is the one that the
        // reload raises.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        // newIntent reuses the same activity, so the same WebView has to switch both its title and
        // its URL.
        controller.newIntent(new Intent(intent).putExtra("title", "《隐私政策》").putExtra("url", ADSDK.HOST + "/private.html"));
        assertTrue(hasText(page.findViewById(R.id.id_title_bar), "《隐私政策》"));
        assertEquals(ADSDK.HOST + "/private.html", shadowOf(web).getLastLoadedUrl());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Idling the main looper is what lets the hide run; before it, the dialog is still
        // showing.
        idle();
        assertFalse("hidden once the page is loaded", loading.isShowing());

        // A true result from shouldOverrideUrlLoading means the client handles the link itself; it
        // loads the link in the same WebView, as the next two lines check.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ADSDK.HOST + "/server.html"));
        assertEquals(ADSDK.HOST + "/server.html", shadowOf(web).getLastLoadedUrl());
        assertNull("no browser is asked", shadowOf(page).getNextStartedActivity());

        // The back control is located by its text inside the title bar and then clicked.
        find(page.findViewById(R.id.id_title_bar), "返回").performClick();
        assertTrue(page.isFinishing());
    }

    /**
     * The version name is written into the shadow package info before the activity is built, so
     * the row label and the mail subject both read 2.3.4.
     */
    @Test
    public void settingsTabRowsDoTheirJobs() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.3.4";
        AppMainActivity main = settingsTab();
        ShadowActivity shadow = shadowOf(main);
        assertTrue(hasText(main.findViewById(R.id.id_bt_update), "当前版本：2.3.4"));

        main.findViewById(R.id.id_server).performClick();
        page(shadow.getNextStartedActivity(), "《服务协议》", "server.html");
        main.findViewById(R.id.id_private).performClick();
        page(shadow.getNextStartedActivity(), "《隐私政策》", "private.html");

        // The feedback row sends a SENDTO mail. Its subject carries the version as V2.3.4, and its
        // body opens with the device brand and model taken from Build.
        main.findViewById(R.id.id_bt_quetion).performClick();
        Intent mail = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertEquals("自定义小组件问题反馈 V2.3.4", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("手机品牌：" + Build.BRAND + "\n手机型号：" + Build.MODEL));

        // Each of the three share rows must start a chooser that wraps a send intent with the same
        // text: the share prefix plus the package name.
        for (int row : new int[]{R.id.id_bt_share, R.id.bt_share_list, R.id.bt_share_sdk}) {
            main.findViewById(row).performClick();
            Intent chooser = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(LINK + app.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
        }

        // The update row opens the store page for this package through a market URI.
        main.findViewById(R.id.id_bt_update).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadow.getNextStartedActivity().getDataString());

        // Exit asks first. Pressing the negative button only closes the dialog; the activity keeps
        // running and nothing is started.
        main.findViewById(R.id.id_bt_exit).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您是否要退出APP?", ((TextView) shadowOf(ask).getView()).getText().toString());
        assertEquals("确定", ask.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(ask.isShowing());
        assertFalse("取消 does nothing", main.isFinishing());
        assertNull(shadow.getNextStartedActivity());
    }

    /**
     * With checkActivities(true), Robolectric refuses to start an intent that no activity
     * resolves, so the mail and store intents fail here as they would on a phone without those
     * apps.
     */
    @Test
    public void noMailAppWarnsAndHuaweiChannelIsAlwaysLatest() {
        AppMainActivity main = settingsTab();
        shadowOf(app).checkActivities(true);
        main.findViewById(R.id.id_bt_quetion).performClick();
        assertEquals("您的手机没有安装邮件应用，无法发送反馈！", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.id_bt_update).performClick();
        // A failed market launch does not throw out of the click; nothing is started.
        assertNull("no market: nothing opens, no crash", shadowOf(main).getNextStartedActivity());

        shadowOf(app).checkActivities(false);
        // With this channel value, the update row answers with a toast and does not open the
        // store, even though activities resolve again.
        ADSDK.nowCheckVersion = "HW_store";
        main.findViewById(R.id.id_bt_update).performClick();
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Opens the main screen after agreeAndInit, switches the bottom navigation to the settings
     * tab, and returns with no started intents pending.
     */
    private AppMainActivity settingsTab() {
        agreeAndInit();
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_setting);
        // Runs the tab switch's fragment transaction now, so the settings views exist for
        // findViewById.
        main.getSupportFragmentManager().executePendingTransactions();
        // Drops the intents started during setup, so getNextStartedActivity in the tests returns
        // only what a click started.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** The intent opens WebViewActivity on a page the app ships, its heading being the title. */
    private Intent page(Intent intent, String title, String file) throws Exception {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals("file:///android_asset/" + file, intent.getStringExtra("url"));
        try (InputStream in = app.getAssets().open(file)) {
            // The \A delimiter makes next() return the whole stream as one token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<h3>" + title + "</h3>"));
        }
        return intent;
    }

    /**
     * True when any TextView in the tree under view shows exactly this text.
     */
    private static boolean hasText(View view, String text) {
        return find(view, text) != null;
    }

    /**
     * Depth-first, pre-order search that returns the first TextView whose text equals the string,
     * or null if there is none. contentEquals compares against a CharSequence, so styled text
     * matches as well.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
