/*
 * Serializable log record holding the account type and id, log class, function id, client IP, a
 * description and a timestamp.
 */
package com.fenmedor.sso.tbb;

import java.io.Serializable;
import java.util.Date;

public class LogItem implements Serializable {
	int id = 0;
	int accType = 0;
	int accId = 0;
	String account = null;
	String code = null;
	int logClass = 0;	//LOG類別
	int funcId = 0;	//功能代碼
	String IP = null;
	String desc = null; //附加說明
	Date date = null;

	public LogItem() {
	}
	
	public LogItem(String desc) {
		this.desc = desc;
	}
	
	/**
	 * Leaves id, account, code and date at their defaults, so toString falls back to the IP form
	 * or the bare description.
	 */
	public LogItem(int accType, int accId, int logClass, int funcId, String IP, String desc) {
		this.accType = accType;
		this.accId = accId;
		this.logClass = logClass;
		this.funcId = funcId;
		this.IP = IP;
		this.desc = desc;
	}

	/**
	 * Picks the fullest form that the set fields allow. With an account it prints the date,
	 * bracketed IP, account and description; with only an IP it prints the bracketed IP and
	 * description; otherwise it prints just the description, which may be null.
	 */
	public String toString() {
		if (account != null)
			return date + "["+IP+"]: " +account +" -- " + desc;
		else if (IP != null) 
			return "["+IP+"]: " + desc;
		else 
			return desc;
	}

	public int getAccId() {
		return accId;
	}
	
	public int getAccType() {
		return accType;
	}
	
	public String getIP() {
		return IP;
	}
	
	public String getDesc() {
		return desc;
	}
	
	public int getFuncId() {
		return funcId;
	}
	
	public int getId() {
		return id;
	}
	
	public int getLogClass() {
		return logClass;
	}
	
	/**
	 * Returns a copy, so callers cannot change the stored date. date must be set first, because
	 * cloning a null date throws NullPointerException.
	 */
	public Date getDate() {
		return (Date) date.clone();
	}
	
	public String getAccount() {
		return account;
	}
	
	public String getCode() {
		return code;
	}
}
