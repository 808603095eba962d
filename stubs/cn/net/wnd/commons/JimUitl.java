// Stand-in for the outside cn.net.wnd.commons library, which no registry serves.
package cn.net.wnd.commons;

import java.util.Collections;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

public class JimUitl
{
	public static String getSessionId() {
		return UUID.randomUUID().toString();
	}

	public static String printRequestHeads(HttpServletRequest request) {
		StringBuilder heads = new StringBuilder();
		for (String name : Collections.list(request.getHeaderNames())) {
			heads.append(name).append('=').append(request.getHeader(name)).append(',');
		}
		return heads.toString();
	}
}
