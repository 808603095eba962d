/*
 * Lists the protocol choices http (0) and json (1). valid tests for a constant name, while
 * fromValue resolves code text, so "1" returns json and null, empty or unknown text returns null.
 */
package com.garnonix.www.servlet.anna;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public enum EnumsProtocal implements Serializable
{
	http(0), json(1);

	private int ncode = 0;

	EnumsProtocal(int code) {
		this.ncode = code;
	}

	public static boolean valid(String str) {
		EnumsProtocal[] vals = EnumsProtocal.values();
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

	public static EnumsProtocal fromValue(String value) {
		if (StringUtils.isEmpty(value)) {
			return null;
		}
		EnumsProtocal[] vals = EnumsProtocal.values();
		for (int i = 0; i < vals.length; i++) {
			if (value.equals(String.valueOf(vals[i].getCode()))) {
				return vals[i];
			}
		}
		return null;
	}
}
