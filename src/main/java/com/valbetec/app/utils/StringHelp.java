/*
 * Static helpers that turn raw values into display text for an Android UI: fen amounts into yuan,
 * millisecond timestamps into relative or absolute dates, metres into distance text, plus input
 * checks, clipboard copies and a great-circle distance. The class-level formatters are shared by
 * every caller. The date methods lean on DateFormatCacher, and the string overload of formatDate
 * parses first and then reuses the timestamp overload. Several parse and clipboard paths catch
 * exceptions and fall back to an empty string or zero instead of throwing.
 */
package com.valbetec.app.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.valbetec.app.ActivityManager;
import com.valbetec.app.amount.AmtHelps;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class StringHelp
{
    /**
     * Earth radius in metres; getDistance multiplies the central angle by it, so its result is in
     * metres.
     */
    private final static double EARTH_RADIUS = 6378137;
	
	/**
	 * The "#" digits print no trailing zeros, so 3.0 prints "3" and 2.50 prints "2.5".
	 */
	static final NumberFormat oneFormatter = new DecimalFormat("#.#");
	static final NumberFormat doubleFormatter = new DecimalFormat("#.##");
	static final NumberFormat threeFormatter = new DecimalFormat("#.###");
	static final NumberFormat fourFormatter = new DecimalFormat("#.####");
	
	

	public static boolean isEmpty(String str)
	{
		// Both null and "" count as empty; a string of spaces does not.
		if(str==null || str.length()<1)
			return true;
		else
			return false;
	}

	/**
	 * 
	 * Function :将金额分为单位格式化成元
	 */
	public static String formatMoneyFen(double monyFen){
		// For example, 1234.0 fen gives "12.34" and 100.0 gives "1".
		return fourFormatter.format(monyFen/100.0);
	}
	
	
	/**
	 * Always two decimals with grouping, so 123456 fen gives "1,234.56" and 5 gives "0.05" where
	 * the default locale groups with commas.
	 */
	static DecimalFormat monyFormatter = new DecimalFormat("###,##0.00");
	
	public static String labelMoneyFormatTxt(long monyFen){
		// Multiplying by 1.0 makes this a double division, so the fen remainder is kept rather
		// than truncated.
		return monyFormatter.format(monyFen*1.0/100.0);
	}
	
	
	public static void copyText(Context context, String txt){
		 try{
			 // If any step throws, the error is only logged and the success toast below is
			 // skipped.
			 ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			 cmb.setPrimaryClip(ClipData.newPlainText("Label", txt));
			 
			 AppInfoUtils.toast("复制成功");
		 }catch(Exception e){
			 e.printStackTrace();
		 }
		    
	}
	
	
	public static String formatDate(long timespace){
		// A timestamp in the future gives a negative value and falls into the first branch.
		long secondsSpace = (System.currentTimeMillis() - timespace)/1000;
		if(secondsSpace < 1){
			return "刚刚";
		}else if(secondsSpace < 60){
			return "1分钟前";
		}else if(secondsSpace >=60 && secondsSpace < 3600){
			// For example, 125 seconds gives "2分5秒".
			return String.format("%d分%d秒", secondsSpace/60, (secondsSpace%60) );
		}else if(secondsSpace >=3600 && secondsSpace < 86400){
			// For example, 3725 seconds gives 3725/3600 = 1 hour and (3725 % 3600)/60 = 2 minutes,
			// so "1小时2分".
			return String.format("%d小时%d分",  secondsSpace / 3600, (secondsSpace%3600)/60);
		}else if(secondsSpace >=86400 && secondsSpace < 172800){
			// These day bands count 24-hour periods back from now, not calendar days; three days
			// or more falls through to the absolute format from DateFormatCacher.getSDF10.
			return "昨天";
		}else if(secondsSpace >=172800 && secondsSpace < 259200){
			return "前天";
		}else
			return DateFormatCacher.getSDF10().format(new Date(timespace));
	}
	
	public static String formatDateTime(long timespace){
		// 指定格式化格式
        return DateFormatCacher.getYYYY_MM_dd_HHmmss().format(new Date(timespace));
	}
	
	public static String formatDateYMD(long timespace){
        return DateFormatCacher.getSDF10().format(new Date(timespace));
	}
	
	
	public static String formatDate(String yyyyMMddHHmmss){
		if(TextUtils.isEmpty(yyyyMMddHHmmss))
			return "";
		
		try {
			// Parsed with the same cached formatter that formatDateTime uses; a parse failure is
			// logged and gives "".
			Date date = DateFormatCacher.getYYYY_MM_dd_HHmmss().parse(yyyyMMddHHmmss);
			return formatDate(date.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return "";
	}
	

	/**
	 * 
	 * @param distance
	 *            单位m
	 * @return
	 */
	public static String formatDistance(double distance){
		if(distance < 0)
			return "未知";
		
		if(distance < 1000){
			// %.0f rounds, so 999.6 gives "1000米" even though it is below the kilometre cut-off,
			// while 1234 gives "1.23公里".
			return String.format("%.0f米", distance);
		}else{//格式化成公里
			return String.format("%.2f公里", distance/1000);
		}
		
	}
	
	
	/**
	 * 判断是否是浮点数
	 * @param str
	 * @return
	 */
	public static boolean isDoubleOrFloat(String str){
        // Matches an optional sign followed by zero or more digits or dots; a null argument
        // throws.
        Pattern pattern = Pattern.compile("^[-\\+]?[.\\d]*$");
        return pattern.matcher(str).matches();
    }
	
	
	public static boolean isInt(String str){
		try{
			// Any failure, including null or a value outside the int range such as "2147483648",
			// returns false.
			Integer.parseInt(str);
			return true;
		}catch(Exception e){}
		
		return false;
	}
	
	
	  /**
     * 验证手机号码，正则
     * @param in
     * @return
     */
    public static boolean validateMobilePhone(String in){
        // Exactly eleven digits, the first being 1.
        Pattern pattern = Pattern.compile("^[1]\\d{10}$");
        return pattern.matcher(in).matches();
    }
    
    
	private static double rad(double d)
	{
		return d * Math.PI / 180.0;
	}
	
	
	/**
	 * 
	 * @param lon_a 地点A经度
	 * @param lat_a 地点A维度
	 * @param lon_b 地点B经度
	 * @param lat_b 地点B维度
	 * @return
	 */
	public static double getDistance(double lon_a, double lat_a, double lon_b, double lat_b) 
	{
		
        // Haversine formula: a and b are the latitude and longitude differences in radians, and s
        // is the central angle.
        double radLat1 = rad(lat_a);
        double radLat2 = rad(lat_b);
        double a = radLat1 - radLat2;
        double b = rad(lon_a) - rad(lon_b);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a/2),2) +
                                                                    Math.cos(radLat1)*Math.cos(radLat2)*Math.pow(Math.sin(b/2),2)));
        s = s * EARTH_RADIUS;
        // Rounds the metres to four decimals, so 12.345678 becomes 12.3457.
        s = Math.round(s * 10000) / 10000.0;
        return s;
    } 
	

	public static long yuanToFen(String strYuan) {
		try {
			if (TextUtils.isEmpty(strYuan)) {
				return 0;
			} else {
				// Any fractional fen is dropped, e.g. "12.345" gives 1234; an empty or
				// unparsable string gives 0.
				return AmtHelps.strToAmt(strYuan).longValue();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	
	/*****
     * 单位微升 1l=1000000微升
     * @param vol
     * @return
     */
    public static double volToDouble(long vol){
    	// Zero and negative volumes give 0.
    	if(vol<=0)
    		return 0;
    	
    	try {
			double v = Double.parseDouble(vol+".00");
			// Dividing by 1,000,000 converts microlitres to litres, so 2,500,000 gives 2.5.
			return v/1000000.0;
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return 0;
    }


	public static double getMinDiscount(String str) {
		if(str==null || str.length()<1)
			return 0;
		
		// Text that is not a number throws NumberFormatException out of this method.
		BigDecimal bigDecimal = BigDecimal.valueOf(Double.parseDouble(str));
		if(bigDecimal.doubleValue() <=0)
			return 0;
		
		// Rounds half-up to two decimals, so "0.875" gives 0.88.
		return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}


	public static String formatDoubleCount(Double goodsCount) {
		if(goodsCount == null)
			return "0";
		
		// Up to three decimals, so 1.23456 gives "1.235" and 2.0 gives "2".
		return threeFormatter.format(goodsCount);
	}


	public static String formatOneCount(double number) {
		// One decimal and a percent sign, so 12.34 gives "12.3%".
		return oneFormatter.format(number)+"%";
	}
	
	
	/******
	 * 格式化数据库中保存的日期格式（yyyy-MM-dd HH:mm:ss）
	 * @param netDateAndTime 网络同步保存的日期
	 * @return
	 */
	public static String formatDateAndTime(final String netDateAndTime){
		if(TextUtils.isEmpty(netDateAndTime))
			return "";
		
		// 指定格式化格式
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The string is parsed with the same pattern, falling back to Date(String); text
		// neither can parse throws.
		Date date;
		try {
			date = sdf.parse(netDateAndTime);
		} catch (ParseException e) {
			date = new Date(netDateAndTime);
		}
		// The output uses the same pattern whichever parse path succeeded.
		return sdf.format(date);
	}
	

	public static String currentDateAndTime(){
		// 指定格式化格式
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(System.currentTimeMillis());
	}
	
	private static final int SERAIL_NUMBER_MAX_COUNT = 20;
	public static String getPadRealSerialNo(){
		// Serials longer than 20 characters keep only their last 20, so a 25-character serial
		// loses its first five.
		String serialNum = Build.SERIAL;
		if(TextUtils.isEmpty(serialNum))
			return "";
		
		if(serialNum.length() <= SERAIL_NUMBER_MAX_COUNT)
			return serialNum;
		
		return serialNum.substring(serialNum.length()-SERAIL_NUMBER_MAX_COUNT, serialNum.length());
	}
	
	
	/***
	 * 将一个电话的中间四位隐藏
	 * @param phoneNo
	 * @return
	 */
	public static String keepPhoneScreat(String phoneNo){
		// Keeps the first three and the last four characters and stars the rest, so "13812345678"
		// gives "138****5678"; the input is expected to be non-null and at least seven characters
		// long.
		StringBuilder sb = new StringBuilder();
		sb.append(phoneNo.substring(0, 3));
		for(int i=0; i<phoneNo.length()-3-4; i++){
			sb.append("*");
		}
		sb.append(phoneNo.substring(phoneNo.length()-4));
		return sb.toString();
	}
	
	
	
	@SuppressWarnings("deprecation")
	public static void copyString(String copyStr){
		 // API levels above GINGERBREAD_MR1 use the content ClipboardManager and older ones the
		 // text one; both need a current activity from ActivityManager, and unlike copyText there
		 // is no toast and no catch.
		 if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
             android.content.ClipboardManager cmb = (android.content.ClipboardManager) ActivityManager.getInstance().getCurrentActivity().getSystemService(Context.CLIPBOARD_SERVICE);
             cmb.setPrimaryClip(ClipData.newPlainText(copyStr, copyStr));
         } else {
             android.text.ClipboardManager cmb = (android.text.ClipboardManager) ActivityManager.getInstance().getCurrentActivity().getSystemService(Context.CLIPBOARD_SERVICE);
             cmb.setText(copyStr);
         }
	}
	
	
	public static String getcode(String s) { 
		String encode[] = new String[] { 
				"GB2312", 
				"ISO-8859-1", 
				"UTF-8", 
				"GBK", 
				"Big5", 
				"UTF-16LE", 
				"Shift_JIS", 
				"EUC-JP" 
		}; 
		
		
		// Returns on the first charset whose encode and decode round trip reproduces s, as those
		// bytes decoded with the platform default charset; if none matches, or s is null, the
		// result is "".
		for (int i = 0; i < encode.length; i++) { 
			
			try{
				if (s.equals(new String(s.getBytes(encode[i]), encode[i]))) {  
						return new String(s.getBytes(encode[i])); 
				}  
			}catch(Exception e){
				
			}
		} 
		
		return ""; 
	} 
		
}
