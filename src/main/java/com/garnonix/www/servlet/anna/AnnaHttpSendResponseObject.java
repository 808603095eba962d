/*
 * Parses a reply of &-separated key=value pairs into five strings: count, successful numbers,
 * failed numbers, error text and error id. Subclasses reuse the static lookup for their own keys.
 * The string constructor needs a non-null reply, because it calls split on it.
 */
package com.garnonix.www.servlet.anna;

public class AnnaHttpSendResponseObject
{
	private String num;
	private String success;
	private String faile;
	private String err;
	private String errid;

	public AnnaHttpSendResponseObject() {
	}

	public AnnaHttpSendResponseObject(String responseString) {
		num = value(responseString, "num");
		success = value(responseString, "success");
		faile = value(responseString, "faile");
		err = value(responseString, "err");
		errid = value(responseString, "errid");
	}

	/**
	 * Returns the text after the first pair that starts with the key and '='. In "err=x&errid=0",
	 * the key errid gives "0" and is not confused with err. An absent key gives null, and
	 * "success=" gives an empty string.
	 */
	protected static String value(String responseString, String key) {
		for (String pair : responseString.split("&")) {
			if (pair.startsWith(key + "=")) {
				return pair.substring(key.length() + 1);
			}
		}
		return null;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getFaile() {
		return faile;
	}

	public void setFaile(String faile) {
		this.faile = faile;
	}

	public String getErr() {
		return err;
	}

	public void setErr(String err) {
		this.err = err;
	}

	public String getErrid() {
		return errid;
	}

	public void setErrid(String errid) {
		this.errid = errid;
	}
}
