/*
 * Drives each tool by posting an UpdateUiBean or MediaTypeBean on the default EventBus, then plays
 * the user's part. The app starts YYProxyActivity, and answerPermission or pick builds that proxy
 * from the next started intent and feeds it a permission result or a picker result. Input pictures
 * are written as PNG files into the cache directory and handed over as FileProvider URIs or
 * inserted into MediaStore. Results are read back from the latest dialog's visible texts, the
 * clipboard, toasts, files in the files directory, MediaStore rows and the last broadcast. Some
 * steps finish later, so waitFor polls a condition while idling the looper.
 */
package com.ixbenex.xiadefineshortcut;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZxindSDK.ZxingSdk;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.ixbenex.xiadefineshortcut.APPMenu.DesiginWidget.ActionEnum;
import com.ixbenex.xiadefineshortcut.APPMenu.DesiginWidget.DetailBean;
import com.ixbenex.xiadefineshortcut.Activity.AppMainActivity;
import com.ixbenex.xiadefineshortcut.AutoUtils.UpdateUiBean;
import com.ixbenex.xiadefineshortcut.Bean.MediaTypeBean;
import com.ixbenex.xiadefineshortcut.Bean.MediaTypeBean.MediaType;
import com.ixbenex.xiadefineshortcut.Util.ClickUtils;
import com.youyi.yypermissionlibrary.SDK.YYProxyActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tool steps MyApp runs for UpdateUiBean / MediaTypeBean, answered the way a user answers the proxy. */
public class ToolsTest extends AppTestBase {

    /**
     * Native graphics make drawText put real glyphs into the bitmap, so text recognition has
     * something to read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ocrShowsTheTextOfThePickedPictureAndCopiesIt() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(900, 220, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(110);
        // Large text in the default black paint on a white 900x220 bitmap, giving a single
        // readable line.
        canvas.drawText("HELLO OCR", 40, 150, paint);

        post(ActionEnum.TOOL_OCR, null);
        // The first use asks for a permission through the proxy before the picker opens.
        answerPermission(true);
        pick(picture("ocr.png", bitmap));
        // Recognition finishes later, so the test waits until a result dialog exists.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // texts joins every visible TextView in tree order with a bar: the title, the result, then
        // the two buttons.
        assertEquals("识别结果|HELLO OCR|取消|复制结果|", texts(dialog.getWindow().getDecorView()));

        // The positive button copies the result and confirms with a toast.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("HELLO OCR", clipboard());
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gifIsMadeOfThePickedPicturesAddedToTheGalleryAndShown() throws Exception {
        post(ActionEnum.TOOL_GIF, null);
        answerPermission(true);
        // The middle picture is half size; the GIF comes out 300x200, the size of the two larger
        // pictures.
        pick(picture("a.png", colour(Color.RED, 300, 200)), picture("b.png", colour(Color.BLUE, 150, 100)),
                picture("c.png", colour(Color.GREEN, 300, 200)));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // Exactly one .gif file must be in the files directory after one run.
        File[] gifs = app.getFilesDir().listFiles((dir, name) -> name.endsWith(".gif"));
        assertEquals(1, gifs.length);
        // Only the header is parsed, which is enough to count frames and read the canvas size
        // without decoding images.
        GifHeader header = new GifHeaderParser().setData(Files.readAllBytes(gifs[0].toPath())).parseHeader();
        assertEquals(3, header.getNumFrames());
        assertEquals(300, header.getWidth());
        assertEquals(200, header.getHeight());
        assertInGallery(gifs[0]);
        // The dialog's picture is loaded as a Glide GifDrawable.
        assertTrue(shows(ShadowDialog.getLatestDialog()) instanceof GifDrawable);

        // granted before: straight to the picker; one picture is not enough
        ShadowDialog.reset();
        // The permission is still granted from the first run, so the proxy goes straight to the
        // picker.
        post(ActionEnum.TOOL_GIF, null);
        pick(picture("d.png", colour(Color.RED, 30, 20)));
        assertEquals("请至少选择2张图片！", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // refused permission: no picker
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        shadowOf(app).clearNextStartedActivities();
        post(ActionEnum.TOOL_GIF, null);
        answerPermission(false);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void qrCodeTextIsShownAndCopiedAndAPlainPictureIsAnError() throws Exception {
        post(ActionEnum.TOOL_ZXING_RESLOVE, null);
        // The QR code is made by the same library and encodes non-ASCII text, which must come back
        // unchanged.
        pick(picture("qr.png", ZxingSdk.createQRCode("https://example.com/二维码", 400, null)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("识别结果|https://example.com/二维码|返回|复制结果|", texts(dialog.getWindow().getDecorView()));
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("https://example.com/二维码", clipboard());

        ShadowDialog.reset();
        post(ActionEnum.TOOL_ZXING_RESLOVE, null);
        // An all-white picture holds no code and ends in an error toast without a dialog.
        pick(picture("plain.png", colour(Color.WHITE, 400, 400)));
        assertEquals("二维码识别错误！", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void screenshotsAreSavedAddedToTheGalleryThenShownOrShared() throws Exception {
        // With no activity built there is nothing to capture, so no toast appears.
        post(ActionEnum.TOOL_SHORTCUT_APP, null);
        assertNull("nothing on screen: no capture", ShadowToast.getTextOfLatestToast());

        agreeAndInit();
        // A main screen is built so the capture has a window to draw.
        Robolectric.buildActivity(AppMainActivity.class).setup();
        post(ActionEnum.TOOL_SHORTCUT_APP, null);
        assertEquals("截图成功！", ShadowToast.getTextOfLatestToast());
        File[] pngs = app.getFilesDir().listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, pngs.length);
        // The saved file must start with the PNG header.
        assertPng(new FileInputStream(pngs[0]));
        assertInGallery(pngs[0]);
        shows(ShadowDialog.getLatestDialog());

        // Each share action is checked against a freshly cleared toast and activity queue.
        for (ActionEnum share : new ActionEnum[]{ActionEnum.TOOL_SHORTCUT_APP_SHARE, ActionEnum.TOOL_SHORTCUT_RECT_SHARE}) {
            ShadowToast.reset();
            shadowOf(app).clearNextStartedActivities();
            post(share, null);
            assertEquals("截图成功！", ShadowToast.getTextOfLatestToast());
            Intent back = shadowOf(app).getNextStartedActivity(); // the capture brings the app back
            assertEquals(AppMainActivity.class.getName(), back.getComponent().getClassName());
            Intent chooser = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/*", send.getType());
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // The shared URI comes from the app's FileProvider, and its last path segment is the
            // file's name in the files directory.
            assertEquals(app.getPackageName() + ".fileprovider", uri.getAuthority());
            assertPng(app.getContentResolver().openInputStream(uri));
            assertInGallery(new File(app.getFilesDir(), uri.getLastPathSegment()));
        }
    }

    @Test
    public void pictureTipsShowTheNewestGalleryPictureOrTheChosenOne() throws Exception {
        // With an empty gallery, the newest-picture tip shows nothing.
        post(ActionEnum.TIP_DIALOG_IMG_NEW, null);
        assertNull("empty gallery: nothing shown", ShadowDialog.getLatestDialog());

        // The older entry has no file behind it and gets DATE_ADDED 1000; the entry added next has
        // a real picture, so the tip must choose it as the newest and load it.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATE_ADDED, 1000);
        app.getContentResolver().update(inGallery("older.png", null), values, null, null);
        inGallery("newest.png", colour(Color.RED, 60, 40));
        post(ActionEnum.TIP_DIALOG_IMG_NEW, null);
        shows(ShadowDialog.getLatestDialog());

        ShadowDialog.reset();
        // The ONE variant takes a file path in the text field instead of reading the gallery.
        post(ActionEnum.TIP_DIALOG_IMG_ONE, file("one.png", colour(Color.BLUE, 50, 50)).getPath());
        shows(ShadowDialog.getLatestDialog());
    }

    @Test
    public void musicPlaysWhileItsDialogIsHiddenAndStopsOnExit() throws Exception {
        // The song never exists on disk: ShadowMediaPlayer is given media info for its path (60000
        // ms long, no preparation delay), so the player can be prepared and started without a
        // file.
        String path = new File(app.getFilesDir(), "pick/song.mp3").getPath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(path)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        post(ActionEnum.TIP_MUSIC, path);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("音乐播放中|" + path + "|隐藏|退出播放|", texts(dialog.getWindow().getDecorView()));
        MediaPlayer first = player();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(first).getState());
        // The negative button only hides the dialog, and playback keeps going.
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(first).getState());

        // Posting a second song ends the first player before a new one is created.
        post(ActionEnum.TIP_MUSIC, path);
        assertEquals("one song at a time", ShadowMediaPlayer.State.END, shadowOf(first).getState());
        MediaPlayer second = player();
        // The positive button ends the second player and leaves the static player field null.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
        assertNull(player());
    }

    @Test
    public void mediaKeysReachTheSessionAsDownUpPairsAndVolumeMovesOneStep() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Volume starts at 5, so two steps up and one down end at 6.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // Four key types and three volume changes are posted; only the key types become dispatched
        // media key events.
        for (MediaType type : new MediaType[]{MediaType.paly, MediaType.pause, MediaType.next, MediaType.pre,
                MediaType.volume_up, MediaType.volume_up, MediaType.volume_down}) {
            EventBus.getDefault().post(new MediaTypeBean(type));
        }
        int[] codes = {KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
                KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PREVIOUS};
        List<KeyEvent> events = shadowOf(audio).getDispatchedMediaKeyEvents();
        // Each of the four key types gives a down and an up event, eight in all.
        assertEquals(8, events.size());
        for (int i = 0; i < 8; i++) {
            // Even indices are ACTION_DOWN and odd ones ACTION_UP, and i / 2 picks the key: events
            // 0 and 1 carry PLAY, and 2 and 3 carry PLAY_PAUSE for the pause type.
            assertEquals(i % 2 == 0 ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, events.get(i).getAction());
            assertEquals(codes[i / 2], events.get(i).getKeyCode());
        }
        assertEquals("two steps up, one down", 6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    // ---- helpers: the user's answers to the proxy activity ----

    private void post(ActionEnum actionEnum, String text) {
        // Wraps the action and its optional text the way the app receives them, posts on the
        // default bus and idles so posted work runs.
        DetailBean detailBean = new DetailBean();
        detailBean.setText(text);
        EventBus.getDefault().post(new UpdateUiBean(actionEnum, detailBean));
        idle();
    }

    private YYProxyActivity nextProxy() {
        // Takes the next started activity from the app's queue, asserts that it is the proxy, and
        // builds the proxy with that intent so it runs its request.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(YYProxyActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(YYProxyActivity.class, intent).setup().get();
    }

    private void answerPermission(boolean grant) {
        YYProxyActivity proxy = nextProxy();
        // The proxy's permission request shows up as the next started activity, with
        // ACTION_REQUEST_PERMISSIONS.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        String[] permissions = shadowOf(proxy).getLastRequestedPermission().requestedPermissions;
        // Results default to 0, which is PERMISSION_GRANTED. Granting also records the permissions
        // in the shadow so later checks pass, while denying marks only the first entry.
        int[] results = new int[permissions.length];
        if (grant) {
            shadowOf(app).grantPermissions(permissions);
        } else {
            results[0] = PackageManager.PERMISSION_DENIED;
        }
        // Calls the callback directly, as the system does after the user answers.
        proxy.onRequestPermissionsResult(1, permissions, results);
        idle();
    }

    private void pick(Uri... uris) {
        YYProxyActivity proxy = nextProxy();
        // The picker is started for a result from the proxy, not from the app, so it is read from
        // the proxy's shadow.
        Intent picker = shadowOf(proxy).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The first URI goes into the data; with several, a ClipData holds all of them in order,
        // starting with the first.
        Intent data = new Intent().setData(uris[0]);
        if (uris.length > 1) {
            ClipData clip = ClipData.newRawUri("", uris[0]);
            for (int i = 1; i < uris.length; i++) {
                clip.addItem(new ClipData.Item(uris[i]));
            }
            data.setClipData(clip);
        }
        // Delivers RESULT_OK with that data, as if the user had chosen the pictures.
        shadowOf(proxy).receiveResult(picker, Activity.RESULT_OK, data);
        idle();
    }

    // a picture handed over by the system picker
    private Uri picture(String name, Bitmap bitmap) throws Exception {
        // The authority is the package name plus .fileprovider, the same one the share test
        // expects.
        return FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", file(name, bitmap));
    }

    // a picture another app put in the gallery (null: its file is gone)
    private Uri inGallery(String name, Bitmap bitmap) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        // The row has only a display name; with no bitmap no bytes are written, so the row points
        // at a file that does not exist.
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (bitmap != null) {
            try (OutputStream out = app.getContentResolver().openOutputStream(uri)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return uri;
    }

    private File file(String name, Bitmap bitmap) throws Exception {
        // Inputs go into the cache directory, which keeps them apart from the files directory
        // where the tests count output .gif and .png files.
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static MediaPlayer player() throws Exception {
        // sPlayer is a private static field of ClickUtils; reading it by reflection shows the
        // current player, or null after exit.
        Field field = ClickUtils.class.getDeclaredField("sPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(null);
    }

    private static void assertPng(InputStream in) throws Exception {
        try (InputStream png = in) {
            // Reads the first four bytes as one big-endian int and compares it with the expected
            // PNG header value.
            assertEquals(0x89504E47, new java.io.DataInputStream(png).readInt());
        }
    }

    private static void click(AlertDialog dialog, int button) {
        // Idles after the click so the button's posted work runs before the caller asserts.
        dialog.getButton(button).performClick();
        idle();
    }

    private static Bitmap colour(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // eraseColor fills every pixel with one colour.
        bitmap.eraseColor(color);
        return bitmap;
    }

    // a copy in MediaStore and a scan request for the file
    private void assertInGallery(File file) {
        // Expects exactly one MediaStore image row whose TITLE equals the file name.
        try (Cursor cursor = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Images.Media.TITLE + "=?", new String[]{file.getName()}, null)) {
            assertEquals(1, cursor.getCount());
        }
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // Only the last broadcast is checked, so the scan request must be the final broadcast the
        // tool sent, and for that exact path.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(file.getAbsolutePath(), scan.getData().getPath());
    }

    // the picture dialog is up and its picture loaded
    private static Drawable shows(Dialog dialog) throws InterruptedException {
        assertTrue(dialog.isShowing());
        // Takes the first ImageView found by a depth-first search of the dialog.
        ImageView image = find(dialog.getWindow().getDecorView(), ImageView.class);
        // Image loading finishes later, so the test waits until the view has a drawable.
        waitFor(() -> image.getDrawable() != null);
        return image.getDrawable();
    }

    private String clipboard() {
        // Reads the first item of the primary clip; if nothing was ever copied this fails with an
        // exception.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 400 times, 50 ms apart (about 20 seconds), idling the main looper each time;
        // the final check fails the test with "timed out".
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // A matching view returns itself; otherwise the first match among its children in order is
        // returned, or null when there is none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Each visible TextView adds its text and a bar, even when the text is empty. A
        // ViewGroup's children are visited whatever the group's own visibility.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
