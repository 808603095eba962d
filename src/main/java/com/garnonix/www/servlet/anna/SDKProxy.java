/*
 * Builds client calls for the servlets. Each call fills a request bean, serialises it to JSON,
 * AES-encrypts it with a password and posts it through commons-httpclient as form fields u, p, c
 * and m, plus a for account calls. The JSON reply is then bound back to a response bean. init must
 * run before the send methods, which use the stored URL, name and password, while getFee and
 * chgPwd take their own URL and credentials. On any exception a method prints the message and
 * returns null.
 */
package com.garnonix.www.servlet.anna;

import cn.net.wnd.commons.JimAES;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import net.sf.json.JSONObject;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class SDKProxy
{
	/**
	 * This default target is used only when init is not called.
	 */
	private String url = "http://sms.example:7001/send/sendAnna.do?";
	private String apppwd;
	private String appname;

	/**
	 * Sets the charset used for the posted form body.
	 */
	private String reqFormat = "utf-8";// utf-8 gbk

	public String getReqFormat() {
		return reqFormat;
	}

	public void setReqFormat(String reqFormat) {
		this.reqFormat = reqFormat;
	}

	public void init(String url, String appname, String apppwd) {
		this.url = url;
		this.appname = appname;
		this.apppwd = apppwd;
	}

	public AnnaHttpSendResponseObject send(List<String> destNumlist, String msg) {

		StringBuffer sBuffer = new StringBuffer();
		// Each number is followed by a comma, so ["a","b"] becomes "a,b," with a trailing comma.
		for (String destNum : destNumlist) {
			sBuffer.append(destNum).append(",");
		}
		AnnaHttpSendReqObject req = new AnnaHttpSendReqObject();

		req.setDst(sBuffer.toString());
		try {
			// The message is URL-encoded in UTF-8 so AnnaHttpSend70Servlet can decode it with the
			// same charset; if encoding fails, msg stays unset.
			req.setMsg(URLEncoder.encode(msg, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		req.setName(appname);
		req.setPsw(apppwd);

		return send(req);
	}

	public AnnaHttpSendResponseObject send(String destNum, String msg) {

		AnnaHttpSendReqObject req = new AnnaHttpSendReqObject();

		req.setDst(destNum);
		try {
			req.setMsg(URLEncoder.encode(msg, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		req.setName(appname);
		req.setPsw(apppwd);

		return send(req);
	}

	public AnnaHttpSendResponseObject send(AnnaHttpSendReqObject req) {
		HttpClient client = new HttpClient();
		PostMethod method = new PostMethod(url);
		// The key must equal the account's stored password, because the servlet decrypts m with
		// the password it finds for u.
		JimAES jimAES = new JimAES(apppwd);
		method.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, reqFormat);
		method.addParameter("u", appname);
		// "1" and "3" are the codes of json in EnumsProtocal and aes in EnumsCodec.
		method.addParameter("p", "1");
		method.addParameter("c", "3");
		method.addParameter("m", jimAES.encodeDataAes(JSONObject.fromObject(req).toString()));

		try {
			client.executeMethod(method);
			System.out.println(method.getStatusCode());
			System.out.println(method.getStatusText());
			System.out.println(method.getStatusLine());
			System.out.println(method.getRequestCharSet());
			System.out.println(method.getResponseCharSet());
			System.out.println(method.getResponseContentLength());
			// The servlet replies with JSON, so a non-JSON body throws during parsing and the
			// method returns null.
			String resp = method.getResponseBodyAsString();
			System.out.println(resp);
			return (AnnaHttpSendResponseObject) JSONObject.toBean(
				JSONObject.fromObject(resp), AnnaHttpSendResponseObject.class);
		} catch (Exception e) {
			System.out.println(e.getMessage());
			return null;
		} finally {
			// Frees the connection whether the call succeeded or failed.
			method.releaseConnection();
		}
	}

	public AnnaHttpManagerRespGetFee getFee(String url, String username, String pwd) {
		AnnaHttpManagerReqObject reqObject = new AnnaHttpManagerReqObject();

		reqObject.setName(username);
		reqObject.setPwd(pwd);

		HttpClient client = new HttpClient();
		PostMethod method = new PostMethod(url);
		// Here the given pwd, not apppwd, is the AES key, and it is also sent inside the payload
		// for the balance check.
		JimAES jimAES = new JimAES(pwd);
		method.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, reqFormat);
		method.addParameter("u", username);
		method.addParameter("p", "1");
		method.addParameter("c", "3");
		// "0" is the getfee code in EnumsAction.
		method.addParameter("a", "0");
		method.addParameter("m", jimAES.encodeDataAes(JSONObject.fromObject(reqObject).toString()));

		try {
			client.executeMethod(method);
			System.out.println(method.getStatusCode());
			System.out.println(method.getStatusText());
			System.out.println(method.getStatusLine());
			System.out.println(method.getRequestCharSet());
			System.out.println(method.getResponseCharSet());
			System.out.println(method.getResponseContentLength());
			String resp = method.getResponseBodyAsString();
			System.out.println(resp);
			return (AnnaHttpManagerRespGetFee) JSONObject.toBean(
				JSONObject.fromObject(resp), AnnaHttpManagerRespGetFee.class);
		} catch (Exception e) {
			System.out.println(e.getMessage());
			return null;
		} finally {
			method.releaseConnection();
		}
	}

	public AnnaHttpManagerRespChgPwd chgPwd(String url, String username, String pwd, String newpwd) {
		AnnaHttpManagerReqObject reqObject = new AnnaHttpManagerReqObject();

		reqObject.setName(username);
		reqObject.setPwd(pwd);
		reqObject.setNewpwd(newpwd);

		HttpClient client = new HttpClient();
		PostMethod method = new PostMethod(url);
		JimAES jimAES = new JimAES(pwd);
		method.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, reqFormat);
		method.addParameter("u", username);
		method.addParameter("p", "1");
		method.addParameter("c", "3");
		// "1" selects changepwd; the old pwd stays the encryption key, so it matches the password
		// the servlet still has stored.
		method.addParameter("a", "1");
		method.addParameter("m", jimAES.encodeDataAes(JSONObject.fromObject(reqObject).toString()));

		try {
			client.executeMethod(method);
			System.out.println(method.getStatusCode());
			System.out.println(method.getStatusText());
			System.out.println(method.getStatusLine());
			System.out.println(method.getRequestCharSet());
			System.out.println(method.getResponseCharSet());
			System.out.println(method.getResponseContentLength());
			String resp = method.getResponseBodyAsString();
			System.out.println(resp);
			return (AnnaHttpManagerRespChgPwd) JSONObject.toBean(
				JSONObject.fromObject(resp), AnnaHttpManagerRespChgPwd.class);
		} catch (Exception e) {
			System.out.println(e.getMessage());
			return null;
		} finally {
			method.releaseConnection();
		}
	}
}
