/*
 * Builds display strings from the current clock and from byte counts. Date and time patterns run
 * through shared static SimpleDateFormat instances, and the hour style is picked by a
 * ConfigManager setting. Localized day, month and weekday names come from string arrays and are
 * joined through a formatted string resource. The two getIphoneStyleDate overloads differ only in
 * taking a Context or Resources, and both reuse getCurrDayOfWeek.
 */
package com.pelvalix.unlock.yudi.utils;

import android.content.Context;
import android.content.res.Resources;

import com.pelvalix.unlock.yudi.R;
import com.pelvalix.unlock.yudi.core.ConfigManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 *格式化工具类
 */
public class FormatUtil {

	private final static SimpleDateFormat DATE_FORMATE_TYPE1=new SimpleDateFormat("yyyy-MM-dd"); //2015-04-18
	private final static SimpleDateFormat DATE_FORMATE_TYPE2=new SimpleDateFormat("MMdd");       //0418
	private final static SimpleDateFormat TIME_FORMATE_TYPE1=new SimpleDateFormat("HHmm");       //2359
	/**
	 * The hh pattern gives 01 to 12 with no AM/PM marker, so 13:05 prints as 0105.
	 */
	private final static SimpleDateFormat TIME_FORMATE_TYPE_12HOUR=new SimpleDateFormat("hhmm");       //1159
	
	/**
	 * Uses the same pattern as TIME_FORMATE_TYPE1 but is a separate instance, used only by
	 * formateTime().
	 */
	private final static SimpleDateFormat TIME_FORMATE_TYPE2=new SimpleDateFormat("HHmm"); 
	
	
	/**
	 *格式化时间,24小时和12小时制
	 * @return
	 */
	public static String formatIphoneTime(Context ctx){
		boolean is24Hour=ConfigManager.getInstance().is24HourFormat(ctx);
		if(is24Hour){
			return TIME_FORMATE_TYPE1.format(new Date());
		}else{
			return TIME_FORMATE_TYPE_12HOUR.format(new Date());
		}
		
	}
		
	/**
	 *格式化时间
	 * @return
	 */
	public static String formatTime(){		
		return DATE_FORMATE_TYPE1.format(new Date());
	}
	
	
	/**
	 *格式化日期
	 * @return
	 */
	public static String formateDate(){
		Calendar cal=Calendar.getInstance();
		Date date=cal.getTime();
		return	DATE_FORMATE_TYPE2.format(date);
	}
	
	
	/**
	 *格式化文件大小
	 * @param size
	 * @return
	 */
	public static String formateSize(long size){
		// Each step is 1024 times the last, and the shifts truncate, so 1536 gives 1KB and 1048575
		// gives 1023KB. The TB bound needs 1024L because 1024^4 overflows int. A negative size
		// lands here and prints as, say, -5B.
		if(size<1024){
			return size+"B";
		}else if(size<1024*1024){
			return(size>>10)+"KB";
		}else if(size<1024*1024*1024){
			return (size>>20)+"MB";
		}else if(size<1024L*1024*1024*1024){
			return (size>>30)+"GB";
		}else {
			return (size>>40)+"TB";
		}
	}
	
	
	/**
	 *格式化时间
	 * @return
	 */
	public static String formateTime(){
		return	TIME_FORMATE_TYPE2.format(new Date());
	}
	
	
	/**
	 * 格式化时间
	 * @param time
	 * @return
	 */
	public static String formateTime(long time){
		// Only the date comes out, as yyyy-MM-dd, with no hours or minutes.
		return DATE_FORMATE_TYPE1.format(time);
	}
	
	/**
	 * 获取当前日期是星期几<br>
	 * @param res
	 * @return 当前日期是星期几
	 */
	public static String getCurrDayOfWeek(Resources res) {
		Calendar cal = Calendar.getInstance();
		String[] weekdays=res.getStringArray(R.array.day_of_week);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so the array needs seven entries starting with
		// Sunday.
		return weekdays[cal.get(Calendar.DAY_OF_WEEK)-1];
	}
	
	/**
	 * 获取iPhone小米系统风格日期
	 * @param ctx
	 * @return
	 */
	public static String getIphoneStyleDate(Context ctx){
		Calendar cal = Calendar.getInstance();
		Date date=cal.getTime();
		Resources res=ctx.getResources();
        String[] day_of_monthes=res.getStringArray(R.array.day_of_moth);//日
		String[] month_of_year=res.getStringArray(R.array.moth_of_year);//月
		
		// getDate runs 1 to 31 and getMonth 0 to 11, so the arrays need 31 and 12 entries.
		String currDay=day_of_monthes[date.getDate()-1];		
		String currMonth=month_of_year[date.getMonth()];
	    String formattedDate =ctx.getString(R.string.time_formatted , currMonth, currDay,getCurrDayOfWeek(res));
		      		
		return formattedDate;		
	}
	
	 
	public static String getIphoneStyleDate(Resources res){
		Calendar cal = Calendar.getInstance();
		Date date=cal.getTime();
        String[] day_of_monthes=res.getStringArray(R.array.day_of_moth);//日
		String[] month_of_year=res.getStringArray(R.array.moth_of_year);//月
		String currDay=day_of_monthes[date.getDate()-1];	
		String currMonth=month_of_year[date.getMonth()];
		String currDayOfWeek=getCurrDayOfWeek(res);
		
		// The resource receives month, day and weekday, in that order.
		return res.getString(R.string.time_formatted , currMonth,currDay,currDayOfWeek);	
		
	}
	
	/**
	 * 获取当前星期在List中的下标位置
	 * @return
	 */
	public static int getWeekPosition(){
		Calendar cal=Calendar.getInstance();
		Date date=cal.getTime();
		// getDay gives 0 for Sunday through 6 for Saturday, the same index getCurrDayOfWeek uses.
		return date.getDay();	   	
	}
	
	
	     
}
