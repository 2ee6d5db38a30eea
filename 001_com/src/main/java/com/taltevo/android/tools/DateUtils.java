/*
 * Converts between Date objects, millisecond timestamps and display strings using fixed
 * SimpleDateFormat patterns, and builds relative labels ("just now", minutes ago, today,
 * yesterday) from Android string resources. The four relative formatters (formatTimeForComment,
 * formatTime, formatTime2String, formatMsgTime) share one static Calendar: each call first sets it
 * to local midnight of the current day, then may move it to the target time, and their later year
 * checks read whatever it holds at that moment. Month-day and two-digit-year formatters are cached
 * per thread and created on first use when a thread has none. The countdown helpers compute
 * differences in plain milliseconds with the ONE_* constants.
 */
package com.taltevo.android.tools;

import android.content.Context;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
	/**
	 * Millisecond lengths computed in int arithmetic before widening; the largest, ONE_DAY =
	 * 86,400,000, fits in int, so no overflow occurs. JUST_MINUTE has the same value as
	 * ONE_MINUTE.
	 */
	public static final long ONE_DAY = 1000 * 60 * 60 * 24;
	public static final long ONE_HOUR = 1000 * 60 * 60;
	public static final long ONE_MINUTE = 1000 * 60;
	public static final long JUST_MINUTE = 1000 * 60;

	/**
	 * Time-of-day text in HH:mm:ss form for the first and last second of a day.
	 */
	public static final String START_OF_A_DAY = "00:00:00";
	public static final String END_OF_A_DAY = "23:59:59";

    /**
     * Scratch calendar in the default time zone, reused by the relative formatters so they do not
     * allocate a Calendar per call; its contents are only meaningful within a single call.
     */
    private static final Calendar TMP_CALENDAR = Calendar.getInstance();
    /**
     * Per-thread formatter slots, because a SimpleDateFormat keeps internal state while
     * formatting; the year slot always holds the "yy-MM-dd HH:mm" pattern.
     */
    private static ThreadLocal<SimpleDateFormat> TMP_YEAR_DATE_FORMAT = new ThreadLocal<SimpleDateFormat>();
    private static ThreadLocal<SimpleDateFormat> TMP_MONTH_DATE_FORMAT = new ThreadLocal<SimpleDateFormat>();

    static {
        // ThreadLocal.set here fills the slots only for the thread that loads the class; every
        // other thread finds null and builds its own formatter inside the formatting methods.
        TMP_MONTH_DATE_FORMAT.set(new SimpleDateFormat("MM-dd HH:mm"));
        TMP_YEAR_DATE_FORMAT.set(new SimpleDateFormat("yy-MM-dd HH:mm"));
    }
    
    /**
     * 将日期字符串 (2012-12-12)转成Date格式
     * @param stringDate
     * @return
     */
    public static Date changeStringToDate(String stringDate) {
        // Parses only the leading "yyyy-MM-dd" part; on a ParseException the trace is printed and
        // null is returned. SimpleDateFormat is lenient by default, so "2012-13-01" rolls over to
        // January 2013 instead of failing.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = formatter.parse(stringDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
    
    /**
     * 将字符串 (2012-12-12 11:12:00)转成Date
     * @param strDate
     * @return
     */
    public static Date changeString2DateDetail(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            // A null string returns null directly without reaching the parser; a malformed string
            // also ends up as null through the catch block.
            if(strDate == null) {
                return date;
            }
            date = formatter.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
    
	/**
	 * 将Date转成字符串 (2012-12-12)
	 * @param date
	 * @return
	 */
	public static String changeDate2String1(Date date) {
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
	    String formatted;
	    // A null date is replaced by the current moment, so the result is today's date, never an
	    // exception.
	    if(date != null) {
	        formatted = formatter.format(date);
	    } else {
	        formatted = formatter.format(getCurrentDate());
	    }
	    return formatted;
	}
	
	/**
     * 将Date转成字符串 (2012-12-12 11:12:00)
     * @param date
     * @return
     */
    public static String changeDate2StringDetail(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formatted;
        if(date != null) {
            formatted = formatter.format(date);
        } else {
            formatted = formatter.format(getCurrentDate());
        }
        return formatted;
    }
	
	/**
     * 将Date转成字符串 (12-12-12 11:12)
     * @param date
     * @return
     */
    public static String changeDate2String2(Date date) {
        // Two-digit year and no null substitution, unlike changeDate2String3, which formats the
        // same fields with a four-digit year and falls back to the current time.
        SimpleDateFormat formatter = new SimpleDateFormat("yy-MM-dd HH:mm");
        return formatter.format(date);
    }
    
     /**
     * 将Date转成字符串 (2012-12-12 11:12)
     * @param date
     * @return
     */
    public static String changeDate2String3(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        if(date == null) {
            date = getCurrentDate();
        }
        return formatter.format(date);
    }

	/**
	 * Date转成字符串(12月12日)
	 * @param date
	 * @return
	 */
	public static String changeDate2StringCN(Date date) {
		SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
		return formatter.format(date);
	}

	/**
     * 将时间转换成小时:分钟(例如 15:51)
     * @param date
     * @return
     */
	public static String changeDate2StringHourMinutes(Date date) {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		return formatter.format(date);
	}

	/**
	 * 获取当前时间
	 * 格式为   "yyyy-MM-dd HH:mm:ss";
	 * @return
	 */
	public static String getCurrentTime() {
		return changeDate2StringDetail(new Date(System.currentTimeMillis()));
	}
	
	/**
	 * 获取时间
	 * 格式为  "yyyy-MM-dd HH:mm:ss";
	 * @return
	 */
	public static String getTime(long time) {
		return changeDate2StringDetail(new Date(time));
	}

	/**
	 * 获取没有年份,没有毫秒的时间
	 * 格式为   "MM-dd HH:mm";
	 * @return
	 */
	public static String getTimeWithOutYearAndMillis(long time) {
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
		return formatter.format(new Date(time));
	}
	
	/**
	 * 获取时间
	 * 格式为  "HH:mm";
	 * @return
	 */
	public static String getHourAndMinTime(long time) {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		return formatter.format(new Date(time));
	}
	
	/**
	 * 将Long型的时间转换为Date
	 * @param time
	 * @return
	 */
	public static Date changLong2Date(long time) {
	    return new Date(time);
	}
	
	public static Date getCurrentDate() {
	    return new Date(System.currentTimeMillis());
	}
	
	public static String formatTime(Date time,Context context){
		// Delegates using the Date's epoch milliseconds, so the date must be non-null.
		return formatTime(time.getTime(),context);
	}
	/**
	 * 将time(毫秒)转化成string输出，用户 评论列表 中的时间显示
	 * 
	 * @param time
	 * @param context
	 * @return 小于1分钟，显示'刚刚' 小于1小时，超过1分钟，显示'**分钟前' 大于1小时，同一天显示 "今天 11:32"，前一天显示 "昨天 11:32"
	 *         更早的，同一年显示'月-日 小时:分钟'，如'02-26 19:32' 不同年显示'年-月-日 小时:分钟'
	 */
	public static String formatTimeForComment(long time, Context context) {
		// Checks run in a fixed order and the first match wins: within a minute, within an hour,
		// same calendar day, previous day, same year, then other years. Both relative checks
		// require now - time > 0, so a future timestamp skips them and falls through to the
		// day-based checks.
		long now = System.currentTimeMillis();

		// 小于1分钟
		if (0 < now - time && now - time <= ONE_MINUTE) {
			return context.getResources().getString(R.string.date_utils_just);
		}

		// 大于1分钟小于1小时
		if (0 < now - time && now - time <= ONE_HOUR) {
			// Integer division truncates; for a time 150,000 ms ago, 150000 / 60000 = 2, so the
			// result is "2" followed by the minutes resource text.
			return (now - time) / ONE_MINUTE
					+ context.getResources().getString(
							R.string.date_utils_one_minute);
		}

		// 今天零点
		TMP_CALENDAR.setTimeInMillis(now);
		TMP_CALENDAR.set(Calendar.HOUR_OF_DAY, 0);
		TMP_CALENDAR.set(Calendar.MINUTE, 0);
		TMP_CALENDAR.set(Calendar.SECOND, 0);
		TMP_CALENDAR.set(Calendar.MILLISECOND, 0);
		// Offset of the target from today's midnight: 0 to below ONE_DAY means today, -ONE_DAY to
		// below 0 means yesterday. For example, 23:30 on the previous evening gives -1,800,000.
		long oneDayCount = time - TMP_CALENDAR.getTimeInMillis();
		// 今天
		if (0 <= oneDayCount && oneDayCount < ONE_DAY) {
			TMP_CALENDAR.setTimeInMillis(time);
			String minutes;
			// Minutes are zero-padded by hand but the hour is not, so 9:05 renders as "9:05", not
			// "09:05".
			if (TMP_CALENDAR.get(Calendar.MINUTE) < 10) {
				minutes = "0" + TMP_CALENDAR.get(Calendar.MINUTE);
			} else {
				minutes = TMP_CALENDAR.get(Calendar.MINUTE) + "";
			}
			
			// This variant puts a space between the "today" label and the time; formatTime and the
			// others join them directly.
			return context.getResources().getString(R.string.date_utils_today)
					+ " " + TMP_CALENDAR.get(Calendar.HOUR_OF_DAY) + ":"
					+ minutes;
		}

		// 昨天
		if (-ONE_DAY <= oneDayCount && oneDayCount < 0) {
			// Moving the calendar to the target time here matters because only the today and
			// yesterday branches do so; if neither matches, the calendar still holds today's
			// midnight for the year check below.
			TMP_CALENDAR.setTimeInMillis(time);
			String minutes;
			if (TMP_CALENDAR.get(Calendar.MINUTE) < 10) {
				minutes = "0" + TMP_CALENDAR.get(Calendar.MINUTE);
			} else {
				minutes = TMP_CALENDAR.get(Calendar.MINUTE) + "";
			}

			return context.getResources().getString(
					R.string.date_utils_yesterday)
					+ " "
					+ TMP_CALENDAR.get(Calendar.HOUR_OF_DAY) + ":" + minutes;
		}

		// Date.getYear counts from 1900, hence the subtraction. TMP_CALENDAR is still at today's
		// midnight at this point, so its YEAR is the current year.
		Date date = new Date(time);
		SimpleDateFormat format;
		// 同一年
		if (date.getYear() == TMP_CALENDAR.get(Calendar.YEAR) - 1900) {
		    //如果时间格式为null
		    if((format = TMP_MONTH_DATE_FORMAT.get()) == null) {
		        format = new SimpleDateFormat("MM-dd HH:mm");
		        TMP_MONTH_DATE_FORMAT.set(format);
		    }
			return format.format(date);
		}

		// The shared year slot holds the two-digit-year pattern used by the other methods, so a
		// separate four-digit formatter is used here on every thread.
		format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return format.format(date);
	}

	/**
	 * 将time(毫秒)转化成string输出，用户 消息列表 中的时间显示
	 * 
	 * @param time时间
	 * @param context
	 * @return 小于1分钟，显示'刚刚' 小于1小时，超过1分钟，显示'**分钟前' 大于1小时，同一天显示 "今天11:32"，前一天显示 "昨天11:32"
	 *         更早的，同一年显示'月-日 小时:分钟'，如'02-26 19:32' 不同年显示'年-月-日 小时:分钟'，
	 *         如'05-02-26 19:32'
	 */
	public static String formatTime(long time, Context context) {
	    // Same sequence as formatTimeForComment, except there is no space after the
	    // today/yesterday labels, and other-year times use the cached two-digit-year pattern (for
	    // example "05-02-26 19:32").
	    long now = System.currentTimeMillis();
		// 小于1分钟
		if (0 < now - time && now - time <= ONE_MINUTE) {
			return context.getResources().getString(R.string.date_utils_just);
		}

		// 大于1分钟小于1小时
		if (0 < now - time && now - time <= ONE_HOUR) {
			return (now - time) / ONE_MINUTE
					+ context.getResources().getString(
							R.string.date_utils_one_minute);
		}

		// 今天零点
		TMP_CALENDAR.setTimeInMillis(now);
		TMP_CALENDAR.set(Calendar.HOUR_OF_DAY, 0);
		TMP_CALENDAR.set(Calendar.MINUTE, 0);
		TMP_CALENDAR.set(Calendar.SECOND, 0);
		TMP_CALENDAR.set(Calendar.MILLISECOND, 0);
		long oneDayCount = time - TMP_CALENDAR.getTimeInMillis();
		// 今天
		if (0 <= oneDayCount && oneDayCount < ONE_DAY) {
			TMP_CALENDAR.setTimeInMillis(time);
			String minutes;
			if (TMP_CALENDAR.get(Calendar.MINUTE) < 10) {
				minutes = "0" + TMP_CALENDAR.get(Calendar.MINUTE);
			} else {
				minutes = TMP_CALENDAR.get(Calendar.MINUTE) + "";
			}
			
			return context.getResources().getString(R.string.date_utils_today)
					+ TMP_CALENDAR.get(Calendar.HOUR_OF_DAY) + ":"
					+ minutes;
		}

		// 昨天
		if (-ONE_DAY <= oneDayCount && oneDayCount < 0) {
			TMP_CALENDAR.setTimeInMillis(time);
			String minutes;
			if (TMP_CALENDAR.get(Calendar.MINUTE) < 10) {
				minutes = "0" + TMP_CALENDAR.get(Calendar.MINUTE);
			} else {
				minutes = TMP_CALENDAR.get(Calendar.MINUTE) + "";
			}

			return context.getResources().getString(
					R.string.date_utils_yesterday)
					+ TMP_CALENDAR.get(Calendar.HOUR_OF_DAY) + ":" + minutes;
		}

		Date date = new Date(time);
		SimpleDateFormat format;
		// 同一年
		if (date.getYear() == TMP_CALENDAR.get(Calendar.YEAR) - 1900) {
		    //如果时间格式为null
		    if((format = TMP_MONTH_DATE_FORMAT.get()) == null) {
		        format = new SimpleDateFormat("MM-dd HH:mm");
		        TMP_MONTH_DATE_FORMAT.set(format);
		    }
			return format.format(date);
		}

		// Lazily fills this thread's slot so later calls on the same thread reuse one formatter.
		if((format = TMP_YEAR_DATE_FORMAT.get()) == null) {
            format = new SimpleDateFormat("yy-MM-dd HH:mm");
            TMP_YEAR_DATE_FORMAT.set(format);
        }
		return format.format(date);
	}

	/**
     * 将time(毫秒)转化成string输出，用户 消息列表 中的时间显示
     * 
     * @param time时间
     * @param context
     * @return 小于1分钟，显示'刚刚' 小于1小时，超过1分钟，显示'**分钟前' 大于1小时，同一天显示 "今天11:32"，前一天显示 "昨天11:32"
     *         更早的显示'年-月-日 小时:分钟'，如'2005-02-26 19:32'
     */
    public static String formatTime2String(long time, Context context) {
        // Differs from formatTime only at the end: every time older than yesterday, including
        // earlier dates in the current year, gets a full four-digit "yyyy-MM-dd HH:mm" string.
        long now = System.currentTimeMillis();
        
        // 小于1分钟
        if (0 < now - time && now - time <= ONE_MINUTE) {
            return context.getResources().getString(R.string.date_utils_just);
        }

        // 大于1分钟小于1小时
        if (0 < now - time && now - time <= ONE_HOUR) {
            return (now - time) / ONE_MINUTE
                    + context.getResources().getString(
                            R.string.date_utils_one_minute);
        }

        // 今天零点
        TMP_CALENDAR.setTimeInMillis(now);
        TMP_CALENDAR.set(Calendar.HOUR_OF_DAY, 0);
        TMP_CALENDAR.set(Calendar.MINUTE, 0);
        TMP_CALENDAR.set(Calendar.SECOND, 0);
        TMP_CALENDAR.set(Calendar.MILLISECOND, 0);
        long oneDayCount = time - TMP_CALENDAR.getTimeInMillis();
        // 今天
        if (0 <= oneDayCount && oneDayCount < ONE_DAY) {
            TMP_CALENDAR.setTimeInMillis(time);
            String minutes;
            if (TMP_CALENDAR.get(Calendar.MINUTE) < 10) {
                minutes = "0" + TMP_CALENDAR.get(Calendar.MINUTE);
            } else {
                minutes = TMP_CALENDAR.get(Calendar.MINUTE) + "";
            }

            return context.getResources().getString(R.string.date_utils_today)
                    + TMP_CALENDAR.get(Calendar.HOUR_OF_DAY) + ":"
                    + minutes;
        }

        // 昨天
        if (-ONE_DAY <= oneDayCount && oneDayCount < 0) {
            TMP_CALENDAR.setTimeInMillis(time);
            String minutes;
            if (TMP_CALENDAR.get(Calendar.MINUTE) < 10) {
                minutes = "0" + TMP_CALENDAR.get(Calendar.MINUTE);
            } else {
                minutes = TMP_CALENDAR.get(Calendar.MINUTE) + "";
            }

            return context.getResources().getString(
                    R.string.date_utils_yesterday)
                    + TMP_CALENDAR.get(Calendar.HOUR_OF_DAY) + ":" + minutes;
        }

        Date date = new Date(time);
        // A new formatter on each call; the per-thread slots are not used here.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }
	
    /**
     * 将time(毫秒)转化成string输出，用户 消息列表 中的时间显示
     * 
     * @param time时间
     * @param context
     * @return 同一天显示 "今天11:32"，前一天显示 "昨天11:32"
     *         更早的，同一年显示'月-日 小时:分钟'，如'02-26 19:32' 不同年显示'年-月-日 小时:分钟'，
     *         如'05-02-26 19:32'
     */
    public static String formatMsgTime(long time, Context context) {
        // 今天零点
        TMP_CALENDAR.setTimeInMillis(System.currentTimeMillis());
        // Has no "just now" or minutes-ago steps, so a message from seconds ago, or a future time
        // later today, shows the "today" label with its hour and minute.
        TMP_CALENDAR.set(Calendar.HOUR_OF_DAY, 0);
        TMP_CALENDAR.set(Calendar.MINUTE, 0);
        TMP_CALENDAR.set(Calendar.SECOND, 0);
        TMP_CALENDAR.set(Calendar.MILLISECOND, 0);
        long oneDayCount = time - TMP_CALENDAR.getTimeInMillis();
        // 今天
        if (0 <= oneDayCount && oneDayCount < ONE_DAY) {
            TMP_CALENDAR.setTimeInMillis(time);
            String minutes;
            if (TMP_CALENDAR.get(Calendar.MINUTE) < 10) {
                minutes = "0" + TMP_CALENDAR.get(Calendar.MINUTE);
            } else {
                minutes = TMP_CALENDAR.get(Calendar.MINUTE) + "";
            }
            
            return context.getResources().getString(R.string.date_utils_today)
                    + TMP_CALENDAR.get(Calendar.HOUR_OF_DAY) + ":"
                    + minutes;
        }

        // 昨天
        if (-ONE_DAY <= oneDayCount && oneDayCount < 0) {
            TMP_CALENDAR.setTimeInMillis(time);
            String minutes;
            if (TMP_CALENDAR.get(Calendar.MINUTE) < 10) {
                minutes = "0" + TMP_CALENDAR.get(Calendar.MINUTE);
            } else {
                minutes = TMP_CALENDAR.get(Calendar.MINUTE) + "";
            }

            return context.getResources().getString(
                    R.string.date_utils_yesterday)
                    + TMP_CALENDAR.get(Calendar.HOUR_OF_DAY) + ":" + minutes;
        }

        Date date = new Date(time);
        SimpleDateFormat format;
        // 同一年
        if (date.getYear() == TMP_CALENDAR.get(Calendar.YEAR) - 1900) {
            //如果时间格式为null
            if((format = TMP_MONTH_DATE_FORMAT.get()) == null) {
                format = new SimpleDateFormat("MM-dd HH:mm");
                TMP_MONTH_DATE_FORMAT.set(format);
            }
            return format.format(date);
        }

        if((format = TMP_YEAR_DATE_FORMAT.get()) == null) {
            format = new SimpleDateFormat("yy-MM-dd HH:mm");
            TMP_YEAR_DATE_FORMAT.set(format);
        }
        return format.format(date);
    }

    /**
     * 根据日期取得星期数(X)
     * @param date
     * @return
     */
    public static String getWeekOfDate(Date date) {
        // Names are ordered Sunday first to line up with Calendar's DAY_OF_WEEK numbering, and are
        // read from the application context's resources on every call.
        String[] weekDaysName = {
        		TaltevoApp.getContext().getResources().getString(R.string.Sunday),
        		TaltevoApp.getContext().getResources().getString(R.string.Monday),
        		TaltevoApp.getContext().getResources().getString(R.string.Tuesday),
        		TaltevoApp.getContext().getResources().getString(R.string.Wednesday),
        		TaltevoApp.getContext().getResources().getString(R.string.Thursday),
        		TaltevoApp.getContext().getResources().getString(R.string.Friday),
        		TaltevoApp.getContext().getResources().getString(R.string.Saturday)  };

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives an index from 0
        // to 6 into the array above; a Wednesday gives 4 - 1 = 3.
        int day = calendar.get(Calendar.DAY_OF_WEEK) - 1 >= 0 ? calendar.get(Calendar.DAY_OF_WEEK) - 1 : 0;
        return weekDaysName[day];
    }
    
    /**
     * 根据end时间距离now时间的时间差返回距相差多少分钟
     * @param end 结束时间
     * @return 如果小时大于一天则 x天  否则  xx:xx
     */
    public static String getCountDownDiscription(long end) {
    	String res = "";
        long now = System.currentTimeMillis();
    	// A deadline that is now or already past yields an empty string, which also keeps the
    	// difference below positive.
    	if(end <= now) {
    		return res;
    	}
    	
    	long diff = Math.abs(now - end);

    	//如果时间大于一天
    	if(diff >= ONE_DAY) {
    		// Whole days are truncated: 90,061,000 ms (1 day 1 h 1 min 1 s) gives "1天" with the
    		// remainder dropped.
    		long day = diff / ONE_DAY;
    		res = day + "天";
    	} else {
    	    long hours = diff / ONE_HOUR;
        	// Under a day the hours stay between 0 and 23, so two digits always suffice; 3,780,000
        	// ms gives 1 hour and 3 minutes, shown as "01:03", and seconds are discarded.
        	long minutes = (diff % ONE_HOUR) / ONE_MINUTE;
        	
        	StringBuffer sb = new StringBuffer();

    		if(hours < 10) {
    			sb.append("0");
    		}
    		sb.append(hours).append(":");
    		
    		if(minutes < 10) {
    		    sb.append("0");
    		}
    		sb.append(minutes);
    		
    		res = sb.toString();
    	}
  
    	return res;
    }
    
    /**
     * 根据开始时间和结束时间返回之差的毫秒数
     * @param end 结束时间
     * @param start 开始时间
     * @return 时间之差
     */
    public static long getCountDown(long end, long start) {
        // Returns end - start when end is later, otherwise 0; the result is never negative.
        if(end <= start) {
            return 0;
        } else {
            return Math.abs(start - end);
        }
    }
    
    /**
     * 比较是否是同一个年度
     * @param t1
     * @param t2
     * @return
     */
    public static boolean isSameYear(Date t1, Date t2) {
    	if(t1 == null || t2 == null) {
    		return false;
    	}
		// Compares the four-digit year text of both dates in the default time zone; if either date
		// is null the result is false, not an exception.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy", Locale.CHINA);
		return formatter.format(t1).equals(formatter.format(t2));
    }
    
    public static boolean isThisYear(long l){
        Calendar arg = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        arg.setTimeInMillis(l);
        // Both calendars use the default zone and locale, so the year is decided by the device's
        // local time, not UTC.
        if(arg.get(Calendar.YEAR) == now.get(Calendar.YEAR)){
            return true;
        }else{
            return false;
        }
    }
    
    /**
     ** 请根据需要处理自己的时间格式
     ** @param times
     ** @return
     **/
    public static String getCountdownTime(long times){
        // Splits a millisecond span into hours, minutes and seconds with truncation, for example
        // 3,725,000 ms becomes 1, 2 and 5, which formats as "01:02:05". Hours are not reduced
        // modulo 24, so 100 hours prints as "100".
        int  hour = (int) (times/(1000 * 60 * 60));
        int  miniute = (int) ((times % (1000 * 60 * 60))/(60 * 1000));
        int  second = (int) ((times % (60 * 1000))/1000);

        return formatNum(hour)+":" + formatNum(miniute)+":" + formatNum(second);

    }
    
    public static String formatNum(int num){
        return num < 10 ? ("0"+ num) : num+"";
    }

    /**
     * 获取时区,返回例如'+08'
     * @return
     */
    public static String getTimeZome() {
        String displayName = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        // Takes characters 3 to 5 of the short display name, for example "GMT+08:00" becomes
        // "+08". Names shorter than six characters, or ones that Utils.isNullString treats as
        // empty, give "".
        return Utils.isNullString(displayName) ? "" : displayName.length() < 6 ? "" : displayName.substring(3,6);
    }
}
