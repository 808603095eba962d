/*
 * Extends the shared reply parsing with a fee read from the same key=value string; fee stays null
 * if the key is absent.
 */
package com.garnonix.www.servlet.anna;

public class AnnaHttpManagerRespGetFee extends AnnaHttpSendResponseObject
{
	private String fee;

	public AnnaHttpManagerRespGetFee() {
	}

	public AnnaHttpManagerRespGetFee(String responseString) {
		super(responseString);
		fee = value(responseString, "fee");
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}
}
