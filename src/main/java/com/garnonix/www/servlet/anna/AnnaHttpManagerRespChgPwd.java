/*
 * Password-change reply that parses only the shared response fields and adds none.
 */
package com.garnonix.www.servlet.anna;

public class AnnaHttpManagerRespChgPwd extends AnnaHttpSendResponseObject
{
	public AnnaHttpManagerRespChgPwd() {
	}

	public AnnaHttpManagerRespChgPwd(String responseString) {
		super(responseString);
	}
}
