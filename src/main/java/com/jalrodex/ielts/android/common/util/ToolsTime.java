/*
 * Converts timestamp strings, epoch milliseconds and durations into display text. Most methods
 * parse either "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd'T'HH:mm:ss" in the default time zone, then
 * reformat the result or describe how long ago it was. If parsing fails, they print the stack
 * trace and return the input unchanged. Duration helpers take milliseconds and either return text
 * or write it straight into a TextView. No state is shared between methods.
 */
package com.jalrodex.ielts.android.common.util;

import android.annotation.SuppressLint;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ToolsTime {

	/**
	 * 
	 * 基本功能、转换当前时间信息。重点机经
	 * 
	 * 2015-11 - 2015年11月重点机经
	 * 
	 * @return
	 */
	public static String changeCurrentTime() {
		SimpleDateFormat df = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");// 设置日期格式yyyy-MM-dd HH:mm:ss
		// The first ten characters are the yyyy-MM-dd part; characters 0–4 hold the year and 5–7
		// the month.
		String time = df.format(new Date()).substring(0, 10);
		String time_year = time.substring(0, 4);
		String time_month = time.substring(5, 7);
		return time_year + "年" + time_month + "月" + "重点机经";
	}

	/**
	 * Measures the gap from the parsed time to 23:59:59 today and picks a label by that gap. Over
	 * 48 hours gives "MM-dd HH:mm", over 24 hours gives 昨天 plus the time, and over 12 hours gives
	 * 上午. Anything shorter, including a time later than the end of today (negative gap), gives 下午.
	 * For example, a time 30 hours before today's end falls in the 昨天 branch.
	 */
	public static String getTime(String user_time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d;
		try {
			d = sdf.parse(user_time);
			long l = d.getTime();
			Calendar cal = Calendar.getInstance();
			// Milliseconds keep the current value, so the end-of-day mark can vary by under one
			// second.
			cal.set(Calendar.HOUR_OF_DAY, 23);
			cal.set(Calendar.MINUTE, 59);
			cal.set(Calendar.SECOND, 59);
			Date date = cal.getTime();

			long cc = cal.getTimeInMillis() - l;// 距今天结束的时间差

			sdf.format(date);

			if (cc > 172800000) {
				sdf = new SimpleDateFormat("MM-dd HH:mm");
				user_time = sdf.format(l);
			} else if (cc > 86400000) {
				sdf = new SimpleDateFormat("HH:mm");
				user_time = "昨天 " + sdf.format(l);
			} else if (cc > 43200000) {
				sdf = new SimpleDateFormat("HH:mm");

				user_time = "上午 " + sdf.format(l);
			} else {
				// hh is a 12-hour clock, so 13:05 shows as 下午 01:05.
				sdf = new SimpleDateFormat("hh:mm");

				user_time = "下午 " + sdf.format(l);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return user_time;
	}

	/**
	 * Describes the age of the parsed time relative to now. Thresholds are tested from largest to
	 * smallest, and each count is a truncating integer division. For example, 10 days gives 10/7 =
	 * 1, so the result is 1周前. A time in the future gives a negative gap and falls through to 刚刚.
	 */
	public static String getTimeAll(String user_time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d;
		try {
			d = sdf.parse(user_time);
			long df = d.getTime();
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.HOUR_OF_DAY, 23);
			cal.set(Calendar.MINUTE, 59);
			cal.set(Calendar.SECOND, 59);
			cal.getTime();
			long cc = System.currentTimeMillis() - df;
			// Years count as 365 days and months as 30. The L suffix keeps those products in long
			// range. The week product, 604,800,000, still fits in an int.
			if (cc >= 365L * 24 * 60 * 60 * 1000) {
				user_time = (int) (cc / (365L * 24 * 60 * 60 * 1000))
						+ "年前";
			} else if (cc >= (30L * 24 * 60 * 60 * 1000)) {
				user_time = (int) (cc / (30L * 24 * 60 * 60 * 1000)) + "月前";
			} else if (cc >= (7 * 24 * 60 * 60 * 1000)) {
				user_time = (int) (cc / (7 * 24 * 60 * 60 * 1000)) + "周前";
			} else if (cc >= (24 * 60 * 60 * 1000)) {
				user_time = (int) (cc / (24 * 60 * 60 * 1000)) + "天前";
			} else if (cc >= (60 * 60 * 1000)) {
				user_time = (int) (cc / (60 * 60 * 1000)) + "小时前";
				System.out.println(user_time);
			} else if (cc >= (60 * 1000)) {
				user_time = (int) (cc / (60 * 1000)) + "分钟前";
				System.out.println(user_time);
			} else {
				user_time = "刚刚";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return user_time;
	}
	
	//将T形式的时间转换为相对时间描述，如“3天前”
	public static String getTimeAllT(String user_time) {
		// Uses the same thresholds as getTimeAll but expects a literal T between the date and the
		// time.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		Date d;
		try {
			d = sdf.parse(user_time);
			long df = d.getTime();
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.HOUR_OF_DAY, 23);
			cal.set(Calendar.MINUTE, 59);
			cal.set(Calendar.SECOND, 59);
			cal.getTime();
			long cc = System.currentTimeMillis() - df;
			if (cc >= 365L * 24 * 60 * 60 * 1000) {
				user_time = (int) (cc / (365L * 24 * 60 * 60 * 1000))
						+ "年前";
			} else if (cc >= (30L * 24 * 60 * 60 * 1000)) {
				user_time = (int) (cc / (30L * 24 * 60 * 60 * 1000)) + "月前";
			} else if (cc >= (7 * 24 * 60 * 60 * 1000)) {
				user_time = (int) (cc / (7 * 24 * 60 * 60 * 1000)) + "周前";
			} else if (cc >= (24 * 60 * 60 * 1000)) {
				user_time = (int) (cc / (24 * 60 * 60 * 1000)) + "天前";
			} else if (cc >= (60 * 60 * 1000)) {
				user_time = (int) (cc / (60 * 60 * 1000)) + "小时前";
			} else if (cc >= (60 * 1000)) {
				user_time = (int) (cc / (60 * 1000)) + "分钟前";
			} else {
				user_time = "刚刚";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return user_time;
	}

	
	/**
	 * Drops the year and the clock time and keeps only the month and day as MM月dd日.
	 */
	public static String getTimeMD(String user_time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d;
		try {
			d = sdf.parse(user_time);
			long l = d.getTime();

			SimpleDateFormat sdf1 = new SimpleDateFormat("MM月dd日");
			System.out.println(sdf1.format(l));

			user_time = sdf1.format(l);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return user_time;
	}
	
	/**
	 * Same output as getTimeMD, but for input with the literal T separator.
	 */
	public static String getTimeNewDate(String user_time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		Date d;
		try {
			d = sdf.parse(user_time);
			long l = d.getTime();
			SimpleDateFormat sdf1 = new SimpleDateFormat("MM月dd日");
			System.out.println(sdf1.format(l));
			user_time = sdf1.format(l);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return user_time;
	}
	
	
	/**
	 * Keeps only the 24-hour clock time of the T-separated input.
	 */
	public static String getTimeVhallSecond(String user_time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		Date d;
		try {
			d = sdf.parse(user_time);
			long l = d.getTime();
			SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
			
			System.out.println(sdf1.format(l));

			user_time = sdf1.format(l);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return user_time;
	}
	

	/**
	 * 
	 * 基本功能:设置音频时间显示格式
	 * 
	 * @param tv
	 * @param time
	 */
	public static void setFormatTime(final TextView tv, int time) {
		// time is in milliseconds. Hours are not wrapped, so 3,725,000 ms gives 3725 s, which is
		// 62 minutes, and displays as "01:02:05".
		int seconds_all = time / 1000;
		int minute = seconds_all / 60;
		int hour = minute / 60;
		int second = seconds_all % 60;
		minute = minute % 60;
		tv.setText(String.format("%02d:%02d:%02d", hour, minute, second));
	}
	
	/**
	 * Same split as setFormatTime, but on a long, so durations beyond the int range still format.
	 */
	public static void setFormatVhallTime(final TextView tv, long time) {
		long seconds_all = time / 1000;
		long minute = seconds_all / 60;
		long hour = minute / 60;
		long second = seconds_all % 60;
		minute = minute % 60;
		tv.setText(String.format("%02d:%02d:%02d", hour, minute, second));
	}

	/**
	 * 获取当前时间
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getCurrentDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateText = sdf.format(new Date());
		return dateText;
	}

	public static String getTimeStand(String time){
		// Keeps the first 19 characters (date, T, time) and swaps T for a space, giving the form
		// the space-separated parsers here accept. Input shorter than 19 characters throws
		// StringIndexOutOfBoundsException.
		time = time.substring(0,19).replace("T"," ");
		return time;
	}

	public static String getTimeMdhm(String user_time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		Date d;
		try {
			d = sdf.parse(user_time);
			long l = d.getTime();
			SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd HH:mm");
			System.out.println(sdf1.format(l));
			user_time = sdf1.format(l);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return user_time;
	}

	/**
	 * Same output as getTimeMdhm, but parses the space-separated form.
	 */
	public static String getTimeMdhmLocal(String user_time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d;
		try {
			d = sdf.parse(user_time);
			long l = d.getTime();
			SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd HH:mm");
			System.out.println(sdf1.format(l));
			user_time = sdf1.format(l);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return user_time;
	}

	/**
	 * 返回格式化时间
	 *
	 * @param duration
	 * @return
	 */
	public static String formatTime(int duration) {
		String time = "";
		int second;
		// Minutes are not capped at 59. For example, 125,000 ms gives minute 2 and second 5, which
		// displays as "02:05".
		int minute = ((duration) / 1000 / 60);
		second = (duration - minute * 60 * 1000) / 1000;
		String fen = (minute < 10 ? "0" : "") + minute;
		if (second < 10) {
			time = fen + ":0" + second;
		} else {
			time = fen + ":" + second;
		}
		return time;
	}

	public static String getTimeCount(int max) {
		String time = "";
		int seconds = max / 1000;
		int minute = seconds / 60;
		int second = seconds - minute * 60;
		String fen = null;
		String miao = null;
		if (minute < 10) {
			fen = "0" + minute +"";
		} else {
			fen = minute +"";
		}
		if (second < 10) {
			miao = "0" + second +"";
		} else {
			miao = second +"";
		}
		// Any duration over 10 minutes shows "00:00", while exactly 10 minutes still shows
		// "10:ss". For example, 661,000 ms is 11 minutes, so it shows "00:00".
		if (Integer.parseInt(fen) > 10) {
			time = "00:00";
		} else {
			time = fen+":"+miao;
		}
		return time;
	}

	public static long getCurrentTimeMillis() {
		return System.currentTimeMillis();
	}

	/**
	 * 将毫秒转换为字符串并设置给textview
	 *
	 * @param tv      textview
	 * @param seconds 时间 毫秒
	 */
	public static void millsecondsToStr(TextView tv, int seconds) {
		String result = "";
		int s = seconds / 1000;  //s 转换过的seconds时间(单位秒)
		int hour = s / 3600;   //hour 小时
		int min = (s - (hour * 3600)) / 60;   //min 分钟[0,60)
		int second = s - (hour * 3600) - (min * 60);  //second 秒[0,60)
		if (hour < 10) {  //设置小时  8->“08”
			result += "0" + hour + ":";
		} else {
			result += hour + ":";
		}
		if (min < 10) {   //设置分钟  8->“08”
			result += "0" + min + ":";
		} else {
			result += min + ":";
		}
		if (second < 10) {   // 设置秒 8 -> "08"
			result += "0" + second;
		} else {
			result += second;
		}
		tv.setText(result);
	}

	public static String longToString(long time) {
		Date date = new Date(time);
		// The & between date and time means this output does not match any parse pattern in this
		// class.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd&HH:mm:ss");
		String dateString = formatter.format(date);
		return dateString;
	}
}
