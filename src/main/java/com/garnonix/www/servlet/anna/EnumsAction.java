/*
 * Maps the numeric a parameter to an account action. validCode and fromValue compare the text with
 * each constant's code, while valid compares it with the constant names. Null or empty text yields
 * false or null.
 */
package com.garnonix.www.servlet.anna;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public enum EnumsAction implements Serializable
{
	getfee(0), changepwd(1);

	private int ncode = 0;

	EnumsAction(int action) {
		this.ncode = action;
	}

	public static boolean valid(String str) {
		EnumsAction[] vals = EnumsAction.values();
		for (int i = 0; i < vals.length; i++) {
			if (vals[i].name().equals(str)) {
				return true;
			}
		}
		return false;
	}

	public static boolean validCode(String str) {
		if (StringUtils.isEmpty(str)) {
			return false;
		}
		EnumsAction[] vals = EnumsAction.values();
		for (int i = 0; i < vals.length; i++) {
			// The comparison is a plain string match, so "1" matches changepwd but "01" or " 1" do
			// not.
			if (str.equals(String.valueOf(vals[i].getCode()))) {
				return true;
			}
		}
		return false;
	}

	public int getCode() {
		return this.ncode;
	}

	public static EnumsAction fromValue(String value) {
		if (StringUtils.isEmpty(value)) {
			return null;
		}
		EnumsAction[] vals = EnumsAction.values();
		for (int i = 0; i < vals.length; i++) {
			if (value.equals(String.valueOf(vals[i].getCode()))) {
				return vals[i];
			}
		}
		return null;
	}
}
