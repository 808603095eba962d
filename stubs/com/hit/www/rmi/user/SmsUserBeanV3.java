// Stand-in for the outside com.hit.www library, which no registry serves: the account bean.
package com.hit.www.rmi.user;

public class SmsUserBeanV3
{
	private String USER_PASS;

	public String getUSER_PASS() {
		return USER_PASS;
	}

	public void setUSER_PASS(String USER_PASS) {
		this.USER_PASS = USER_PASS;
	}
}
