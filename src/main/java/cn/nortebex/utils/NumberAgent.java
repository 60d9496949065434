/*
 * Parses numbers leniently: every method returns 0 instead of throwing when the input is null,
 * empty, malformed or out of range.
 */
package cn.nortebex.utils;

import android.text.TextUtils;

/**
 * 数字parse工具
 *
 */
public class NumberAgent {
    /**
     * Example: "abc" or "" gives 0.0.
     */
    public static double parseDouble(String str) {
        double dStr = 0.0;
        if (!TextUtils.isEmpty(str)) {
            try {
                dStr = Double.parseDouble(str);
            } catch (Exception e) {
                dStr = 0.0;
            }
        }
        return dStr;
    }
    public static double parseEcpecialDouble(String str) {
        double dStr = 0.0;
        if (!TextUtils.isEmpty(str)) {
            try {
            	// A single trailing dot is removed first, so "12." parses as 12.0, while "."
            	// becomes an empty string that fails to parse and gives 0.0.
            	if(str.substring(str.length()-1).equals(".")){
            		dStr = Double.parseDouble(str.substring(0,str.length()-1));
            	}else{
            		dStr = Double.parseDouble(str);
            	}
            } catch (Exception e) {
                dStr = 0.0;
            }
        }
        // Prints the result to standard output, without a newline, on every call.
        System.out.print(dStr );
        return dStr;
    }
    /**
     * Values beyond the long range, such as "9223372036854775808", give 0.
     */
    public static long parserLong(String str) {
        long dStr = 0;
        if (!TextUtils.isEmpty(str)) {
            try {
                dStr = Long.parseLong(str);
            } catch (Exception e) {
                dStr = 0;
            }
        }
        return dStr;
    }

    /**
     * "3000000000" exceeds the int range, fails and gives 0; decimals such as "1.5" also give 0.
     */
    public static int parserInt(String str) {
        int dStr = 0;
        if (!TextUtils.isEmpty(str)) {
            try {
                dStr = Integer.parseInt(str);
            } catch (Exception e) {
                dStr = 0;
            }
        }
        return dStr;
    }
    
    public static float parserFloat(Double number){
    	 float dStr = 0;
 		try {
 			// Converts through the decimal text; a null Double becomes "null", fails to parse, and
 			// returns 0.
 			dStr = Float.parseFloat(number+"");
 		} catch (Exception e) {
 			dStr = 0;
 		}
 		return dStr;
    }
    public static float parserFloat(String number){
   	 float dStr = 0;
		try {
			// A null input throws inside parseFloat and is caught, so it returns 0.
			dStr = Float.parseFloat(number);
		} catch (Exception e) {
			dStr = 0;
		}
		return dStr;
   }

}
