/*
 * Request URL templates. The base comes from the appdata.url system property when it is set.
 */
package com.soltaro.utils;

public class Common {
	public static class RequestURL
	{
		public static String requestURL = System.getProperty("appdata.url", "http://appdata.example/");
		public static String getAppByID = requestURL + "appdata?appid=%s";
	}
}
