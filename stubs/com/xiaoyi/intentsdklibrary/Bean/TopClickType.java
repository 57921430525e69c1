// Stand-in for the maker's intent SDK: what a tap on the run float view asks for.
package com.xiaoyi.intentsdklibrary.Bean;

public enum TopClickType {
    PAUSE, RESUME, SHOW, EXIT
}
