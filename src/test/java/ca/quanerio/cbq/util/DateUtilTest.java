/*
 * Unit tests of DateUtil. elapsed counts whole calendar units between two dates, whichever one
 * comes first. clearHourMin cuts a Date back to the midnight starting its day and returns null for
 * null.
 */
package ca.quanerio.cbq.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class DateUtilTest {

    /**
     * GregorianCalendar's three-argument constructor gives midnight in the default time zone.
     */
    private static Date date(int year, int month, int day) {
        return new GregorianCalendar(year, month, day).getTime();
    }

    @Test
    public void elapsedCountsWholeUnitsInEitherOrder() {
        Date jan1 = date(2025, Calendar.JANUARY, 1);
        Date mar15 = date(2025, Calendar.MARCH, 15);
        assertEquals(2, DateUtil.elapsed(jan1, mar15, Calendar.MONTH));
        assertEquals(2, DateUtil.elapsed(mar15, jan1, Calendar.MONTH));
        // From January 1 to March 15, 2025 is 73 days (31 + 28 + 14). That makes 10 whole weeks,
        // and only 2 whole months because March 15 comes before April 1.
        assertEquals(10, DateUtil.elapsed(jan1, mar15, Calendar.WEEK_OF_YEAR));
        assertEquals(73, DateUtil.elapsed(jan1, mar15, Calendar.DAY_OF_MONTH));
        assertEquals(0, DateUtil.elapsed(jan1, mar15, Calendar.YEAR));
        // One day short of five years is four whole years.
        assertEquals(4, DateUtil.elapsed(date(2020, Calendar.JANUARY, 1), date(2024, Calendar.DECEMBER, 31), Calendar.YEAR));
        assertEquals(5, DateUtil.elapsed(date(2020, Calendar.JANUARY, 1), date(2025, Calendar.JANUARY, 1), Calendar.YEAR));
    }

    @Test
    public void clearHourMinGivesTheStartOfTheDay() {
        Date afternoon = new GregorianCalendar(2025, Calendar.MAY, 20, 15, 42, 7).getTime();
        assertEquals(date(2025, Calendar.MAY, 20), DateUtil.clearHourMin(afternoon));
        assertNull(DateUtil.clearHourMin(null));
    }
}
