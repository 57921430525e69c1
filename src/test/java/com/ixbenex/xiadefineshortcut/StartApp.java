/*
 * Builds the first activity and, if a dialog is showing, ticks its checkbox and confirms it. It
 * then follows the one intent that activity started, builds that screen with the same intent, and
 * prints the visible texts of both. If nothing was started it prints a notice and stops.
 */
package com.ixbenex.xiadefineshortcut;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixbenex.xiadefineshortcut.AD.AppFirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the launcher activity under Robolectric as a new user would, agrees to the
 * terms and prints each screen it reaches with the texts it shows. Run: bash run-tests.sh -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity first = Robolectric.buildActivity(AppFirstActivity.class).setup().get();
        // Null when the first screen showed no dialog; the agreement step is then skipped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        print(first.getClass().getSimpleName(), first.getWindow().getDecorView());
        if (dialog != null && dialog.isShowing()) {
            print("agreement dialog", dialog.getWindow().getDecorView());
            ((CheckBox) dialog.findViewById(R.id.id_checkbox)).setChecked(true);
            // The checkbox is ticked before the confirm tap, as a user must do.
            dialog.findViewById(R.id.tv_sure).performClick();
        }
        Intent next = shadowOf(first).getNextStartedActivity();
        if (next == null) {
            System.out.println("== no further screen was opened");
            return;
        }
        // The next screen's class is loaded by the name in the intent's component and checked to
        // be an Activity before it is built.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(screen, next).setup().get();
        // Idles the main looper so posted work fills the screen before its texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        print(main.getClass().getSimpleName(), main.getWindow().getDecorView());
    }

    private static void print(String screen, View root) {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== screen: " + screen + "\n" + texts);
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty TextView text is printed, each on its own indented line; buttons count
        // too, since they are TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
