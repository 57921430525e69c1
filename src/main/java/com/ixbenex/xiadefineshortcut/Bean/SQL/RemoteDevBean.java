package com.ixbenex.xiadefineshortcut.Bean.SQL;

/**
 * 远程设备，没有成员
 */
public class RemoteDevBean {
}
