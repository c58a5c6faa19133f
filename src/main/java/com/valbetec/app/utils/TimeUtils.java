/*
 * Date formatting with a new SimpleDateFormat on each call, turning a Date into day text and a
 * yyyyMMdd string into dotted yyyy.MM.dd form.
 */
package com.valbetec.app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils
{
    public static String getTime(Date curTime)
    {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(curTime);
    }
    
    public static String getDayTime(Date curTime)
    {
        // The day of the month, always as two digits.
        SimpleDateFormat formatter = new SimpleDateFormat("dd");
        return formatter.format(curTime);
    }
    
    /***
     * 格式化日期
     * @param timeDate 日期（格式yyyymmdd）
     * @return
     */
	public static String getFormatTime(String timeDate) {
		try {
			SimpleDateFormat sdate = new SimpleDateFormat("yyyyMMdd");
			// Unparsable or null input is logged and gives "".
			Date date = sdate.parse(timeDate);
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
			return formatter.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
