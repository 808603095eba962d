/*
 * Mutable bean holding an account name, its current password and a replacement password, with no
 * checks; every field starts null.
 */
package com.garnonix.www.servlet.anna;

public class AnnaHttpManagerReqObject
{
	private String name;
	private String pwd;
	private String newpwd;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getNewpwd() {
		return newpwd;
	}

	public void setNewpwd(String newpwd) {
		this.newpwd = newpwd;
	}
}
