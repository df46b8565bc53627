/*
 * Pins the HMAC-SHA1 signer, the Base64 encoder, the landline check and the time formatters to
 * fixed examples, so any change in their output format fails here.
 */
package com.obmetia.iov.driver.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sign that signed calls carry, the time texts that every list shows, and landline numbers. */
@RunWith(RobolectricTestRunner.class)
public class SignAndTimeTest {

    @Test
    public void hmacIsUppercaseHexOfRfc2202Vector() throws Exception {
        assertEquals("EFFCDF6AE5EB2FA2D27416D5F184DF9C259A7C79",
                HMACSHA1.HmacSHA1Encrypt("what do ya want for nothing?", "Jefe"));
    }

    @Test
    public void base64IsUrlSafeWithPaddingAndLineBreak() {
        // "???" is three 0x3F bytes, which the standard alphabet encodes as "Pz8/"; the '_' shows
        // the URL-safe alphabet.
        assertEquals("Pz8_\n", Base64Utils.EncodesBase64("???"));
    }

    @Test
    public void landlineAreaCodesMayHoldAZero() {
        assertTrue(MyUtils.isPhone("010-12345678"));
        assertFalse(MyUtils.isPhone("001-12345678"));
    }

    @Test
    public void timeTexts() {
        // Fixing the default zone at UTC makes the results the same on any machine; 86401000 ms is
        // one day and one second after the epoch.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertEquals("1970-01-02 00:00:01", MyTimeUtils.stampToTime("86401000"));
        assertEquals(" - -", MyTimeUtils.stampToTime("null"));
        assertEquals("1970-01-02", MyTimeUtils.StampToDate("86401000"));
        assertEquals("", MyTimeUtils.StampToDate("0"));
        // 3725 s is 1 h, 2 min and 5 s.
        assertEquals("01:02:05", MyTimeUtils.secToTime(3725));
        assertEquals("00:00:59", MyTimeUtils.secToTime(59));
        assertEquals("01小时02分", MyTimeUtils.getUseTime(3725));
        assertEquals("05分", MyTimeUtils.getUseTime(300));
    }
}
