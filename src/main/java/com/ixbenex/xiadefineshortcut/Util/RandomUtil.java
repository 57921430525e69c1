/*
 * Draws uniform integers from one shared Random; max below min makes nextInt throw.
 */
package com.ixbenex.xiadefineshortcut.Util;

import java.util.Random;

public class RandomUtil {
    private static final Random sRandom = new Random();

    // min到max之间的整数，包含两端
    public static int getRandomNum(int min, int max) {
        return min + sRandom.nextInt(max - min + 1);
    }
}
