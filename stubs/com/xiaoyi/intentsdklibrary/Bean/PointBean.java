// Stand-in for the maker's intent SDK: a point of a DetailBean's point list, kept in its JSON (no member is read).
package com.xiaoyi.intentsdklibrary.Bean;

public class PointBean {
}
