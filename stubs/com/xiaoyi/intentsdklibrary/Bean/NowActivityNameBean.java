// Stand-in for the maker's intent SDK: EventBus event: the name of the activity now in front (no member is read).
package com.xiaoyi.intentsdklibrary.Bean;

public class NowActivityNameBean {
}
