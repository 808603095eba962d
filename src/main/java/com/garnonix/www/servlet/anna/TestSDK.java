/*
 * Runs a manual check that sends one test message through SDKProxy and prints the returned error
 * id and text.
 */
package com.garnonix.www.servlet.anna;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;

public class TestSDK
{
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");

	public static void main(String[] args) throws UnsupportedEncodingException {

		SDKProxy sdk = new SDKProxy();
		// The sdk.url system property, if set, replaces the built-in URL.
		sdk.init(System.getProperty("sdk.url", "http://sms.example:1000/send/sendAnna.do?"), "demo_user", "APP_PASSWORD");

		AnnaHttpSendResponseObject oneresp = sdk.send("13800000000", "中午吃什么，米饭 吧");
		System.out.println(oneresp.getErrid() + "," + oneresp.getErr());
	}
}
