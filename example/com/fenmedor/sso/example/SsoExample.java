package com.fenmedor.sso.example;

import com.fenmedor.sso.tbb.ADOnLine;
import com.fenmedor.sso.tbb.ADOnLineCollection;
import com.fenmedor.sso.tbb.AP;
import com.fenmedor.sso.tbb.SSOGen;
import com.fenmedor.sso.tbb.SSOMgr;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;

/**
 * Plays an AP's part against the portal stand-in: a customer logs in, the client is bound into
 * an HTTP session, a second AP takes the customer's auth code, and an employee manages sessions
 * and AdmAD records.
 */
public class SsoExample {

	static final String URL = "http://localhost/portal";

	public static void main(String[] args) {
		// 1. a customer logs in through an AP
		SSOGen gen = new SSOGen(URL);
		System.out.println("init: " + gen.init("apuser", "appass", "AP1"));
		System.out.println("CusLogin: " + gen.CusLogin("UNIT01", "customer", "pass", "127.0.0.1", "W")
				+ ", principal " + gen.getPrincipal());

		// 2. the container binds the client into the HTTP session; the session checker starts
		HttpSession session = (HttpSession) Proxy.newProxyInstance(SsoExample.class.getClassLoader(),
				new Class[] {HttpSession.class}, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] a) {
						return "getId".equals(method.getName()) ? "example-session" : null;
					}
				});
		HttpSessionBindingEvent event = new HttpSessionBindingEvent(session, "sso", gen);
		gen.valueBound(event);

		// 3. a second AP of the same API user takes the auth code
		String code = gen.getAuthCode(new AP());
		System.out.println("getAuthCode: " + (code != null));
		SSOGen other = new SSOGen(URL);
		other.init("apuser", "appass", "AP2");
		System.out.println("checkLogon: " + other.checkLogon(code, "127.0.0.1")
				+ ", principal " + other.getPrincipal());

		// 4. an employee lists the customer's session and adds an AdmAD record
		SSOMgr mgr = new SSOMgr(URL);
		mgr.init("apuser", "appass", "AP3");
		System.out.println("EmpLogin: " + mgr.EmpLogin("D01", "employee", "pass", "127.0.0.1"));
		System.out.println("queryByUnitName: " + mgr.queryByUnitName("UNIT01").size() + " session(s)");
		ADOnLine ad = new ADOnLine();
		ad.setAduserid("employee");
		ad.setAdadtype("B1");
		ad.setAdadstat("R");
		ad.setAdsdate("20260101");
		ad.setAdstime("000000");
		ad.setAdedate("20261231");
		ad.setAdetime("235959");
		ad.setAdadcon1("Welcome to online banking");
		System.out.println("addAdmAD: " + mgr.addAdmAD(ad) + ", ADID " + ad.getId());
		ADOnLineCollection ads = mgr.queryAdmADByADID(String.valueOf(ad.getId()));
		ADOnLine back = (ADOnLine) ads.iterator().next();
		System.out.println("queryAdmADByADID: " + back.getAdadcon1());

		// 5. log out and unbind, which stops the session checker
		System.out.println("CusLogout: " + gen.CusLogout());
		gen.valueUnbound(event);
		System.out.println("EmpLogout: " + mgr.EmpLogout());
	}
}
