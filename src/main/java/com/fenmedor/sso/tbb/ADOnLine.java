/*
 * Carries one ADMAD row as a serializable bean in which every column is text with its own getter
 * and setter. id has only a getter and count has no accessor at all, so only code in this package
 * fills them: ADOnLineSql writes the key on insert and the position on the in-force query. A
 * record built with new keeps id 0 until it is inserted.
 */
package com.fenmedor.sso.tbb;

import java.io.Serializable;

/**
 * One ADMAD record. Dates are yyyyMMdd and times HHmmss text; ADOnLineCollection keys it by id.
 * count is the record's position in the result of ADOnLineSql.queryAdmADOnLine.
 */
public class ADOnLine implements Serializable {
	/**
	 * Written back by ADOnLineSql.insertAdmAD, which also returns the same key, and used by
	 * ADOnLineCollection as the map key, so two records that both still have 0 would collapse into
	 * one.
	 */
	int id = 0;
	/**
	 * Example: of five rows inserted in queryOnLineCountsPositions only two are in force, and they
	 * get 0 and 1, because rows that are filtered out take no position.
	 */
	int count = 0;
	String aduserid = null;
	String adusername = null;
	String adtxdate = null;
	String adtxtime = null;
	/**
	 * Together with adstime, adedate and adetime this forms the window that the in-force queries
	 * test against the current moment.
	 */
	String adsdate = null;
	String adstime = null;
	String adedate = null;
	String adetime = null;
	String adadtype = null;
	String adadhlk = null;
	String adadfrom = null;
	/**
	 * ADOnLineSql.updateAdmAD rewrites this column along with adadtype, as updatesAndDelete shows.
	 */
	String adadcon1 = null;
	String adadcon2 = null;
	String adadcon3 = null;
	String adpicadd = null;
	/**
	 * The in-force query returns a row only with status C and adchres 1, and the type queries skip
	 * status T.
	 */
	String adadstat = null;
	String adchres = null;
	/**
	 * Left null on insert; ADOnLineSql.updateAdmAD_Approve fills adsupno and adsupname from the
	 * approver's aduserid and adusername, and adsupdate and adsuptime from the current date and
	 * time.
	 */
	String adsupno = null;
	String adsupname = null;
	String adsupdate = null;
	String adsuptime = null;
	String adadserno = null;
	/**
	 * The export lists this temporary name, and tmpadpicadd, as TMPFILE entries beside the FILE
	 * entries written by writeADOnLine.
	 */
	String tmpadadcon2 = null;
	String tmpadpicadd = null;
	String adsystem = null;
	String adattention = null;

	public int getId() {
		return id;
	}

	public String getAduserid() {
		return aduserid;
	}

	public String getAdusername() {
		return adusername;
	}

	public String getAdtxdate() {
		return adtxdate;
	}

	public String getAdtxtime() {
		return adtxtime;
	}

	public String getAdsdate() {
		return adsdate;
	}

	public String getAdstime() {
		return adstime;
	}

	public String getAdedate() {
		return adedate;
	}

	public String getAdetime() {
		return adetime;
	}

	public String getAdadtype() {
		return adadtype;
	}

	public String getAdadhlk() {
		return adadhlk;
	}

	public String getAdadfrom() {
		return adadfrom;
	}

	public String getAdadcon1() {
		return adadcon1;
	}

	public String getAdadcon2() {
		return adadcon2;
	}

	public String getAdadcon3() {
		return adadcon3;
	}

	public String getAdpicadd() {
		return adpicadd;
	}

	public String getAdadstat() {
		return adadstat;
	}

	public String getAdchres() {
		return adchres;
	}

	public String getAdsupno() {
		return adsupno;
	}

	public String getAdsupname() {
		return adsupname;
	}

	public String getAdsupdate() {
		return adsupdate;
	}

	public String getAdsuptime() {
		return adsuptime;
	}

	public String getAdadserno() {
		return adadserno;
	}

	public String getTmpadadcon2() {
		return tmpadadcon2;
	}

	public String getTmpadpicadd() {
		return tmpadpicadd;
	}

	public String getAdsystem() {
		return adsystem;
	}

	public String getAdattention() {
		return adattention;
	}

	public void setAduserid(String aValue) {
		aduserid = aValue;
	}

	public void setAdusername(String aValue) {
		adusername = aValue;
	}

	public void setAdtxdate(String aValue) {
		adtxdate = aValue;
	}

	public void setAdtxtime(String aValue) {
		adtxtime = aValue;
	}

	public void setAdsdate(String aValue) {
		adsdate = aValue;
	}

	public void setAdstime(String aValue) {
		adstime = aValue;
	}

	public void setAdedate(String aValue) {
		adedate = aValue;
	}

	public void setAdetime(String aValue) {
		adetime = aValue;
	}

	public void setAdadtype(String aValue) {
		adadtype = aValue;
	}

	public void setAdadhlk(String aValue) {
		adadhlk = aValue;
	}

	public void setAdadfrom(String aValue) {
		adadfrom = aValue;
	}

	public void setAdadcon1(String aValue) {
		adadcon1 = aValue;
	}

	public void setAdadcon2(String aValue) {
		adadcon2 = aValue;
	}

	public void setAdadcon3(String aValue) {
		adadcon3 = aValue;
	}

	public void setAdpicadd(String aValue) {
		adpicadd = aValue;
	}

	public void setAdadstat(String aValue) {
		adadstat = aValue;
	}

	public void setAdchres(String aValue) {
		adchres = aValue;
	}

	public void setAdsupno(String aValue) {
		adsupno = aValue;
	}

	public void setAdsupname(String aValue) {
		adsupname = aValue;
	}

	public void setAdsupdate(String aValue) {
		adsupdate = aValue;
	}

	public void setAdsuptime(String aValue) {
		adsuptime = aValue;
	}

	public void setAdadserno(String aValue) {
		adadserno = aValue;
	}

	public void setTmpadadcon2(String aValue) {
		tmpadadcon2 = aValue;
	}

	public void setTmpadpicadd(String aValue) {
		tmpadpicadd = aValue;
	}

	public void setAdsystem(String aValue) {
		adsystem = aValue;
	}

	public void setAdattention(String aValue) {
		adattention = aValue;
	}
}
