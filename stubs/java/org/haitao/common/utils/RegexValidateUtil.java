package org.haitao.common.utils;

/**
 * Stand-in for the private org.haitao common utils library: a mainland mobile number check.
 */
public class RegexValidateUtil {

    /** 11 digits starting with 1. */
    public static boolean checkCellphone(String cellphone) {
        return cellphone.matches("1\\d{10}");
    }
}
