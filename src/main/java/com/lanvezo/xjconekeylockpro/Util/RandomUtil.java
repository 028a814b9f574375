package com.lanvezo.xjconekeylockpro.Util;

import java.util.Random;

/**
 * Random numbers.
 */
public class RandomUtil {
    private static final Random RANDOM = new Random();

    /** A whole number from min to max, both included. */
    public static int getRandomNum(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }
}
