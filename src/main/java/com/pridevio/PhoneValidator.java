/*
 * Checks that a phone number is an 11-digit mobile number in mainland China format by length and
 * regular expression. An empty input fails the regex check.
 */
package com.pridevio;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneValidator {

    public static boolean matchesRegex(String regex, String input) {

        if (TextUtils.isEmpty(input))
            return false;
        Pattern pattern = Pattern.compile(regex);

        Matcher matcher = pattern.matcher(input);
        return matcher.matches();
    }

    /**
     * 验证手机号码
     *
     * @param number 号码
     * @return 是否为合法的手机号码
     */
    public static boolean isValidPhoneNumber(String number) {
        // The number must be non-null because length() is called on it. The regex alone allows 7
        // to 11 digits, so this check narrows it to exactly 11. Example: 13812345678 passes.
        if (number.length() != 11)
            return false;
        return isChinaMobile(number);
    }

    public static boolean isChinaMobile(String number) {
        return matchesRegex("^1[3-9][0-9]\\d{4,8}$", number);
    }
}
