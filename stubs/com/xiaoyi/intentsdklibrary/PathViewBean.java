// Stand-in for the maker's intent SDK: EventBus event of a swipe gesture (MyApp draws its path).
package com.xiaoyi.intentsdklibrary;

import android.graphics.Path;

public class PathViewBean {
    private Path path;

    public PathViewBean(Path path) {
        this.path = path;
    }

    public Path getPath() {
        return path;
    }
}
