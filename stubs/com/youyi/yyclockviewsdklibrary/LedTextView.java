/**
 * Stands in for the maker's LED clock text view. The app only declares fields of this type, so it
 * is a plain TextView here.
 */
package com.youyi.yyclockviewsdklibrary;

import android.content.Context;
import android.widget.TextView;

public class LedTextView extends TextView {
    public LedTextView(Context context) {
        super(context);
    }
}
