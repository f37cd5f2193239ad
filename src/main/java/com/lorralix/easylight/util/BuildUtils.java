/*
 * Holds build-flavor strings; isVeti returns true only when veti equals "origin", so with its
 * initial value "veti" it returns false.
 */
package com.lorralix.easylight.util;

public class BuildUtils {
    //orgin-VETI版本  main-EasyLight版本
    public static String easylight = "main";
    public static String veti = "veti";

    public static boolean isVeti() {
        if ("origin".equals(veti)){
            System.out.println("ffffff = " + "origin");
            return true;
        }
        System.out.println("sdasafadhfahdsfk = " + "origin");
        return false;
    }

}
