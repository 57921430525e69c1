/**
 * Stands in for the maker's screen capture library: the EventBus event it posts after a capture,
 * asking the app to come back to its main screen.
 */
package com.youyi.yyscreencutlibrary;

public class ShowMainActivity {
}
