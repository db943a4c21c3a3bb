/*
 * Prints the fractional digits of a decimal string, then the current epoch millis.
 */
package com.garledor.wuqingculture.activity;

public class Test {


    public static void main(String[] args) {
        String s = "123.456";
        String b = s.split("\\.")[1];
        System.out.println(b);
        long l = System.currentTimeMillis();
        System.out.println(l);
    }
}
