package com.fenmedor.sso.tbb;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * One configuration entry: its name, description, class id and name, and its value, all kept as
 * text except the class id.
 */
public class SettingItem implements Serializable {
  String name = null;
  String desc = null;
  int classId = 0;
  String className = null;
  String value = null;

  public SettingItem() {
  }

  /**
   * Reads the current row only, so the caller must have moved the cursor there. A SQL NULL class
   * id becomes 0; NULL text columns stay null.
   */
  public SettingItem(ResultSet rs) throws SQLException {
    name = rs.getString("SET_NAME");
    desc = rs.getString("SET_DESC");
    classId = rs.getInt("SET_CLASSID");
    className = rs.getString("SET_CLASSNAME");
    value = rs.getString("SET_VALUE");
  }

  /**
   * 取得類別編號
   * @return int
   */
  public int getClassId() {
    return classId;
  }

  /**
   * 取得類別名稱
   * @return String
   */
  public String getClassName() {
    return className;
  }

  /**
   * 取得設定項目說明
   * @return String
   */
  public String getDesc() {
    return desc;
  }

  /**
   * 取得設定項目名
   * @return String
   */
  public String getName() {
    return name;
  }

  /**
   * 取得設定項目值
   * @return String
   */
  public String getValue() {
    return value;
  }

  /**
   * 指定類別編號
   * @param classId 類別編號
   */
  public void setClassId(int classId) {
    this.classId = classId;
  }

  /**
   * 指定類別名稱
   * @param className 類別名稱
   */
  public void setClassName(String className) {
    this.className = className;
  }

  /**
   * 指定設定項目說明
   * @param desc 設定項目說明
   */
  public void setDesc(String desc) {
    this.desc = desc;
  }

  /**
   * 指定設定項目名
   * @param name 設定項目名
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * 指定設定項目值
   * @param value 設定項目值
   */
  public void setValue(String value) {
    this.value = value;
  }

  /**
   * 建立文字表示式
   * @return String
   */
  public String toString() {
    // Unset fields print as "null": name "a", no description, value "1" gives "a(null): 1".
    return name+"("+desc+"): "+value;
  }

}
