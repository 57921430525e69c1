// Stand-in for the maker's intent SDK (com.xiaoyi.intentsdklibrary): the static run state that
// the app's run thread, MyApp and BaseAutoUtils read and write.
package com.xiaoyi.intentsdklibrary.SDK;

public class SDK {
    //是否正在执行、是否暂停、是否跳转
    public static volatile boolean isRunning;
    public static volatile boolean pause;
    public static boolean gotoFlag;
    //当前动作序号、动作总数、第几次执行
    public static int nowActionNum;
    public static int allActionNum;
    public static int repeatTime;
    //正在执行的组件ID
    public static String nowAutoID;
}
