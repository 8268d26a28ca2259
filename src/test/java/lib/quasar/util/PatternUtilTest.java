/*
 * Checks PatternUtil's validators for phone, password, email and identity card input, using
 * accepted and rejected samples at the edges of each rule.
 */
package lib.quasar.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The input rules the register, password and profile screens check before sending. */
public class PatternUtilTest {

    @Test
    public void phoneIsAnElevenDigitMobileNumber() {
        assertTrue(PatternUtil.isPhoneNum("13800138000"));
        assertTrue(PatternUtil.isPhoneNum("19912345678"));
        // Rejected even though it has eleven digits, so the second digit is checked too.
        assertFalse(PatternUtil.isPhoneNum("12800138000"));
        // Ten and twelve digits and a trailing letter all fail, and null returns false rather than
        // throwing.
        assertFalse(PatternUtil.isPhoneNum("1380013800"));
        assertFalse(PatternUtil.isPhoneNum("138001380001"));
        assertFalse(PatternUtil.isPhoneNum("1380013800a"));
        assertFalse(PatternUtil.isPhoneNum(null));
    }

    @Test
    public void passwordIsSixToTwentyFiveLettersOrDigits() {
        assertTrue(PatternUtil.isPsdNum("abc123"));
        // Twenty-five characters is the top of the range and passes, while twenty-six fails below.
        assertTrue(PatternUtil.isPsdNum("A234567890123456789012345"));
        assertFalse(PatternUtil.isPsdNum("abc12"));
        assertFalse(PatternUtil.isPsdNum("A2345678901234567890123456"));
        // Spaces and underscores fall outside the allowed set of letters and digits.
        assertFalse(PatternUtil.isPsdNum("abc 123"));
        assertFalse(PatternUtil.isPsdNum("abc_123"));
    }

    @Test
    public void email() {
        assertTrue(PatternUtil.isEmail("li.hua@hospital.example.cn"));
        // A domain without a dotted suffix fails, as does text with no at sign or with a space.
        assertFalse(PatternUtil.isEmail("li.hua@hospital"));
        assertFalse(PatternUtil.isEmail("li.hua.hospital.cn"));
        assertFalse(PatternUtil.isEmail("li hua@hospital.cn"));
    }

    @Test
    public void idCardHasAValidBirthDateAndCheckDigit() {
        // The eighteen-character form accepts an X check character in either case, and the
        // fifteen-character form is accepted too.
        assertTrue(PatternUtil.isIdCard("11010519491231002X"));
        assertTrue(PatternUtil.isIdCard("11010519491231002x"));
        assertTrue(PatternUtil.isIdCard("110105491231002"));
        // Same digits but a check digit that does not match, so it fails.
        assertFalse(PatternUtil.isIdCard("110105194912310021"));
        // Month 13 in the birth part makes it invalid.
        assertFalse(PatternUtil.isIdCard("11010519491331002X"));
        // Sixteen characters matches neither accepted length.
        assertFalse(PatternUtil.isIdCard("1101051949123100"));
    }
}
