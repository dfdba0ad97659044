package com.fenmedor.sso.tbb;

import com.fenmedor.sso.portal.command.CommandRequest;

/**
 * 指令請求
 */
public class SsoCommandRequest implements CommandRequest {
	/** 請求者的ID*/
	String id;
	/** 動作代碼*/
	int action;
	/** 傳遞的參數*/
	Object[] param;

	/**
	 * 建構子
	 * @param requestor 請求者的ID
	 * @param action 動作代碼
	 */
	public SsoCommandRequest(String requestor, int action) {
		// The parameter array stays null until setParam is called.
		this.id = requestor;
		this.action = action;
	}

	/**
	 * 設定參數
	 * @param param 傳遞的參數
	 */
	public void setParam(Object[] param) {
		// The array is stored as given, so later changes by the caller show through.
		this.param = param;
	}

	/**
	 * 取得要求的動作
	 * @return 動作編號
	 */
	public int getAction() {
		return action;
	}

	/**
	 * 取得要求者ID
	 * @return 要求者ID
	 */
	public String getId() {
		return id;
	}

}
