/*
 * Mutable bean for one send request: account name and password, destination, message text, time,
 * sender and sequence id. It only stores the strings it is given and does no validation or
 * formatting. Every field starts null until its setter runs, so a caller must set each value it
 * needs.
 */
package com.garnonix.www.servlet.anna;

public class AnnaHttpSendReqObject
{
	private String name;
	private String psw;
	private String dst;
	private String msg;
	private String time;
	private String sender;
	private String sequeid;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPsw() {
		return psw;
	}

	public void setPsw(String psw) {
		this.psw = psw;
	}

	public String getDst() {
		return dst;
	}

	public void setDst(String dst) {
		this.dst = dst;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getSequeid() {
		return sequeid;
	}

	public void setSequeid(String sequeid) {
		this.sequeid = sequeid;
	}
}
