package com.ixbenex.xiadefineshortcut.Bean;

/**
 * 事件/数据类型，没有成员
 */
public class AppBean {
}
