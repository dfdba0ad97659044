/*
 * Mutable serializable holder of department, account, group, AP and time fields, all defaulting to
 * null or 0. Callers fill it through the setters and read it through the getters. A protected copy
 * constructor duplicates every field. EmpFormCollection stores instances keyed by either accountId
 * or id.
 */
package com.fenmedor.sso.tbb;

import java.io.Serializable;
import java.sql.Timestamp;

public class EmpForm implements Serializable {
	
	/**
	 * sBeginYear and sLoginBeginYear are kept as strings, while the other time bounds are
	 * Timestamps.
	 */
	String deptCode = null,sBeginYear = null;
	Timestamp tBeginTime = null, tEndTime = null;
	/**
	 * accountId is the key EmpFormCollection uses in put, get and add.
	 */
	int accountId = 0;
	String account = null, name = null;
	Timestamp createDate = null, pinUpdateDate = null;
	int status = 0;
	String groupName = null,apDesc = null;
	Timestamp logDate = null;
	String accountIds = null;
	/**
	 * id is a separate key, used by EmpFormCollection's put2, get2 and add2.
	 */
	int id = 0;
	/**
	 * gcId is read and written through getGroupId and setGroupId, not through accessors named
	 * after the field.
	 */
	String apId = null,gcId = null;
	String sLoginBeginYear = null;
	Timestamp tLoginBeginTime = null,tLoginEndTime = null;
	
	public EmpForm(){
	}
	
	//CopyConstructor
	protected EmpForm(EmpForm empForm){
		// Copies all twenty fields. Timestamp and String references are shared rather than cloned,
		// so calling setTime on a Timestamp in the copy also changes the original's value.
		this.deptCode = empForm.deptCode;
		this.sBeginYear = empForm.sBeginYear;
		this.tBeginTime = empForm.tBeginTime;
		this.tEndTime = empForm.tEndTime;
		this.accountId = empForm.accountId;
		this.account = empForm.account;
		this.name = empForm.name;
		this.createDate = empForm.createDate;
		this.pinUpdateDate = empForm.pinUpdateDate;
		this.status = empForm.status;
		this.groupName = empForm.groupName;
		this.apDesc = empForm.apDesc;
		this.logDate = empForm.logDate;
		this.accountIds = empForm.accountIds;
		this.id = empForm.id;
		this.apId = empForm.apId;
		this.sLoginBeginYear = empForm.sLoginBeginYear;
		this.tLoginBeginTime = empForm.tLoginBeginTime;
		this.tLoginEndTime = empForm.tLoginEndTime;
		this.gcId = empForm.gcId;
	}
	
	public String getDeptCode() {
		return deptCode;
	}
	
	public String getSBeginYear(){
		return sBeginYear;
	}
	
	public Timestamp getTBeginTime(){
		return tBeginTime;
	}
	
	public Timestamp getTEndTime(){
		return tEndTime;
	}
	
	public int getAccountId(){
		return accountId;
	}
	
	public String getAccount(){
		return account;
	}

	public String getName(){
		return name;
	}
	
	public Timestamp getCreateDate(){
		return createDate;
	}
	
	public Timestamp getPinUpdateDate(){
		return pinUpdateDate;
	}
	
	public int getStatus(){
		return status;
	}
	
	public String getGroupName(){
		return groupName;
	}
	
	public String getApDesc(){
		return apDesc;
	}
	
	public Timestamp getLogDate(){
		return logDate;
	}
	
	public String getAccountIds(){
		return accountIds;
	}
	
	public int getId(){
		return id;
	}

	public String getApId(){
		return apId;
	}
	
	/**
	 * Returns gcId; the field and accessor names differ.
	 */
	public String getGroupId(){
		return gcId;
	}
	
	public String getSLoginBeginYear(){
		return sLoginBeginYear;
	}
	
	public Timestamp getTLoginBeginTime(){
		return tLoginBeginTime;
	}
	
	public Timestamp getTLoginEndTime(){
		return tLoginEndTime;
	}
	
	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}
	
	public void setSBeginYear(String sBeginYear){
		this.sBeginYear = sBeginYear;
	}
	
	public void setTBeginTime(Timestamp tBeginTime){
		this.tBeginTime = tBeginTime;
	}
	
	public void setTEndTime(Timestamp tEndTime){
		this.tEndTime = tEndTime;
	}
	
	public void setAccountId(int accountId){
		this.accountId = accountId;
	}
	
	public void setAccount(String account){
		this.account = account;
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public void setCreateDate(Timestamp createDate){
		this.createDate = createDate;
	}
	
	public void setPinUpdateDate(Timestamp pinUpdateDate){
		this.pinUpdateDate = pinUpdateDate;
	}
	
	public void setStatus(int status){
		this.status = status;
	}
	
	public void setGroupName(String groupName){
		this.groupName = groupName;
	}
	
	public void setApDesc(String apDesc){
		this.apDesc = apDesc;
	}
	
	public void setLogDate(Timestamp logDate){
		this.logDate = logDate;
	}
	
	public void setAccountIds(String accountIds){
		this.accountIds = accountIds;
	}
	
	public void setId(int id){
		this.id = id;
	}
	
	public void setApId(String apId){
		this.apId = apId;
	}
	
	/**
	 * Writes gcId.
	 */
	public void setGroupId(String gcId){
		this.gcId = gcId;
	}
	
	public void setSLoginBeginYear(String sLoginBeginYear){
		this.sLoginBeginYear = sLoginBeginYear;
	}
	
	public void setTLoginBeginTime(Timestamp tLoginBeginTime){
		this.tLoginBeginTime = tLoginBeginTime;
	}
	
	public void setTLoginEndTime(Timestamp tLoginEndTime){
		this.tLoginEndTime = tLoginEndTime;
	}
}
