/*
 * Pins down rules that the whole app relies on. ConverterUtil parses numbers leniently, money and
 * time formatting must not depend on the default locale, printer text is encoded as GBK, and
 * UserPrefManager persists the logged-in user to a file. The locale test changes the JVM default
 * locale and time zone and restores both in finally, so later tests see the originals even when an
 * assertion fails.
 */
package com.dorvefen.reader.base;

import com.dorvefen.reader.AppTestCase;
import com.dorvefen.reader.data.entity.login.UserInfo;
import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.utils.TimeUtils;
import com.dorvefen.reader.xprinter.utils.StringUtils;
import com.galsatra.baselibs.utils.ConverterUtil;
import com.galsatra.baselibs.utils.StringFormat;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BaseRulesTest extends AppTestCase {

    @Test
    public void converterReadsLooseNumbersAndGivesZeroForJunk() {
        // Surrounding spaces are tolerated; getInteger truncates "2.9" to 2, and junk, empty or
        // null input gives zero instead of throwing.
        assertEquals(1500000000L, ConverterUtil.getLong(" 1500000000 "));
        assertEquals(12.5, ConverterUtil.getDouble("12.50"), 0);
        assertEquals(2, ConverterUtil.getInteger("2.9"));
        assertEquals(0f, ConverterUtil.getFloat("abc"), 0);
        assertEquals(0, ConverterUtil.getInteger(""));
        assertEquals(0L, ConverterUtil.getLong(null));
    }

    @Test
    public void moneyAndTimesKeepTheirFormatInAnyLocale() {
        Locale locale = Locale.getDefault();
        TimeZone zone = TimeZone.getDefault();
        // A locale whose digits and separators can differ from ASCII shows the formatters ignore
        // the default; Shanghai is UTC+8, so 1500000000 s, 02:40 UTC, reads 10:40.
        Locale.setDefault(new Locale("ar", "EG"));
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            // 26.045 must give 26.05; whole numbers and zero still carry two decimals, and large
            // values have no grouping separator.
            assertEquals("26.05", StringFormat.twoDecimalFormat(26.045));
            assertEquals("1234567.50", StringFormat.twoDecimalFormat(1234567.5));
            assertEquals("3.00", StringFormat.twoDecimalFormat(3));
            assertEquals("0.00", StringFormat.twoDecimalFormat(0));

            // timeFormart_s takes seconds, while getTime takes a Date built from milliseconds,
            // hence the three extra zeros below.
            String time = TimeUtils.timeFormart_s(1500000000L);
            assertEquals("2017-07-14 10:40:00", time);
            assertEquals("10:40", time.substring(11, 16));
            assertEquals("2017/07/14 10:40:00", TimeUtils.timeFormart("yyyy/MM/dd HH:mm:ss", 1500000000L));
            assertEquals("2017-07-14", TimeUtils.getTime(new Date(1500000000000L)));
        } finally {
            Locale.setDefault(locale);
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void printerTextIsGbkWithTwoBytesPerChineseCharacter() {
        assertArrayEquals(new byte[]{(byte) 0xCA, (byte) 0xBE, (byte) 0xC0, (byte) 0xFD}, StringUtils.strTobytes("示例"));
        // "#1" is 2 bytes and the four Chinese characters 4 × 2 = 8, giving 10; null yields an
        // empty array, not an exception.
        assertEquals(10, StringUtils.strTobytes("#1示例外卖").length);
        assertEquals(0, StringUtils.strTobytes(null).length);
    }

    @Test
    public void userIsKeptOnDiskAndAnUnreadableCopyMeansLoggedOut() throws Exception {
        UserInfo user = login();
        File stored = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cache/user_obj");
        assertTrue(stored.isFile());
        // Nothing is held in memory: every read, as after a restart, comes from the file.
        UserInfo read = UserPrefManager.getUserInfo();
        assertNotSame(user, read);
        assertEquals(user.getToken(), read.getToken());
        assertEquals(user.getId(), read.getId());
        assertEquals(MOBILE, read.getUsername());

        // Unreadable file contents make getUserInfo return null, and isLogged and getToken then
        // report logged out with an empty token.
        Files.write(stored.toPath(), "broken".getBytes(StandardCharsets.UTF_8));
        assertNull(UserPrefManager.getUserInfo());
        assertFalse(UserPrefManager.isLogged());
        assertEquals("", UserPrefManager.getToken());
    }
}
