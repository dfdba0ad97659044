/*
 * Serializable value object holding a principal's identity: id, type, status, account, name,
 * description, creator, creation date, dept and unit, plus a dirty flag. The date is cloned when
 * set and when read, so callers cannot change the stored Date through those calls. Other
 * references are stored as given. None of the setters change the dirty flag, so only setDirty
 * does.
 */
package com.fenmedor.sso.tbb;

import java.io.Serializable;
import java.util.Date;

public class PrincipalInfo implements Serializable {
	int id = 0;
	int type = 0;
	int status = 0;
	String account = null;
	String name = null;
	String desc = null;
	int creatorId = 0;
	Date createDate = null;
	Dept dept = null;
	Unit unit = null;

	/**
	 * Not copied by the copy constructor, so a copy always starts with dirty false.
	 */
	private boolean dirty = false;

	public PrincipalInfo(){}
	/**
	 * A shallow copy: the new object shares the same createDate, Dept and Unit objects as info.
	 */
	protected PrincipalInfo( PrincipalInfo info ){
		id = info.id;

			type = info.type;
	
		account = info.account;
		name = info.name;
		status = info.status;
		desc = info.desc;
		
		creatorId = info.creatorId;
		createDate = info.createDate;
		dept = info.dept;
		unit = info.unit;
	}

	public String getAccount() {
		return account;
	}

	public Date getCreateDate() {
		// Throws NullPointerException when no creation date has been set.
		return (Date) createDate.clone();
	}

	public int getCreatorId() {
		return creatorId;
	}

	public String getDesc() {
		return desc;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getStatus() {
		return status;
	}

	public int getType() {
		return type;
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setAccount( String account ) {
		this.account = account;
	}

	public void setDesc( String desc ) {
		this.desc = desc;
	}

	public void setName( String name ) {
		this.name = name;
	}

	public void setStatus( int status ) {
		this.status = status;
	}

	public void setType( int type ) {
		this.type = type;
	}

	public void setCreateDate( Date date ) {
		// Stores a clone, and a null date throws NullPointerException.
		this.createDate = (Date)date.clone();
	}

	public void setDept( Dept dept ){
		this.dept = dept;
	}
	
	public Dept getDept(){
		return this.dept;
	}
	
	public Unit getUnit(){
		return this.unit;
	}
	
	@Override
	public String toString(){
		return "PrincipalInfo: "+ account ;
	}
	
	public void setUnit( Unit unit ){
		this.unit = unit;
	}
	
	public void setCreatorId(int creatorId){
		this.creatorId = creatorId;
		
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public void setId(int id) {
		this.id = id;
	}

}
