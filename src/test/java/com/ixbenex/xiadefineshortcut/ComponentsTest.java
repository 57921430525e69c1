/*
 * Exercises the component list, the component editor and the action chooser through their screens
 * under Robolectric, with the agreement given and the app initialised before each test. store()
 * writes components straight into the database through the shared AutoBeanSqlUtil. Screens are
 * then built with start() and driven by clicking views found by their visible text, answering the
 * latest alert dialog and reading the latest toast. Results are checked in views, in database
 * rows, and in files handed to the share chooser and parsed back with Gson. The helpers read
 * Robolectric's record of the latest dialog, toast and started activity, so each check comes right
 * after the action that produced it.
 */
package com.ixbenex.xiadefineshortcut;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.*;
import android.provider.*;
import android.support.design.widget.*;
import android.support.v4.app.*;
import android.support.v4.view.*;
import android.support.v7.widget.*;
import android.text.*;
import android.text.style.*;
import android.view.*;
import android.widget.*;

import com.google.gson.Gson;
import com.google.zxing.*;
import com.google.zxing.common.*;
import com.google.zxing.qrcode.*;
import com.ixbenex.xiadefineshortcut.APPMenu.DesiginWidget.*;
import com.ixbenex.xiadefineshortcut.Activity.*;
import com.ixbenex.xiadefineshortcut.AutoUtils.*;
import com.ixbenex.xiadefineshortcut.Bean.*;
import com.ixbenex.xiadefineshortcut.Bean.SQL.*;
import com.ixbenex.xiadefineshortcut.FloatView.*;
import com.ixbenex.xiadefineshortcut.wxapi.*;
import com.yanzhenjie.recyclerview.swipe.touch.*;
import com.youyi.yypermissionlibrary.SDK.*;

import org.greenrobot.eventbus.*;
import org.junit.*;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.*;

import java.io.*;
import java.lang.reflect.Field;
import java.util.*;
import java.util.function.Predicate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ComponentsTest extends AppTestBase {
    /**
     * One database helper serves every test; rows are read back by index and counted, so each test
     * expects the store to hold only what it added.
     */
    private static final AutoBeanSqlUtil SQL = AutoBeanSqlUtil.getInstance();

    @Before
    public void agree() {
        // Does what the first screen does after consent, so every test starts past the first-run
        // dialog with the SDKs running.
        agreeAndInit();
    }

    @Test
    public void tabListsComponentsAndAddNeedsTheNetwork() {
        // Nothing is stored yet, so the empty view is visible.
        AppMainActivity main = start(AppMainActivity.class, null);
        assertTrue(main.findViewById(R.id.id_empty).isShown());
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the add button only toasts and starts nothing. The saved network
        // info is then put back so the title-bar add opens the editor.
        shadowOf(cm).setActiveNetworkInfo(null);
        main.findViewById(R.id.id_add).performClick();
        assertEquals("请先打开网络", toast());
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(cm).setActiveNetworkInfo(online);
        click(main.findViewById(R.id.id_title_bar), "添加");
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(DesignMyWidgetActivity.class.getName(), editor.getComponent().getClassName());

        // A row stored behind the list's back shows up only after a ChangeAutoBean is posted,
        // which makes the list fragment reload.
        store("a1", "X", "");
        EventBus.getDefault().post(new ChangeAutoBean());
        assertFalse(main.findViewById(R.id.id_empty).isShown());
        View row = row(main.findViewById(R.id.id_listview), 0);
        assertEquals("X", text(row, R.id.id_name));
        // The sample component has two steps, and its ACTION_BACK step has isAs set, so the
        // accessibility marker is visible.
        assertEquals("包含：2个动作", text(row, R.id.id_action_num));
        assertEquals("ACTION_BACK needs accessibility", View.VISIBLE, row.findViewById(R.id.id_as).getVisibility());

        // Keeps the design fragment before switching tabs, to check afterwards that leaving the
        // tab unregistered it from the bus.
        Object design = main.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_setting);
        main.getSupportFragmentManager().executePendingTransactions();
        assertFalse("a tab left keeps no bus subscription", EventBus.getDefault().isRegistered(design));
    }

    @Test
    public void newUserAddsStepsThroughTheChooserAndSaves() {
        ActivityController<DesignMyWidgetActivity> opened = Robolectric.buildActivity(DesignMyWidgetActivity.class).setup();
        DesignMyWidgetActivity editor = opened.get();
        // Saving with no steps is refused with a toast.
        editor.findViewById(R.id.id_done).performClick();
        assertEquals("您还没添加动作哦！", toast());
        ChoseActionActivity chooser = chooser(editor);
        // Tab 3 of the chooser holds this entry; picking it closes the chooser.
        row(chooser, 3, "静音模式").performClick();
        assertTrue(chooser.isFinishing());
        row(chooser(editor), 3, "wifi控制").performClick();
        click(dialog(), "取消"); // a cancelled menu adds no step: the next one is the second
        chooser = chooser(editor);
        // The QQ step asks for a number. An empty answer keeps its dialog open and toasts, and the
        // second answer is accepted.
        row(chooser, 0, "指定qq聊天").performClick();
        assertTrue(answer("").isShowing());
        assertEquals("内容不能为空!", toast());
        answer("10001");
        RecyclerView steps = editor.findViewById(R.id.id_action_listview);
        // A step without detail shows the placeholder remark, while the QQ step's remark shows its
        // number.
        assertEquals("点击此处可备注", text(steps.getChildAt(0), R.id.id_action_remark));
        assertEquals("QQ号码：10001", text(steps.getChildAt(1), R.id.id_action_remark));

        editor.findViewById(R.id.id_done).performClick();
        assertEquals("保存成功！", toast());
        AutoBean saved = SQL.searchAll().get(0);
        // An unnamed component gets a default name, a fixed prefix followed by a year starting
        // with 20. The user id is the device IMEI, and sort numbers follow list positions, so the
        // second step has 1.
        assertTrue(saved.getAutoName().startsWith("新组件20"));
        assertEquals(PhoneUtil.getIMEI(app), saved.getUserID());
        assertEquals(1, saved.getActionList().get(1).getSortNum());
        // Saving starts the main screen; building it from that intent shows the new component as
        // row 0.
        assertEquals(saved.getAutoName(), text(row(mainList(editor), 0), R.id.id_name));
        // Taking the editor through pause, stop and destroy must drop its bus registration.
        opened.pause().stop().destroy();
        assertFalse("a closed editor keeps no bus subscription", EventBus.getDefault().isRegistered(editor));
    }

    @Test
    public void chooserTabsListTheirGroupAndTheAppTabSearches() throws Exception {
        DesignMyWidgetActivity editor = start(DesignMyWidgetActivity.class, null);
        ChoseActionActivity chooser = chooser(editor);
        // The fourth tab (index 3) lists 16 entries.
        assertEquals(16, list(chooser, 3).getCount());

        ListView apps = list(chooser, 1);
        View search = ((View) apps.getParent()).findViewById(R.id.id_search_view);
        // The app tab loads its list off the main thread. The loop polls up to 500 rounds of 10 ms
        // (about 5 s), draining the main looper each round, until the search view is shown.
        for (int i = 0; i < 500 && !search.isShown(); i++) {
            Thread.sleep(10);
            idle();
        }
        // No installed app matches this text, so the filtered list is empty; the second query
        // matches the app's own label.
        edit(search).setText("微信");
        assertEquals(0, apps.getCount());
        edit(search).setText("小组");
        View row = row(apps, 0);
        Spanned name = (Spanned) ((TextView) row.findViewById(R.id.id_name)).getText();
        assertEquals("自定义小组件", name.toString());
        // The match is highlighted: '小组' starts at index 3 of the six-character '自定义小组件', so the
        // colour span found in 0..6 begins at 3.
        assertEquals(3, name.getSpanStart(name.getSpans(0, 6, ForegroundColorSpan.class)[0]));
        row.performClick();
        idle();
        // Picking the app row adds it as the editor's first step.
        assertEquals("自定义小组件", text(((ViewGroup) editor.findViewById(R.id.id_action_listview)).getChildAt(0), R.id.id_action_name));

        // turned while the apps load: each tab keeps its group, and the screen it left is not touched
        Field pmLock = ShadowPackageManager.class.getDeclaredField("lock");
        // Package-manager calls made by the shadow take this lock, so holding it keeps the
        // background app query from finishing until after recreate.
        pmLock.setAccessible(true);
        ActivityController<ChoseActionActivity> turned = Robolectric.buildActivity(ChoseActionActivity.class);
        ListView tools, leftApps;
        synchronized (pmLock.get(null)) {
            tools = list(turned.setup().get(), 0);
            leftApps = list(turned.get(), 1);
            turned.recreate();
        }
        // Once the lock is released the query completes; the loop waits up to 5 s for the old app
        // list to receive its adapter.
        for (int i = 0; i < 500 && leftApps.getAdapter() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertNotNull(leftApps.getAdapter());
        // FragmentPagerAdapter tags its pages 'android:switcher:' plus the pager id and the
        // position, so this finds the tools page restored by recreate.
        ListView restored = turned.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_view_pager + ":0")
                .getView().findViewById(R.id.id_listview);
        assertEquals(tools.getCount(), restored.getCount());
        // Row 6 of the restored tools page is the QQ entry; its click must still open the input
        // dialog.
        View qq = row(restored, 6);
        assertEquals("指定qq聊天", text(qq, R.id.id_name));
        qq.performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void detailDialogsReportTheirValuesAndKeepEmptyFieldsOpen() throws Exception {
        Activity a = start(DesignMyWidgetActivity.class, null);
        ChoseActionUtils u = ChoseActionUtils.getInstance();
        DetailBean[] got = new DetailBean[1];
        // choseActionType shows the dialog for one action type and passes the resulting DetailBean
        // to the callback; the one-slot array lets each lambda store it.
        u.choseActionType(a, ActionEnum.SYSTEM_WIFI, null, (s, d) -> got[0] = d);
        click(dialog(), "打开wifi");
        assertTrue(got[0].isOpen());

        u.choseActionType(a, ActionEnum.SYSTEM_VOLUME_NUM, null, (s, d) -> got[0] = d);
        // The volume dialog opens at 50%, and confirming without moving the bar reports progress
        // 50.
        assertEquals("50%", text(dialog(), R.id.id_value));
        click(dialog(), "确定");
        assertEquals(50, got[0].getProgress());

        u.choseActionType(a, ActionEnum.TEXT_CLICK, null, (s, d) -> got[0] = d);
        View text = dialog();
        click(text, "确定");
        assertEquals("内容不能为空!", toast());
        ((Spinner) text.findViewById(R.id.limit_spinner)).setSelection(1);
        idle();
        text.findViewById(R.id.limit_rect_edit).performClick();
        idle();
        ((TextView) text.findViewById(R.id.text)).setText("OK");
        click(text, "确定");
        assertTrue(BaseAutoUtils.getDetailRemark(ActionEnum.TEXT_CLICK, got[0]).startsWith("点击文字：OK,1次,限制区域:(0,0,"));

        // Without overlay permission this action only toasts and starts an activity, so the null
        // callback is not reached.
        u.choseActionType(a, ActionEnum.ACTION_CLICK_PLUS, null, null);
        assertEquals("请先打开悬浮权限！", toast());
        assertNotNull(shadowOf(app).getNextStartedActivity());
        ShadowSettings.setCanDrawOverlays(true);
        // With permission, an existing detail is passed in. Confirming the overlay untouched
        // reports its x of 10, so old values prefill the picker.
        DetailBean old = new DetailBean();
        old.setPointX0(10);
        u.choseActionType(a, ActionEnum.ACTION_CLICK_PLUS, old, (s, d) -> got[0] = d);
        idle();
        BaseFloatEnum.pointPlusView.getView().findViewById(R.id.id_sure).performClick();
        assertEquals(10, got[0].getPointX0());
    }

    @Test
    public void stepListEditsDetailsAndRemarksDeletesMovesAndTries() throws Exception {
        // An autoID extra makes the editor load that stored component with its two steps.
        DesignMyWidgetActivity editor = editor(store("a1", "X", ""));
        RecyclerView steps = editor.findViewById(R.id.id_action_listview);
        steps.getChildAt(0).performClick();
        // A step click reopens its detail dialog prefilled with the stored number 123.
        assertEquals("prefilled", "123", edit(dialog()).getText().toString());
        answer("456");
        assertEquals("QQ号码：456", text(steps.getChildAt(0), R.id.id_action_remark));
        // A remark click edits only the remark, leaving the step's detail as it was.
        steps.getChildAt(1).findViewById(R.id.id_action_remark).performClick();
        answer("back");
        assertEquals("back", text(steps.getChildAt(1), R.id.id_action_remark));

        ((DefaultItemTouchHelper) ReflectionHelpers.getField(steps, "mDefaultItemTouchHelper")).getOnItemMoveListener()
                .onItemMove(steps.getChildViewHolder(steps.getChildAt(0)), steps.getChildViewHolder(steps.getChildAt(1)));
        idle();
        // The move callback swapped the first two steps, so row 0 is now the back step and trying
        // it hits the accessibility check.
        steps.getChildAt(0).findViewById(R.id.id_action_try).performClick();
        assertEquals("the app runs ACTION_BACK", "请先开启无障碍！", toast());
        // Deleting row 0 leaves the QQ step, which is renumbered to sort 0 on save and keeps its
        // edited number 456.
        steps.getChildAt(0).findViewById(R.id.id_action_del).performClick();
        editor.findViewById(R.id.id_done).performClick();
        // Saving an existing id updates it, so the count stays at one.
        assertEquals(1, SQL.searchAll().size());
        ActionBean saved = SQL.searchByID("a1").getActionList().get(0);
        assertEquals(0, saved.getSortNum());
        assertTrue(saved.getJsonDetail().contains("456"));
    }

    @Test
    public void iconComesFromCameraAlbumOrAppAndCanBeRecut() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        DesignMyWidgetActivity editor = editor(store("a1", "X", ""));
        ImageView icon = editor.findViewById(R.id.auto_icon);
        icon.performClick();
        click(dialog(), "前往拍照");
        // The editor starts a proxy activity, and building it yields the camera request it
        // launched for a result. The request's output uri is filled with a 300x200 PNG before the
        // result is delivered.
        YYProxyActivity camera = start(YYProxyActivity.class, shadowOf(editor).getNextStartedActivity());
        Intent shot = shadowOf(camera).getNextStartedActivityForResult().intent;
        png(app.getContentResolver().openOutputStream(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), 300, 200);
        shadowOf(camera).receiveResult(shot, Activity.RESULT_OK, null);
        // The icon comes out at 100 pixels whatever the source: checked as the width from a
        // 300x200 shot and below as the height from a 50x80 file.
        assertEquals(100, bitmap(icon).getWidth());

        icon.performClick();
        click(dialog(), "选择相册");
        File file = new File(app.getCacheDir(), "a.png");
        png(new FileOutputStream(file), 50, 80);
        YYProxyActivity album = start(YYProxyActivity.class, shadowOf(editor).getNextStartedActivity());
        // The album result carries a file uri to a PNG written in the cache folder.
        shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        assertEquals(100, bitmap(icon).getHeight());

        icon.performClick();
        click(dialog(), "应用图标");
        // The app-icon choice shows a list in an alert dialog; clicking item 0 takes that entry's
        // icon.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(0);
        icon.performClick();
        click(dialog(), "编辑图片");
        // Re-cutting the current icon keeps it at 100 pixels wide.
        assertEquals(100, bitmap(icon).getWidth());

        editor.findViewById(R.id.id_done).performClick();
        // After saving, the component's row in the main list shows the icon at the same size.
        assertEquals(100, bitmap(row(mainList(editor), 0).findViewById(R.id.auto_icon)).getWidth());
    }

    @Test
    public void listMenuEditsCopiesSharesAndDeletes() throws Exception {
        // One row belongs to this device's IMEI and one to another user id; both carry a password.
        store("a1", "X", PhoneUtil.getIMEI(app));
        store("b2", "Y", "other");
        AppMainActivity main = start(AppMainActivity.class, null);
        ListView list = main.findViewById(R.id.id_listview);
        for (String item : new String[]{"编辑", "复制", "分享文件"}) {
            // For the other device's row, edit, copy and share are each refused with a toast built
            // from the item's first two characters, and nothing is started.
            menu(list, 1, item);
            assertEquals("password from another device", "加密脚本不能被" + item.substring(0, 2) + "哦！", toast());
        }
        assertNull(shadowOf(main).getNextStartedActivity());

        // The device's own row opens the editor with its id as the autoID extra.
        menu(list, 0, "编辑");
        assertEquals("a1", shadowOf(main).getNextStartedActivity().getStringExtra("autoID"));
        // Copying adds a third row with a suffixed name. Its id, and the step remark that held the
        // old id, get new values.
        menu(list, 0, "复制");
        assertEquals(3, list.getCount());
        AutoBean copy = SQL.searchAll().get(2);
        assertEquals("X_副本", copy.getAutoName());
        assertFalse("the old id is gone everywhere", new Gson().toJson(copy).contains("a1"));

        // Sharing passes a file uri through the chooser, and the file parses back as an array
        // whose first entry is this component.
        menu(list, 0, "分享文件");
        assertEquals("X", read(sharedFile(main))[0].getAutoName());

        menu(list, 0, "删除组件");
        // The negative button of the delete confirmation keeps the row; the positive one deletes
        // it, and the list drops to 2.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertNotNull(SQL.searchByID("a1"));
        menu(list, 0, "删除组件");
        answer(null);
        assertNull(SQL.searchByID("a1"));
        assertEquals(2, list.getCount());
    }

    @Test
    public void backupSharesEveryComponentInOneFile() throws Exception {
        store("a1", "X", "");
        store("b2", "Y", "");
        AppMainActivity main = start(AppMainActivity.class, null);
        // The title-bar backup writes every stored component, steps included, into one .tsm file
        // shared through the chooser.
        click(main.findViewById(R.id.id_title_bar), "备份");
        Uri file = sharedFile(main);
        assertTrue(file.getPath().endsWith(".tsm"));
        AutoBean[] all = read(file);
        assertEquals(2, all.length);
        assertEquals(2, all[1].getActionList().size());
    }

    @Test
    public void qrDialogShowsTheComponentCodeAndSharesIt() throws Exception {
        // Shows the QR dialog for component a1; the idle runs any posted work before the image is
        // read.
        BaseAutoUtils.showAutoZxing(start(AppMainActivity.class, null), "T", "X", "a1", "f");
        Dialog dialog = ShadowDialog.getLatestDialog();
        idle();
        Bitmap code = bitmap(dialog.findViewById(R.id.id_img));
        // The image is read back pixel by pixel and decoded with ZXing's QR reader. PURE_BARCODE
        // suits an image that holds only the code.
        int w = code.getWidth(), h = code.getHeight();
        int[] px = new int[w * h];
        code.getPixels(px, 0, w, 0, 0, w, h);
        String json = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
        // The decoded text is JSON naming the component type and carrying the id as downType.
        assertTrue(json, json.contains("\"type\":\"ZXING_TYPE_AUTO\",\"downType\":\"a1\""));
        // Confirming shares the image from the app context, and the shared file must decode as a
        // bitmap.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertNotNull(BitmapFactory.decodeStream(app.getContentResolver().openInputStream(sharedFile(app))));
    }

    // ---- helpers ----

    /** A component: a QQ step, then an ACTION_BACK step whose remark names the component's id */
    private static String store(String id, String name, String user) {
        // Gson parses this lenient JSON with unquoted names and values. The QQ step's jsonDetail
        // is itself a JSON string holding 123. Returning the id lets calls nest as
        // editor(store(...)).
        SQL.add(new Gson().fromJson("{autoID:" + id + ",autoName:" + name + ",createTime:'2020-01-01 10:00:00',userID:'"
                + user + "',password:pw,actionList:[{actionID:s1,actionType:TOOL_QQ,jsonDetail:'{text:123}'},"
                + "{actionID:s2,actionType:ACTION_BACK,actionRemark:'run " + id + "',isAs:true}]}", AutoBean.class));
        return id;
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible before returning
        // it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private DesignMyWidgetActivity editor(String autoID) {
        return start(DesignMyWidgetActivity.class, new Intent(app, DesignMyWidgetActivity.class).putExtra("autoID", autoID));
    }

    private static ListView mainList(Activity editor) {
        // Builds the main screen from whatever the editor started last, which after a save is the
        // main activity.
        return start(AppMainActivity.class, shadowOf(editor).getNextStartedActivity()).findViewById(R.id.id_listview);
    }

    private static ChoseActionActivity chooser(Activity editor) {
        // Opens the chooser through the editor's add button and builds it from the intent that
        // click started.
        editor.findViewById(R.id.id_add_action).performClick();
        return start(ChoseActionActivity.class, shadowOf(editor).getNextStartedActivity());
    }

    private static ListView list(ChoseActionActivity chooser, int tab) {
        ((TabLayout) chooser.findViewById(R.id.id_tablayout)).getTabAt(tab).select();
        idle();
        ViewPager pager = chooser.findViewById(R.id.id_view_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.id_listview);
    }

    private static View row(ListView list, int position) {
        // Asks the adapter for a fresh row instead of a laid-out child, so no layout pass is
        // needed. Clicks on it work only through listeners the adapter sets on the row.
        return list.getAdapter().getView(position, null, list);
    }

    private static View row(ChoseActionActivity chooser, int tab, String name) {
        // Fails with the name when no row matches; a matching row is built twice, once to compare
        // and once to return.
        ListView list = list(chooser, tab);
        for (int i = 0; i < list.getCount(); i++) {
            if (text(row(list, i), R.id.id_name).equals(name)) return row(list, i);
        }
        throw new AssertionError(name);
    }

    private static void menu(ListView list, int position, String item) {
        // A row click opens a menu dialog whose item is then clicked by its text.
        row(list, position).performClick();
        click(dialog(), item);
        idle();
    }

    private static AlertDialog answer(String input) {
        // Fills the first EditText of the latest alert dialog unless input is null, presses the
        // positive button and drains the looper. The dialog is returned so callers can check it
        // stayed open.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (input != null) edit(dialog.getWindow().getDecorView()).setText(input);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    private static Uri sharedFile(ContextWrapper from) {
        // The started intent is a chooser whose EXTRA_INTENT holds the send intent, and the file
        // uri is that intent's EXTRA_STREAM.
        Intent chooser = shadowOf(from).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        return chooser.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    private static void png(OutputStream out, int width, int height) throws IOException {
        // Writes a blank ARGB PNG of the given size and closes the stream, so readers see a
        // complete file.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    private static Bitmap bitmap(View image) {
        return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static View find(View view, Predicate<View> test) {
        // Depth-first: children are searched before the node itself, and the first match in that
        // order is returned, or null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) return found;
        }
        return test.test(view) ? view : null;
    }

    private static void click(View root, String text) {
        View view = find(root, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    private static EditText edit(View root) {
        return (EditText) find(root, v -> v instanceof EditText);
    }

    private AutoBean[] read(Uri uri) throws IOException {
        // Shared files hold a JSON array of components, so even a single share parses as an array.
        return new Gson().fromJson(new InputStreamReader(app.getContentResolver().openInputStream(uri)), AutoBean[].class);
    }
}
