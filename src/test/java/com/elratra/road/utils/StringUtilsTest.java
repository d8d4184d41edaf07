/*
 * Checks StringUtils on the edges of the inputs the login and withdraw screens accept. A phone
 * number passes only with exactly eleven digits, and a code only with exactly six digits.
 * formatPrice always pads to two decimals, and isValidPrice allows at most two decimal places and
 * no sign or non-digit text.
 */
package com.elratra.road.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the login and withdraw screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void loginAcceptsElevenDigitPhoneAndSixDigitCode() {
        assertTrue(StringUtils.isPhoneNumerValid("13800138000"));
        // The phone edges: ten digits is one short, twelve is one too many, and eleven characters
        // fail when one of them is a letter.
        assertFalse(StringUtils.isPhoneNumerValid("1380013800"));
        assertFalse(StringUtils.isPhoneNumerValid("138001380001"));
        assertFalse(StringUtils.isPhoneNumerValid("1380013800a"));
        assertTrue(StringUtils.isCodeValid("123456"));
        assertFalse(StringUtils.isCodeValid("12345"));
        assertFalse(StringUtils.isCodeValid("12345a"));
    }

    @Test
    public void pricesShowTwoDecimalsAndWithdrawAmountsAllowAtMostTwo() {
        // Padding is added, not rounding: 9.9 becomes 9.90 and 78.0 becomes 78.00.
        assertEquals("9.90", StringUtils.formatPrice("9.9"));
        assertEquals("78.00", StringUtils.formatPrice("78.0"));
        assertEquals("0.00", StringUtils.formatPrice(""));
        assertTrue(StringUtils.isValidPrice("50"));
        assertTrue(StringUtils.isValidPrice("80.55"));
        // Three decimals fail where two pass (80.55 against 80.555), and a leading minus fails
        // even on a whole number.
        assertFalse(StringUtils.isValidPrice("80.555"));
        assertFalse(StringUtils.isValidPrice("-60"));
        assertFalse(StringUtils.isValidPrice("八十"));
    }
}
