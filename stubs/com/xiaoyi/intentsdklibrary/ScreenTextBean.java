// Stand-in for the maker's intent SDK: EventBus event of text seen on screen (no member is read).
package com.xiaoyi.intentsdklibrary;

public class ScreenTextBean {
}
