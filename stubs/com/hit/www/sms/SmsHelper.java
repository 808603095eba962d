// Stand-in for the outside com.hit.www library, which no registry serves.
package com.hit.www.sms;

import javax.servlet.http.HttpServletRequest;

public class SmsHelper
{
	public String getIpAddrByRequest(HttpServletRequest request) {
		String forwarded = request.getHeader("X-Forwarded-For");
		if (forwarded == null || forwarded.isEmpty()) {
			return request.getRemoteAddr();
		}
		return forwarded.split(",")[0].trim();
	}
}
