/*
 * Holds one link between an account, an AP and a group, with the AP's and group's names and
 * descriptions carried alongside the ids. ConfirmSql fills the package-private fields directly
 * from UNAPGROUPRPM rows joined with AP and EMP_GROUP, putting RPM_ID into id. APGroupCollection
 * then keys each instance by that id.
 */
package com.fenmedor.sso.tbb;

import java.io.Serializable;
import java.sql.Timestamp;

public class APGroup implements Serializable {

    private static final long serialVersionUID = 6036174206234080989L;
    /**
     * Every id starts at 0, so an instance whose id is never set is stored under key 0 in
     * APGroupCollection.
     */
    int id = 0, accountId = 0, apId = 0, groupId = 0;

    // utility fields
    Timestamp createDate = null;
    /**
     * ConfirmSql sets these four strings but never createDate, so createDate stays null on groups
     * it builds.
     */
    String apName = null, apDesc = null, groupName = null, groupDesc = null;

    public int getId() {
        return id;
    }
    public int getAccountId() {
        return accountId;
    }
    public int getApId() {
        return apId;
    }
    public int getGroupId() {
        return groupId;
    }
    public Timestamp getCreateDate() {
        return createDate;
    }
    public String getApName() {
        return apName;
    }
    public String getApDesc() {
        return apDesc;
    }
    public String getGroupName() {
        return groupName;
    }
    public String getGroupDesc() {
        return groupDesc;
    }

    public void setId(int value) {
        id = value;
    }
    public void setAccountId(int value) {
        accountId = value;
    }
    public void setApId(int value) {
        apId = value;
    }
    public void setGroupId(int value) {
        groupId = value;
    }
    public void setCreateDate(Timestamp value) {
        createDate = value;
    }
    public void setApName(String value) {
        apName = value;
    }
    public void setApDesc(String value) {
        apDesc = value;
    }
    public void setGroupName(String value) {
        groupName = value;
    }
    public void setGroupDesc(String value) {
        groupDesc = value;
    }

}
