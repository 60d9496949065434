/*
 * Holds one mutable static app id, which stays null until some code assigns it.
 */
package cn.nortebex.pay.wxapi;

public class Constants {
	public static String APP_ID;
}
