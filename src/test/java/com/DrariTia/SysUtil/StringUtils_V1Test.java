/*
 * Checks the rule that turns milliseconds into the player's time text: whole seconds, and an hour
 * field only from one hour on.
 */
package com.DrariTia.SysUtil;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The rule behind the player's time texts. */
public class StringUtils_V1Test {
  @Test
  public void generateTimeIsMinutesSecondsWithHoursFromAnHour() {
    assertEquals("00:00", StringUtils_V1.generateTime(999));
    assertEquals("01:05", StringUtils_V1.generateTime(65000));
    assertEquals("59:59", StringUtils_V1.generateTime(3599999));
    assertEquals("01:00:00", StringUtils_V1.generateTime(3600000));
    // 90065000 ms is 25 h 1 min 5 s, so the hour field goes past 24.
    assertEquals("25:01:05", StringUtils_V1.generateTime(90065000));
  }
}
