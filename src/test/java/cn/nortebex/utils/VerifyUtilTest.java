/*
 * Pins the mobile number rule: exactly eleven digits, a leading 1 and a second digit from 3 to 9,
 * with no spaces, letters or country prefix. Empty and null input are refused rather than thrown
 * on.
 */
package cn.nortebex.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VerifyUtilTest {

    @Test
    public void mobileIsElevenDigitsStartingWithOneAndThreeToNine() {
        assertTrue(VerifyUtil.isMobileNumber("13800138000"));
        assertTrue(VerifyUtil.isMobileNumber("19912345678"));
        assertFalse(VerifyUtil.isMobileNumber("12800138000"));
        assertFalse(VerifyUtil.isMobileNumber("23800138000"));
        // Ten digits fail and so do twelve, so the length check is exact.
        assertFalse(VerifyUtil.isMobileNumber("1380013800"));
        assertFalse(VerifyUtil.isMobileNumber("138001380001"));
        assertFalse(VerifyUtil.isMobileNumber("1380013800a"));
        assertFalse(VerifyUtil.isMobileNumber(" 13800138000"));
        assertFalse(VerifyUtil.isMobileNumber("+8613800138000"));
        assertFalse(VerifyUtil.isMobileNumber(""));
        assertFalse(VerifyUtil.isMobileNumber(null));
    }
}
