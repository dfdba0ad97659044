package com.fenmedor.sso.tbb;

import java.io.Serializable;

/**
 * 代客委託人員與專責人員之對應資料
 */
public class Trustsupply implements Serializable {
  /**
   * An unset rpm id reads as 0.
   */
  int rpm_id = 0;
  int account_id = 0;
  String supply_id = null;
  String child_id = null;

  public Trustsupply() {
  }

  /**
   * 取得代客委託人員編號
   * @return rpm_id
   */
  public int getRpmId() {
    return rpm_id;
  }

  /**
   * 指定代客委託人員編號
   * @param rpmId 代客委託人員編號
   */
  public void setRpmId(Integer rpmId) {
    // The Integer is unboxed here, so passing null throws NullPointerException.
    this.rpm_id = rpmId;
  }

  /**
   * 取得專責人員帳號編號
   * @return account_id
   */
  public int getAccountId() {
    return account_id;
  }

  /**
   * 指定專責人員帳號編號
   * @param accountId 專責人員帳號編號
   */
  public void setAccountId(Integer accountId) {
    // Same unboxing as setRpmId: a null argument throws NullPointerException.
    this.account_id = accountId;
  }

  /**
   * 取得代客委託人員帳號
   * @return supply_id
   */
  public String getSupplyId() {
    return supply_id;
  }

  /**
   * 指定代客委託人員帳號
   * @param supplyId 代客委託人員帳號
   */
  public void setSupplyId(String supplyId) {
    this.supply_id = supplyId;
  }

  /**
   * 取得專責人員帳號
   * @return child_id
   */
  public String getChildId() {
    return child_id;
  }

  /**
   * 指定專責人員帳號
   * @param childId 專責人員帳號
   */
  public void setChildId(String childId) {
    this.child_id = childId;
  }
}
