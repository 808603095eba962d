/*
 * Lists payload codings with numeric codes. valid checks for a constant name such as "aes", while
 * fromValue looks up by code text, so "3" gives aes and null, empty or unknown text gives null.
 */
package com.garnonix.www.servlet.anna;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public enum EnumsCodec implements Serializable
{
	show(0), b64(1), md5(2), aes(3);

	private int ncode = 0;

	EnumsCodec(int code) {
		this.ncode = code;
	}

	public static boolean valid(String str) {
		EnumsCodec[] vals = EnumsCodec.values();
		for (int i = 0; i < vals.length; i++) {
			if (vals[i].name().equals(str)) {
				return true;
			}
		}
		return false;
	}

	public int getCode() {
		return this.ncode;
	}

	public static EnumsCodec fromValue(String value) {
		if (StringUtils.isEmpty(value)) {
			return null;
		}
		EnumsCodec[] vals = EnumsCodec.values();
		for (int i = 0; i < vals.length; i++) {
			if (value.equals(String.valueOf(vals[i].getCode()))) {
				return vals[i];
			}
		}
		return null;
	}
}
