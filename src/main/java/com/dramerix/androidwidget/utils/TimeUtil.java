/*
 * Static helpers for date and time work in the default time zone and locale. They read the clock,
 * format and parse with SimpleDateFormat patterns, shift dates by whole days, measure differences,
 * convert second counts and "h:mm:ss" strings, and find day and year boundaries. String input is
 * validated by checkTimeFormatType's parse-then-format round trip. getDateByStrDate and the
 * string-based shift, transform and difference methods apply that check before parsing, and most
 * of them report failure as null, "", 0, -1 or -2 instead of throwing. Every method builds its own
 * Calendar and SimpleDateFormat, so no mutable state is shared between calls. TimeData is a plain
 * holder that getLocalTime fills and the local-time formatting methods read back.
 */
package com.dramerix.androidwidget.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 
 * 类说明 : 时间工具类
 */
public final class TimeUtil {
	/**
	 * 
	 * 类说明 : 自定义时间类
	 */
	public static class TimeData {
		/**
		 * The constructors store whatever they are given, with no range check, and any field a
		 * constructor skips stays 0. getLocalTime puts the 0-based Calendar.MONTH value in
		 * m_iMonth.
		 */
		private int m_iHour;
		private int m_iMinute;
		private int m_iDay;
		private int m_iMonth;
		private int m_iYear;
		private int m_iSecond;
		private int m_iMilliSecond;

		/**
		 * 构造函数
		 */
		public TimeData() {
			m_iHour = 0;
			m_iMinute = 0;
		}

		/**
		 * Sets only hour and minute, so date, second and millisecond stay 0.
		 */
		public TimeData(int iHour, int iMinute) {
			m_iHour = iHour;
			m_iMinute = iMinute;
		}

		/**
		 * Leaves the millisecond at 0.
		 */
		public TimeData(int iYear, int iMonth, int iDay, int iHour,
				int iMinute, int iSecond) {
			m_iMinute = iMinute;
			m_iHour = iHour;
			m_iDay = iDay;
			m_iMonth = iMonth;
			m_iYear = iYear;
			m_iSecond = iSecond;
		}

		/**
		 * 构造函数
		 * 
		 * @param iYear
		 * @param iMonth
		 * @param iDay
		 * @param iHour
		 * @param iMinute
		 * @param iSecond
		 * @param iMilliSecond
		 */
		public TimeData(int iYear, int iMonth, int iDay, int iHour,
				int iMinute, int iSecond, int iMilliSecond) {
			m_iMinute = iMinute;
			m_iHour = iHour;
			m_iDay = iDay;
			m_iMonth = iMonth;
			m_iYear = iYear;
			m_iSecond = iSecond;
			m_iMilliSecond = iMilliSecond;
		}

		/**
		 * 取小时
		 * 
		 * @return
		 */
		public int getHour() {
			return m_iHour;
		}

		/**
		 * 取分钟
		 * 
		 * @return
		 */
		public int getMinute() {
			return m_iMinute;
		}

		/**
		 * 取秒
		 * 
		 * @return
		 */
		public int getSecond() {
			return m_iSecond;
		}

		/**
		 * 获取毫秒
		 * 
		 * @return
		 */
		public int getMilliSecond() {
			return m_iMilliSecond;
		}

		/**
		 * 获取日
		 * 
		 * @return 日
		 */
		public int getDay() {
			return m_iDay;
		}

		/**
		 * 获取月
		 * 
		 * @return
		 */
		public int getMonth() {
			return m_iMonth;
		}

		/**
		 * 获取年
		 * 
		 * @return
		 */
		public int getYear() {
			return m_iYear;
		}

		/**
		 * 设置小时
		 * 
		 * @param iHour
		 * @throws AssertionError
		 */
		public void setHour(int iHour) throws AssertionError {
			// Like the other setters, this range check runs only when assertions are enabled.
			// Otherwise any value is stored as given.
			assert ((iHour >= 0) && (iHour <= 23));
			m_iHour = iHour;
		}

		/**
		 * 设置分钟值
		 * 
		 * @param iMinute
		 * @throws AssertionError
		 */
		public void setMinute(int iMinute) throws AssertionError {
			assert ((iMinute >= 0) && (iMinute <= 59));
			m_iMinute = iMinute;
		}

		/**
		 * 设置秒数值
		 * 
		 * @param iSecond
		 * @throws AssertionError
		 */
		public void setSecond(int iSecond) throws AssertionError {
			assert ((iSecond >= 0) && (iSecond <= 59));
			m_iSecond = iSecond;
		}

		/**
		 * 设置毫秒数值
		 * 
		 * @param iMilliSecond
		 * @throws AssertionError
		 */
		public void setMilliSecond(int iMilliSecond) throws AssertionError {
			assert ((iMilliSecond >= 0) && (iMilliSecond <= 999));
			m_iMilliSecond = iMilliSecond;
		}

		/**
		 * 设置日值
		 * 
		 * @param iDay
		 * @throws AssertionError
		 */
		public void setDay(int iDay) throws AssertionError {
			assert ((iDay >= 1) && (iDay <= 31));
			m_iDay = iDay;
		}

		/**
		 * 设置月值
		 * 
		 * @param iMonth
		 * @throws AssertionError
		 */
		public void setMonth(int iMonth) throws AssertionError {
			assert ((iMonth >= 1) && (iMonth <= 12));
			m_iMonth = iMonth;
		}

		/**
		 * 设置年值
		 * 
		 * @param iYear
		 * @throws AssertionError
		 */
		public void setYear(int iYear) throws AssertionError {
			assert (iYear >= 0);
			m_iYear = iYear;
		}
	}

	private TimeUtil() {
	}

	/**
	 * 读取时钟时间
	 * 
	 * @return 时间
	 */
	public static TimeData getLocalTime() {
		// Every field below is read from this one instance, so together they describe a single
		// moment in the default time zone.
		Calendar calSysDate = Calendar.getInstance();

		int iLocalYear = calSysDate.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0 for January, and the value is stored without change.
		// getFormattedLocalTimeStr hands it back to Calendar.set, which uses the same 0-based
		// numbering.
		int iLocalMonth = calSysDate.get(Calendar.MONTH);
		int iLocalDay = calSysDate.get(Calendar.DATE);
		int iLocalHour = calSysDate.get(Calendar.HOUR_OF_DAY);
		int iLocalMinute = calSysDate.get(Calendar.MINUTE);
		int iLocalSecond = calSysDate.get(Calendar.SECOND);
		int iLocalMilliSecond = calSysDate.get(Calendar.MILLISECOND);

		return new TimeData(iLocalYear, iLocalMonth, iLocalDay, iLocalHour,
				iLocalMinute, iLocalSecond, iLocalMilliSecond);
	}

	/**
	 * 根据日历类显示时间
	 * @param cale
	 * @param strFormatType
	 * @return
	 */
	public static String getFormattedTimeStr(Calendar cale, String strFormatType) {
		// The calendar's instant is formatted in the formatter's default time zone, not the
		// calendar's own zone. A malformed pattern makes the SimpleDateFormat constructor throw
		// IllegalArgumentException.
		Date dtLocalDate = cale.getTime();
		SimpleDateFormat sdfDateFormat = new SimpleDateFormat(strFormatType);
		String strFormattedDate = sdfDateFormat.format(dtLocalDate);
		StringBuffer strbufFormatDate = new StringBuffer(strFormattedDate);
		return strbufFormatDate.toString();
	}

	/**
	 * 根据int值获取相应的周几
	 * 
	 * @param index
	 * @return 周几类型的字符串
	 */
	public static String getWeekDay(int index) {
		// Stays "" for any index outside Calendar's 1 (Sunday) to 7 (Saturday) range.
		String week = "";
		switch (index) {
		case Calendar.MONDAY:
			week = "周一";
			break;
		case Calendar.TUESDAY:
			week = "周二";
			break;
		case Calendar.WEDNESDAY:
			week = "周三";
			break;
		case Calendar.THURSDAY:
			week = "周四";
			break;
		case Calendar.FRIDAY:
			week = "周五";
			break;
		case Calendar.SATURDAY:
			week = "周六";
			break;
		case Calendar.SUNDAY:
			week = "周日";
			break;
		}

		return week;
	}

	/**
	 * 根据日期转换获取周几
	 * 
	 * @param date
	 * @return
	 */
	public static String getWeekDay(Date date) {
		if (date == null) {
			return "";
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// DAY_OF_WEEK yields 1 for Sunday through 7 for Saturday, which are exactly the constants
		// the switch handles.
		int index = calendar.get(Calendar.DAY_OF_WEEK);

		return getWeekDay(index);
	}

	public static String getNearestTimePoint() {
		TimeData tmData = getLocalTime();
		// Rounds down to the half hour. Minute 47 of hour 14 gives "14:30", and minute 12 of hour
		// 9 gives "09:00".
		if (tmData.getMinute() < 30) {
			return String.format("%02d:%02d", tmData.getHour(), 0);
		} else {
			return String.format("%02d:%02d", tmData.getHour(), 30);
		}
	}

	public static String getEpgTimePoint(Date epgDate) {
		if (epgDate == null) {
			return null;
		}
		
		// Applies the same half-hour rounding to the given Date, using its local-time hour and
		// minute.
		if (epgDate.getMinutes() < 30) {
			return String.format("%02d:%02d", epgDate.getHours(), 0);
		} else {
			return String.format("%02d:%02d", epgDate.getHours(), 30);
		}
	}
	
	public static String getFormattedLocalTimeStr(String strFormatType) {
		// A null or empty pattern returns null before the clock is read.
		if (TextUtils.isEmpty(strFormatType)) {
			return null;
		}

		// 时间解析
		TimeData tmData = getLocalTime();
		Calendar calSysDate = Calendar.getInstance();
		// set() changes only the listed fields, so MILLISECOND keeps the value this second
		// getInstance call captured. An "SS" pattern shows those milliseconds, not tmData's.
		calSysDate.set(tmData.getYear(), tmData.getMonth(), tmData.getDay(),
				tmData.getHour(), tmData.getMinute(), tmData.getSecond());
		Date dtLocalDate = calSysDate.getTime();

		SimpleDateFormat sdfDateFormat = new SimpleDateFormat(strFormatType);
		String strFormattedDate = sdfDateFormat.format(dtLocalDate);
		StringBuffer strbufFormatDate = new StringBuffer(strFormattedDate);
		return strbufFormatDate.toString();
	}

	/**
	 * 获取当前格式化后的时间字符串 格式：yyyy-MM-dd HH:mm:ss.SS
	 * 
	 * @return
	 */
	public static String getFormattedLocalTimeStr() {
		// "SS" sets a minimum of two digits. 7 ms prints "07" and 123 ms prints "123".
		return getFormattedLocalTimeStr("yyyy-MM-dd HH:mm:ss.SS");
	}

	/**
	 * 获取格式化后的本地当天时间的最小时间 格式：yyyy-MM-dd HH:mm:ss
	 * 
	 * @return
	 */
	public static String getFormattedLocalTodayMinTimeStr() {
		return getFormattedLocalTodayMinTimeStr("yyyy-MM-dd HH:mm:ss");
	}

	public static String getFormattedLocalTodayMinTimeStr(String strFormatType) {
		if (TextUtils.isEmpty(strFormatType)) {
			return null;
		}

		TimeData tmData = getLocalTime();
		Calendar calSysDate = Calendar.getInstance();
		// Sets the time to midnight. The millisecond field is left untouched, but the default
		// pattern does not show it.
		calSysDate.set(tmData.getYear(), tmData.getMonth(), tmData.getDay(), 0,
				0, 0);
		Date dtLocalDate = calSysDate.getTime();

		SimpleDateFormat sdfDateFormat = new SimpleDateFormat(strFormatType);
		String strFormattedDate = sdfDateFormat.format(dtLocalDate);

		StringBuffer strbufFormatDate = new StringBuffer(strFormattedDate);
		return strbufFormatDate.toString();
	}

	/**
	 * 获取格式化后的本地当天时间的最大时间 格式：yyyy-MM-dd HH:mm:ss
	 * 
	 * @return
	 */
	public static String getFormattedLocalTodayMaxTimeStr() {
		return getFormattedLocalTodayMaxTimeStr("yyyy-MM-dd HH:mm:ss");
	}

	public static String getFormattedLocalTodayMaxTimeStr(String strFormatType) {
		if (TextUtils.isEmpty(strFormatType)) {
			return null;
		}

		TimeData tmData = getLocalTime();
		Calendar calSysDate = Calendar.getInstance();
		// Sets the time to 23:59:59. The milliseconds are not printed by the default pattern.
		calSysDate.set(tmData.getYear(), tmData.getMonth(), tmData.getDay(), 23,
				59, 59);
		Date dtLocalDate = calSysDate.getTime();

		SimpleDateFormat sdfDateFormat = new SimpleDateFormat(strFormatType);
		String strFormattedDate = sdfDateFormat.format(dtLocalDate);
		StringBuffer strbufFormatDate = new StringBuffer(strFormattedDate);
		return strbufFormatDate.toString();

	}

	/**
	 * 获取当前时间的之前或者之后的时间
	 * 
	 * @param strFormat
	 *            时间格式
	 * @param iDayNum
	 *            时间跨度
	 * @return
	 */
	public static String getDateAfterCurDay(String strFormat, int iDayNum) {
		if (TextUtils.isEmpty(strFormat)) {
			return null;
		}

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(strFormat);
		Calendar calendar = Calendar.getInstance();
		// add() carries overflow into month and year, so the last day of a 30-day month plus 1
		// becomes the 1st of the next month. A negative iDayNum moves back.
		calendar.add(Calendar.DATE, iDayNum);

		return simpleDateFormat.format(calendar.getTime());
	}

	/**
	 * 获取当前时间的之前或者之后的时间
	 * 
	 * @param iDayNum
	 *            时间跨度
	 * @return
	 */
	public static Date getDateAfterCurDay(int iDayNum) {
		Calendar calendar = Calendar.getInstance();
		// Keeps the current time of day and moves only the date.
		calendar.add(Calendar.DATE, iDayNum);

		return calendar.getTime();
	}

	/**
	 * 获取指定时间的之前或者之后的时间
	 * 
	 * @param iDayNum
	 *            时间跨度
	 * @return
	 */
	public static Date getDateAfterTargetDate(Date date, int iDayNum) {
		Calendar calendar = Calendar.getInstance();
		// Expects a non-null date. The time of day is kept and only the date moves.
		calendar.setTime(date);
		calendar.add(Calendar.DATE, iDayNum);

		return calendar.getTime();
	}

	/**
	 * 获取指定时间的之前或者之后的时间
	 * 
	 * @param strFormat
	 *            时间格式
	 * @param iDayNum
	 *            时间跨度
	 * @return
	 */
	public static String getDateAfterCurDay(String strFormat, Date date,
			int iDayNum) {
		// Formats the date first, so anything the pattern does not print is lost. With
		// "yyyy-MM-dd", the time of day is dropped and the result is day-level.
		return getDateAfterCurDay(strFormat,
				new SimpleDateFormat(strFormat).format(date), iDayNum);
	}

	/**
	 * SimpleDateFormat patterns: MM is month, mm is minute and HH is 24-hour. A single M prints no
	 * padding, so "M月" gives "3月" for March. STR_FORMAT_DATE_TIME7 equals STR_FORMAT_DATE_TIME.
	 */
	public static final String STR_FORMAT_DATA_BEGIN = "dd.MM.yyyy";
	public static final String STR_FORMAT_DATE = "yyyy-MM-dd";
	public static final String STR_FORMAT_DATE2 = "yyyy/MM/dd";

	public static final String STR_FORMAT_DATE3 = "yyyy年MM月dd日";
	public static final String STR_FORMAT_YEAR_AND_MONTH = "yyyy年MM月";
	public static final String STR_FORMAT_MONTH = "M月";

	public static final String STR_FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
	public static final String STR_FORMAT_DATE_TIME1 = "MM-dd HH:mm";
	public static final String STR_FORMAT_DATE_TIME2 = "yyyy-MM-dd HH:mm";
	public static final String STR_FORMAT_DATE_TIME3 = "yyyy-MM";
	public static final String STR_FORMAT_DATE_TIME4 = "yyyy年MM月dd日 HH:mm";
	public static final String STR_FORMAT_DATE_TIME5 = "MM月dd日 HH:mm";
	public static final String STR_FORMAT_MONTH_AND_DAY = "M月dd日";
	public static final String STR_FORMAT_DATE_TIME6 = "yyyy年MM月dd日HH时mm分";
	public static final String STR_FORMAT_DATE_TIME7 = "yyyy-MM-dd HH:mm:ss";
	public static final String STR_FORMAT_DATE_TIME8 = "yyyy.MM.dd HH.mm";
	public static final String STR_FORMAT_DATE_TIME9 = "MM/dd HH:mm";

	public static final String STR_FORMAT_DAY = "dd";

	public static final String STR_FORMAT_HOUR_MINUTE = "HH:mm";

	/**
	 * 获取新的字符串类型的时间
	 * 
	 * @param strFormat
	 *            时间格式
	 * @param iDayNum
	 *            时间跨度
	 * @return
	 */
	public static String getDateAfterCurDay(String strFormat, String strDate,
			int iDayNum) {
		// Each failure below is logged and returns null.
		if (TextUtils.isEmpty(strFormat) || TextUtils.isEmpty(strDate)) {
			LogEx.d("common TimeUtil", "strFormat or strDate is null");
			return null;
		}

		// Requires an exact round-trip match, so text that lenient parsing would accept, such as
		// an unpadded month, is rejected.
		if (!checkTimeFormatType(strDate, strFormat)) {
			LogEx.d("common TimeUtil",
					"strFormat or strDate is not same FormatType");
			return null;
		}

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(strFormat);
		Date date = null;
		try {
			// getDateByStrDate repeats the format check and returns null only if that check fails.
			date = getDateByStrDate(strDate, strFormat);
		} catch (ParseException e) {
			e.printStackTrace();
			LogEx.d("common TimeUtil", "getDateByStrDate failed");

			return null;
		}

		if (date == null) {
			LogEx.d("common TimeUtil", "date = null");

			return null;
		}

		// 使用GregorianCalendar的API
		Calendar calendar = new GregorianCalendar();
		// Moves the parsed date by iDayNum days. It is then formatted with the same pattern, so
		// the output has the same shape as the input.
		calendar.setTime(date);
		calendar.add(Calendar.DATE, iDayNum);
		return simpleDateFormat.format(calendar.getTime());
	}

	public static String transformTimeFormat(String strTime,
			String strSrcTimeType, String strDesTimeType) {
		if (TextUtils.isEmpty(strSrcTimeType)
				|| TextUtils.isEmpty(strDesTimeType)
				|| TextUtils.isEmpty(strTime)) {
			return null;
		}

		// Rejects text that does not reproduce exactly under the source pattern.
		if (!checkTimeFormatType(strTime, strSrcTimeType)) {
			return null;
		}

		Date dateTime;
		try {
			dateTime = getDateByStrDate(strTime, strSrcTimeType);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}

		// The destination pattern is used only for output, so it may print more or fewer fields
		// than the source.
		SimpleDateFormat sdfDateFormat = new SimpleDateFormat(strDesTimeType);
		return sdfDateFormat.format(dateTime);
	}

	public static String transformTimeFormat(String strTime,
			String strDesTimeType) {
		// Reports failure with "" rather than null. The source pattern is fixed to
		// STR_FORMAT_DATE_TIME.
		if (TextUtils.isEmpty(strDesTimeType) || TextUtils.isEmpty(strTime)) {
			return "";
		}

		if (!checkTimeFormatType(strTime, STR_FORMAT_DATE_TIME)) {
			return "";
		}

		Date dateTime;
		try {
			dateTime = getDateByStrDate(strTime, STR_FORMAT_DATE_TIME);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}

		SimpleDateFormat sdfDateFormat = new SimpleDateFormat(strDesTimeType);
		return sdfDateFormat.format(dateTime);
	}

	public static String transformTimeFormat(Date date, String strDesTimeType) {
		// Returns null for a null date or an empty pattern.
		if (TextUtils.isEmpty(strDesTimeType) || date == null) {
			return null;
		}

		SimpleDateFormat sdfDateFormat = new SimpleDateFormat(strDesTimeType);

		return sdfDateFormat.format(date);
	}

	/**
	 * 根据时间(时：分：秒)返回分钟数 如:转换03:00:50 返回为181. 补全了50(秒)对应的分钟数为1
	 * 
	 * @param strTime
	 * @return minuteNumber 如果strTime时间合法,即可以转换成秒数,则返回相应分钟的个数，否则返回-1
	 */
	public static int getMinuteNumberAddSecond(String strTime) {
		// Stays -1 for empty or invalid input.
		int iReturnValue = -1;
		if (!TextUtils.isEmpty(strTime)) {
			int iSecondNumber = TimeUtil.getSecondNumber(strTime);
			// -2 is getSecondNumber's marker for input it could not read.
			if (iSecondNumber != -2) {
				// Rounds up to whole minutes. 61 s gives 1 with remainder 1, so the result is 2,
				// while 120 s gives exactly 2.
				iReturnValue = TimeUtil.getSecondNumber(strTime) / 60;
				int iSecondValue = TimeUtil.getSecondNumber(strTime) % 60;
				if (iSecondValue > 0) {
					++iReturnValue;
				}
			}
		}
		return iReturnValue;
	}

	/**
	 * 将秒数转为时:分:秒
	 * 
	 * @param iSecondNum
	 *            < 0 返回 0
	 * @return String 类型的返回结果,格式：时:分:秒
	 */
	public static String calHourMinuteSecondFromSecond(int iSecondNum) {
		// Negative input returns "0", not "00:00:00".
		if (iSecondNum < 0) {
			return "0";
		}
		// Hours are not wrapped at 24. 90000 gives "25:00:00", and 3725 gives 1 h, 2 min, 5 s,
		// which prints "01:02:05".
		int iHour = iSecondNum / 3600;
		int iMinute = (iSecondNum % 3600) / 60;
		int isecond = iSecondNum - iHour * 60 * 60 - iMinute * 60;
		return String.format("%02d:%02d:%02d", iHour, iMinute, isecond);
	}

	/**
	 * 根据时间(时：分：秒)返回分钟数 如:转换03:00:50 返回为180.
	 * 
	 * @param strTime
	 * @return minuteNumber 如果strTime时间合法,即可以转换成秒数,则返回相应分钟的个数，否则返回-1
	 */
	public static int getMinuteNumber(String strTime) {
		// Truncates, so 119 s gives 1 minute.
		int iReturnValue = -1;
		if (!TextUtils.isEmpty(strTime)) {
			int iSecondNumber = TimeUtil.getSecondNumber(strTime);
			if (iSecondNumber != -2) {
				iReturnValue = TimeUtil.getSecondNumber(strTime) / 60;
			}
		}
		return iReturnValue;
	}

	/**
	 * 根据时间(时：分：秒)返回秒数 如:转换03:00:50 返回为10850
	 * 
	 * @param strTime
	 *            时：分：秒字符串
	 * @return 相应的秒的个数，如果返回-2，则代表strTime非法
	 */
	public static int getSecondNumber(String strTime) {
		int iReturnValue = -2;
		if (!TextUtils.isEmpty(strTime)) {
			// Accepts a 1–2 digit hour, minutes 00–59 and a 1–2 digit second with no range check.
			// "1:05:99" passes and yields 3600+300+99 = 3999.
			if (!strTime.matches("(^[0-9]{1,2}\\:[0-5][0-9]\\:[0-9]{1,2}$)")) {
				return iReturnValue;
			}
			// The regex ensures exactly three numeric parts, so none of the parseInt calls can
			// fail.
			String[] strTimeArray = strTime.split(":");
			int iHour = Integer.parseInt(strTimeArray[0]);
			int iMin = Integer.parseInt(strTimeArray[1]);

			int iSec = Integer.parseInt(strTimeArray[2]);
			iReturnValue = iHour * 3600 + iMin * 60 + iSec;
		}
		return iReturnValue;
	}

	public static Date getDateByStrDate(String strDate, String strFormatType)
			throws ParseException {
		Date date = null;
		// Empty input or text that fails the format check returns null, so callers must check for
		// null as well as catch.
		if (!TextUtils.isEmpty(strDate) && !TextUtils.isEmpty(strFormatType)) {
			if (!checkTimeFormatType(strDate, strFormatType)) {
				return date;
			}
			SimpleDateFormat sdfDateFormat = new SimpleDateFormat(strFormatType);
			// The parser is lenient, but the round-trip check above has already excluded any text
			// that only lenient parsing would accept.
			date = sdfDateFormat.parse(strDate);
		}

		return date;
	}

	/**
	 * 根据时间格式，返回两个时间的相差分钟数
	 * 
	 * @param strStartTime
	 *            开始时间
	 * @param strEndTime
	 *            结束时间
	 * @return
	 */
	public static int getTimeDiffMinute(String strStartTime,
			String strEndTime, String strFormatTypeString) {
		// Integer division truncates toward zero, so 90 s gives 1 and -90 s gives -1.
		return getTimeDiffSeconds(strStartTime, strEndTime,
				strFormatTypeString) / 60;
	}

	/**
	 * 根据时间格式，返回两个时间的相差秒数
	 * 
	 * @param strStartTime
	 *            开始时间
	 * @param strEndTime
	 *            结束时间
	 * @return
	 */
	public static int getTimeDiffSeconds(String strStartTime,
			String strEndTime, String strFormatTypeString) {
		// Stays 0 for any empty, mismatched or unparsable input, which looks the same as two equal
		// times.
		int dReturnValue = 0;
		if (!TextUtils.isEmpty(strStartTime) && !TextUtils.isEmpty(strEndTime)
				&& !TextUtils.isEmpty(strFormatTypeString)) {
			if (checkTimeFormatType(strStartTime, strFormatTypeString)
					&& checkTimeFormatType(strEndTime, strFormatTypeString)) {
				Date dateStartDate = null, dateEndDate = null;

				try {
					dateStartDate = getDateByStrDate(strStartTime,
							strFormatTypeString);
					dateEndDate = getDateByStrDate(strEndTime,
							strFormatTypeString);
				} catch (ParseException e) {
					e.printStackTrace();
					return dReturnValue;
				}

				// End minus start in milliseconds, floored to seconds, and negative when the end
				// is earlier. "10:00:00" to "10:01:30" under "HH:mm:ss" gives 90.
				dReturnValue = (int) Math
						.floor((dateEndDate.getTime() - dateStartDate.getTime()) / 1000d);
			}
		}

		return dReturnValue;
	}

	/**
	 * 根据时间YYYY-MM-DD格式，返回两个时间的相差天数
	 * 
	 * @param strStartTime
	 *            开始时间
	 * @param strEndTime
	 *            结束时间
	 * @return
	 */
	public static int getTimeDiffDays(String strStartTime, String strEndTime) {
		// Both dates parse to local midnight, and the seconds are divided by 86400, truncating any
		// partial day.
		return (int) (getTimeDiffSeconds(strStartTime, strEndTime, STR_FORMAT_DATE) / 86400L);
	}

	/**
	 * Prints the day counts from both daysBetween overloads for the same pair of times.
	 */
	public static void main(String[] args) throws ParseException {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d1 = sdf.parse("2012-09-08 10:10:10");//定义起始日期
		Date d2 = sdf.parse("2012-09-15 00:00:00");//定义结束日期

		System.out.println(daysBetween(d1, d2));
		System.out.println(daysBetween("2012-09-08 10:10:10",
				"2012-09-15 00:00:00"));
	}

	/**
	 * 计算两个日期之间相差的天数
	 * 
	 * @param smdate
	 *            较小的时间
	 * @param bdate
	 *            较大的时间
	 * @return 相差天数
	 * @throws ParseException
	 */
	public static int daysBetween(Date smdate, Date bdate)
			throws ParseException {
		// Any exception, including from null arguments, is printed and the method returns 0.
		int day = 0;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// The format-then-parse round trip sets both dates to local midnight, so only whole
			// calendar days are counted, whatever the time of day.
			smdate = sdf.parse(sdf.format(smdate));
			bdate = sdf.parse(sdf.format(bdate));
			Calendar cal = Calendar.getInstance();
			cal.setTime(smdate);
			long time1 = cal.getTimeInMillis();
			cal.setTime(bdate);
			long time2 = cal.getTimeInMillis();
			// Milliseconds are divided by 86,400,000 and negative when bdate is earlier. A result
			// outside int range makes parseInt throw, and the catch turns that into 0.
			day = Integer.parseInt(String.valueOf((time2 - time1)
					/ (1000 * 3600 * 24)));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return day;
	}

	/**
	 * 字符串的日期格式的计算
	 * 
	 * @param smdate
	 * @param bdate
	 * @return
	 * @throws ParseException
	 */
	public static int daysBetween(String smdate, String bdate)
			throws ParseException {
		// A ParseException is rethrown to the caller, and any other exception leaves 0.
		int day = 0;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar cal = Calendar.getInstance();
			// parse(String) reads only the leading "yyyy-MM-dd" and ignores trailing text such as
			// " 10:10:10", so main's string call also prints 7. A string that does not parse throws
			// ParseException; any other exception is swallowed and 0 is returned.
			cal.setTime(sdf.parse(smdate));
			long time1 = cal.getTimeInMillis();
			cal.setTime(sdf.parse(bdate));
			long time2 = cal.getTimeInMillis();
			// Uses the same whole-day division as the Date overload.
			day = Integer.parseInt(String.valueOf((time2 - time1)
					/ (1000 * 3600 * 24)));
		} catch (ParseException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return day;
	}

	public static boolean isSameDay(Date dateA, Date dateB) {
		// A null argument returns false. Both dates are compared in the default time zone.
		if (dateA == null || dateB == null) {
			return false;
		}
		Calendar calDateA = Calendar.getInstance();
		calDateA.setTime(dateA);
		Calendar calDateB = Calendar.getInstance();
		calDateB.setTime(dateB);
		// Year and month must also match, so the same day number in different months is not the
		// same day.
		return calDateA.get(Calendar.YEAR) == calDateB.get(Calendar.YEAR)
				&& calDateA.get(Calendar.MONTH) == calDateB.get(Calendar.MONTH)
				&& calDateA.get(Calendar.DAY_OF_MONTH) == calDateB
						.get(Calendar.DAY_OF_MONTH);
	}

	public static boolean isSameMonth(Date dateA, Date dateB) {
		if (dateA == null || dateB == null) {
			return false;
		}
		Calendar calDateA = Calendar.getInstance();
		calDateA.setTime(dateA);
		Calendar calDateB = Calendar.getInstance();
		calDateB.setTime(dateB);
		// Year and month must both match, so the same month in different years returns false.
		return calDateA.get(Calendar.YEAR) == calDateB.get(Calendar.YEAR)
				&& calDateA.get(Calendar.MONTH) == calDateB.get(Calendar.MONTH);
	}

	public static boolean isSameYear(Date dateA, Date dateB) {
		if (dateA == null || dateB == null) {
			return false;
		}
		Calendar calDateA = Calendar.getInstance();
		calDateA.setTime(dateA);
		Calendar calDateB = Calendar.getInstance();
		calDateB.setTime(dateB);
		// Compares only the calendar year of each date in the default time zone.
		return calDateA.get(Calendar.YEAR) == calDateB.get(Calendar.YEAR);
	}

	/**
	 * 将秒数转为时:分
	 * 
	 * @param iSecondNum
	 *            < 0 返回 0
	 * @return String 类型的返回结果,格式：时:分
	 */
	public static String calHourFromSecond(int iSecondNum) {
		// Negative input returns "0".
		if (iSecondNum < 0) {
			return "0";
		}

		int iHour = iSecondNum / 3600;
		int iMinute = (iSecondNum % 3600) / 60;
		// "%2d" pads the hour with a space, and seconds are dropped. 300 gives " 0:05" and 3900
		// gives " 1:05".
		return String.format("%2d:%02d", iHour, iMinute);
	}

	/**
	 * 将秒数转为时:分:秒
	 * 
	 * @param iSecondNum
	 *            < 0 返回 0
	 * @return String 类型的返回结果,格式：时:分:秒
	 */
	public static String calFormatTimeFromSecond(int iSecondNum) {
		// Negative input returns "0".
		if (iSecondNum < 0) {
			return "0";
		}

		int iHour = iSecondNum / 3600;
		int iMinute = (iSecondNum % 3600) / 60;
		// Gives the same result as calHourMinuteSecondFromSecond, reached by modulo instead of
		// subtraction.
		int iSecond = iSecondNum % 60;
		return String.format("%02d:%02d:%02d", iHour, iMinute, iSecond);
	}

	public static String calMinuteFromSecond(String strTime) {
		// Stays null for a null or negative input.
		String strReturnValue = null;

		float fSecondNum = 0;
		int iMinute = 0;
		int iSecond = 0;

		if (strTime != null) {
			try {
				// The fraction is truncated, so "125.7" becomes 125 s and then 2 minutes.
				// Unparsable text leaves both values at 0, which gives " 0'".
				fSecondNum = Float.parseFloat(strTime);
				iSecond = (int) fSecondNum;
			} catch (Exception e) {
				e.printStackTrace();
			}

			iMinute = iSecond / 60;

			// Negative input returns null.
			if (fSecondNum < 0) {
			} else {
				// Minutes under 10 are padded with a space, as in " 2'". Larger values print
				// unchanged, such as "10'".
				if (iMinute < 10) {
					strReturnValue = String.format("%2d'", iMinute);
				} else {
					strReturnValue = String.format("%02d'", iMinute);
				}
			}
		}

		return strReturnValue;
	}

	// 判断时间时间是否与格式相符
	public static boolean checkTimeFormatType(String strDate, String strTimeType) {
		// Returns false for null or empty text or pattern.
		if (TextUtils.isEmpty(strDate) || TextUtils.isEmpty(strTimeType)) {
			return false;
		}

		try {
			// Parses the text and formats it back, and passes only if the result is identical.
			// Under "MM", "5" reformats to "05" and fails. Bad patterns and parse errors also
			// return false.
			DateFormat dateFormat = new SimpleDateFormat(strTimeType);
			Date date = dateFormat.parse(strDate);
			String strNewTime = dateFormat.format(date);
			return strDate.equals(strNewTime);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Current wall-clock time in milliseconds since the epoch.
	 */
	public static long getCurrentTimeMillis() {
		return System.currentTimeMillis();
	}
	
	public static Integer[] getHourAndMin(String hourMin){
		Integer[] integers;
		// Empty input returns an array of two null elements.
		if(TextUtils.isEmpty(hourMin))
		{
			integers = new Integer[2];
		}
		else{
			integers = new Integer[2];
			// "8:05" gives {8, 5}. Parts past the second are ignored, and a part that is not an
			// integer makes parseInt throw.
			String[] times = hourMin.split("\\:");
			integers[0] = Integer.parseInt(times[0]) ;
			integers[1] = Integer.parseInt(times[1]);
		}
		return integers;
	}


	/**
	 * 返回当前日期
	 * @return
	 */
	public static String getToday() {
		// Today's local date as yyyy-MM-dd.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(new Date());
	}

	/**
	 * 将搜索开始时间设置为“时分秒”为0
	 * 
	 * @param startDate
	 */
	public static Date updateFilterStartTime(Date startDate) {
		// Null is returned as is. Otherwise the result is a new Date at 00:00:00.000 of the same
		// local day.
		if (startDate != null) {
			Calendar calendarStart = Calendar.getInstance();
			calendarStart.setTime(startDate);
			calendarStart.set(Calendar.HOUR_OF_DAY, 0);
			calendarStart.set(Calendar.MINUTE, 0);
			calendarStart.set(Calendar.SECOND, 0);
			calendarStart.set(Calendar.MILLISECOND, 0);
			startDate = calendarStart.getTime();
		}
		return startDate;
	}

	/**
	 * 将搜索结束时间设置到当天的最后时分秒
	 * 
	 * @param endDate
	 */
	public static Date updateFilterEndTime(Date endDate) {
		if (endDate != null) {
			Calendar calendarEnd = Calendar.getInstance();
			calendarEnd.setTime(endDate);
			calendarEnd.set(Calendar.HOUR_OF_DAY, 23);
			calendarEnd.set(Calendar.MINUTE, 59);
			calendarEnd.set(Calendar.SECOND, 59);
			// getActualMaximum(MILLISECOND) is 999, so the result is 23:59:59.999 of the same
			// local day.
			calendarEnd.set(Calendar.MILLISECOND, calendarEnd.getActualMaximum(Calendar.MILLISECOND));
			endDate = calendarEnd.getTime();
		}
		return endDate;
	}
	
	/**
	 * 获取本年的第一天
	 * @return
	 */
	public static Date getCurrYearFirstDate(){
		// The current local year sets the boundary.
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		return getYearFirstDate(currentYear);
	}
	
	/**
	 * 获取本年的最后一天
	 * @return
	 */
	public static Date getCurrYearLastDate(){
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		return getYearLastDate(currentYear);
	}
	
	/**
	 * 获取某年第一天日期
	 * @param year 年份
	 * @return Date
	 */
	public static Date getYearFirstDate(int year) {
	    Calendar calendar = Calendar.getInstance();
	    // clear() resets every field, so setting only the year yields its first day at
	    // 00:00:00.000 local time.
	    calendar.clear();
	    calendar.set(Calendar.YEAR, year);
	    return calendar.getTime();
	}

	/**
	 * 获取某年最后一天日期
	 * @param year 年份
	 * @return Date
	 */
	public static Date getYearLastDate(int year) {
	    Calendar calendar = Calendar.getInstance();
	    calendar.clear();
	    calendar.set(Calendar.YEAR, year);
	    // roll() wraps within the field without changing the year. From day 1, -1 goes to the last
	    // day of the same year, 365 or 366, at 00:00.
	    calendar.roll(Calendar.DAY_OF_YEAR, -1);
	    return calendar.getTime();
	}
	
	/**
	 * 获取某年内所有为指定星期几的日期
	 * @param year 年记
	 * @param week 星期几（Calendar.DAY_OF_WEEK的值）
	 */
	public static List<Date> getTargetYearAllWeek(int year, int week) {
		// week is a Calendar.DAY_OF_WEEK value from 1 (Sunday) to 7 (Saturday).
		List<Date> listDates = new ArrayList<Date>();
		Calendar calendarStart = Calendar.getInstance();
		calendarStart.clear();
		calendarStart.set(Calendar.YEAR, year);

		Calendar calendarEnd = Calendar.getInstance();
		calendarEnd.clear();
		calendarEnd.set(Calendar.YEAR, year + 1);

		// Days from the year's first day to the first matching weekday. If the year starts on
		// Thursday (5) and week is Monday (2), the offset is 7-5+2 = 4. If it starts on Monday (2)
		// and week is Friday (6), the offset is 4.
		int weekday = calendarStart.get(Calendar.DAY_OF_WEEK);
		int sumday = 0;
		if (weekday == week) {
			sumday = 0;
		} else if (week > weekday) {
			sumday = week - weekday;
		} else {
			sumday = 7 - weekday + week;
		}

		calendarStart.add(Calendar.DATE, sumday);
		// The loop works on a clone so calendarStart stays fixed as the lower bound.
		Calendar da = (Calendar) calendarStart.clone();
		// Steps a week at a time until the first day of the next year, giving 52 or 53 dates.
		while ((da.equals(calendarStart) || da.after(calendarStart))
				&& da.before(calendarEnd)) {
			listDates.add(da.getTime());
			da.add(Calendar.DAY_OF_YEAR, 7);
		}
		return listDates;
	}
}
