/*
 * Manages pending account changes held in the UNCONFIRMED table and its companion UN* permission
 * tables, all through ThreadLocalConnection. insert, update and remove queue a change with
 * CONFIRM_STATUS 1, 2 or 3. agree and disagree resolve it by setting status 0 or 4. query and
 * retrieve skip statuses 0 and 4, so resolved entries drop out of the pending list. retrieve loads
 * one pending row, and retrievePrincipal then builds a full Principal from the rows that share its
 * account id and CON_ID.
 */
package com.fenmedor.sso.tbb;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ConfirmSql {

    static Logger log = Logger.getLogger(ConfirmSql.class);

    /*
     * 修改帳號資訊
     */
    public static int update(Principal p, String name) throws SQLException {
        // Forces the employee type. A non-null new password also sets the re-PIN status before the
        // change is queued with status 2. The id returned by AccountSql.modifyConfirmList is
        // stored on p and returned.
        p.setType(Constant.TYPE_EMPLOYEE);

        if (p.getNewPassword() != null) {
            p.setStatus(Constant.STATUS_NEEDREPIN);

        }
        p.setConfirmStatus(2);  //Mode=2->修改傳2, 3->刪除傳3, 1->新增傳1
        log.debug("ConfirmSql.update()");
        p.id = AccountSql.modifyConfirmList(p, name);

        return p.id;
    }

    /*
     * 刪除帳號資訊
     */
    public static int remove(int uid, Principal p) throws SQLException {
        // Marks the account as never logged in and queues a delete with status 3; p.id takes the
        // id returned by AccountSql.removeConfirmList.
        p.setStatus(Constant.STATUS_NEVERLOGIN);
        p.setConfirmStatus(3);

        p.id = AccountSql.removeConfirmList(uid, p);

        return p.getId();
    }

    /*
     * 新增成功後，會以UNCONFIRMED的account_id為主
     */
    public static int insert(int uid, Principal p) throws SQLException {
        p.setType(Constant.TYPE_EMPLOYEE);
        p.setStatus(Constant.STATUS_NEVERLOGIN);

        // When AccountSql reports the account already exists, -1 is returned before any confirm
        // status is set or any row is written.
        if (AccountSql.isAccountExist(p)) {
            return -1;
        }
        p.setConfirmStatus(1);

        // 新增Confirm_List
        // Index 0 becomes the principal's id and index 1 keys the relation rows written next.
        int[] id = AccountSql.insertUnconfirmedList(uid, p);
        p.id = id[0];
        // 新增Relation
        AccountSql.insertUnconfirmedRelation(p, id[1]);

        return p.getId();

    }

    public static List<String> query(int uid, String sBranch) throws SQLException {
        String QuerySql = "SELECT UNCONFIRMED.*, EMP_DEPT.DEPT_CODE "
                + "FROM UNCONFIRMED, "
                + "EMP_DEPT "
                + "WHERE UNCONFIRMED.CONFIRM_STATUS <> 0 AND UNCONFIRMED.CONFIRM_STATUS <> 4 AND EMP_DEPT.DEPT_ID = UNCONFIRMED.DEPT_ID";

        // A null or empty branch adds no department filter, so pending entries from every
        // department are listed.
        boolean hasBranch = sBranch != null && sBranch.length() != 0;
        if (hasBranch) {
            // Matches the branch's own DEPT_CODE or any department whose AUTH_DEPT_CODE is that
            // branch, so both placeholders receive the same value.
            QuerySql += " AND (EMP_DEPT.DEPT_CODE = ?"
                    + " or EMP_DEPT.DEPT_CODE IN (SELECT DEPT_CODE FROM EMP_DEPT WHERE AUTH_DEPT_CODE=?))";
        }

        // Oldest change first, by CON_UPDATE_DATE.
        QuerySql += " ORDER BY UNCONFIRMED.CON_UPDATE_DATE ";

        PreparedStatement prestmt = ThreadLocalConnection.prepareStatement(QuerySql);
        if (hasBranch) {
            prestmt.setString(1, sBranch);
            prestmt.setString(2, sBranch);
        }
        ResultSet rs = prestmt.executeQuery();
        List<String> list = new ArrayList<String>();
        while (rs.next()) {
            // Each row becomes seven fields joined by "=", in the order dept code, account, old
            // name, confirm status, account id, description, con id, for example
            // "D1=acc1=Lee=2=15=desc=7". A null column becomes the text null.
            list.add(rs.getString("DEPT_CODE") + "="
                    + rs.getString("ACCOUNT") + "="
                    + rs.getString("OLD_NAME") + "="
                    + rs.getInt("CONFIRM_STATUS") + "="
                    + rs.getInt("ACCOUNT_ID") + "="
                    + rs.getString("ACCOUNT_DESC") + "="
                    + rs.getInt("CON_ID"));
        }
        rs.close();
        prestmt.close();
        return list;
    }

    /**
     * Maps one UNCONFIRMED row joined with EMP_DEPT onto a PrincipalInfo. auth takes
     * CONFIRM_STATUS and updateDate takes CON_UPDATE_DATE, and the department is built from the
     * same row by DeptSql.newInstance.
     */
    public static PrincipalInfo newPrincipalInfoInstance(ResultSet rs) throws SQLException {
        PrincipalInfo p = new PrincipalInfo();
        p.id = rs.getInt("ACCOUNT_ID");
        p.type = rs.getInt("ACCOUNT_TYPE");
        p.status = rs.getInt("STATUS");
        p.account = rs.getString("ACCOUNT");
        p.name = rs.getString("NAME");
        p.desc = rs.getString("ACCOUNT_DESC");
        p.creatorId = rs.getInt("CREATOR");
        p.createDate = rs.getDate("CREATE_DATE");
        p.setDept(DeptSql.newInstance(rs));
        p.email = rs.getString("EMAIL");
        p.idNo = rs.getString("IDNO");
        p.auth = rs.getInt("CONFIRM_STATUS");
        p.updateDate = rs.getDate("CON_UPDATE_DATE");

        return p;
    }

    /*
     * Confirm_List -> Retrieve
     */
    public static Principal retrieve(int uid, PrincipalInfo pinfo, int con_id)
            throws SQLException {

        // Only the id of the given pinfo is used, as ACCOUNT_ID; the uid argument takes no part in
        // the lookup.
        String Sql = "SELECT UNCONFIRMED.*, EMP_DEPT.* FROM UNCONFIRMED, EMP_DEPT WHERE UNCONFIRMED.DEPT_ID = EMP_DEPT.DEPT_ID AND UNCONFIRMED.CONFIRM_STATUS <> 0 AND UNCONFIRMED.CONFIRM_STATUS <> 4 AND UNCONFIRMED.ACCOUNT_ID = ? AND UNCONFIRMED.CON_ID = ? ";

        PreparedStatement prestmt = ThreadLocalConnection.prepareStatement(Sql);
        prestmt.setInt(1, pinfo.getId());
        prestmt.setInt(2, con_id);
        ResultSet rs = prestmt.executeQuery();
        // null when no pending entry has this ACCOUNT_ID and CON_ID.
        if (!rs.next()) {
            prestmt.close();
            return null;
        }
        // The caller's pinfo is replaced by one built from the matched row by PrincipalSql, and
        // that fuller record seeds the Principal.
        pinfo = PrincipalSql.newPrincipalInfoInstance(rs);
        prestmt.close();

        return retrievePrincipal(pinfo, con_id);
    }

    /**
     * Runs seven queries, each bound to the same account id and con_id, and attaches the password,
     * AP groups, APs, roles, groups, accessible roles and functions to a Principal built from
     * pinfo. Only UNCONFIRMED's own query filters out statuses 0 and 4; the permission tables are
     * matched by CON_ID alone.
     */
    public static Principal retrievePrincipal(PrincipalInfo pinfo, int con_id)
            throws SQLException {
        Principal prin = new Principal(pinfo);

        // 密碼
        String HashedPassSql = "SELECT PASS FROM UNCONFIRMED WHERE  CONFIRM_STATUS <> 0 AND CONFIRM_STATUS <> 4 AND ACCOUNT_ID = ? AND CON_ID = ?";

        PreparedStatement prestmt = ThreadLocalConnection.prepareStatement(HashedPassSql);
        prestmt.setInt(1, pinfo.getId());
        prestmt.setInt(2, con_id);
        ResultSet rs = prestmt.executeQuery();

        // The stored PASS value is set both as hashedPassword and through setPassword. With no
        // row, both keep whatever the Principal constructor gave them.
        if (rs.next()) {  // 密碼
            prin.hashedPassword = rs.getString("PASS");
            prin.setPassword(prin.hashedPassword);
        }
        prestmt.close();

        // APGroups//
        String apGroupSql = "SELECT UNAPGROUPRPM.RPM_ID, UNAPGROUPRPM.ACCOUNT_ID, UNAPGROUPRPM.AP_ID, UNAPGROUPRPM.GROUP_ID, AP.AP_NAME, AP.AP_DESC, EMP_GROUP.GROUP_NAME, EMP_GROUP.GROUP_DESC FROM AP, EMP_GROUP, UNAPGROUPRPM WHERE UNAPGROUPRPM.ACCOUNT_ID = ? AND UNAPGROUPRPM.AP_ID = AP.AP_ID AND UNAPGROUPRPM.GROUP_ID = EMP_GROUP.GROUP_ID AND UNAPGROUPRPM.CON_ID = ? ";
        prestmt = ThreadLocalConnection.prepareStatement(apGroupSql);
        prestmt.setInt(1, pinfo.getId());
        prestmt.setInt(2, con_id);
        rs = prestmt.executeQuery();
        APGroupCollection apgs = new APGroupCollection();

        // Each group is keyed by RPM_ID in the collection, so two rows with the same RPM_ID leave
        // only the later one.
        while (rs.next()) {
            APGroup apG = new APGroup();
            apG.id = rs.getInt("RPM_ID");
            apG.accountId = rs.getInt("ACCOUNT_ID");
            apG.apId = rs.getInt("AP_ID");
            apG.groupId = rs.getInt("GROUP_ID");
            apG.apName = rs.getString("AP_NAME");
            apG.apDesc = rs.getString("AP_DESC");
            apG.groupName = rs.getString("GROUP_NAME");
            apG.groupDesc = rs.getString("GROUP_DESC");
            apgs.put(apG);
        }
        prestmt.close();
        prin.setAPGroups(apgs);

        // AccessibleAPs //
        String AccessibleApSql = "SELECT AP.* FROM UNAPGROUPRPM, AP WHERE UNAPGROUPRPM.ACCOUNT_ID = ? AND UNAPGROUPRPM.AP_ID = AP.AP_ID AND UNAPGROUPRPM.CON_ID = ? ";
        prestmt = ThreadLocalConnection.prepareStatement(AccessibleApSql);
        prestmt.setInt(1, pinfo.getId());
        prestmt.setInt(2, con_id);
        rs = prestmt.executeQuery();
        APCollection aps = new APCollection();
        while (rs.next()) {
            aps.put(APSql.newInstance(rs));
        }
        prestmt.close();
        prin.setAccessibleAPs(aps);

        // get the roles of this principal
        String GetRoleSql = "SELECT ROLE.* FROM UNROLERPM, ROLE WHERE UNROLERPM.ACCOUNT_ID = ? AND UNROLERPM.ROLE_ID = ROLE.ROLE_ID AND UNROLERPM.CON_ID = ?";

        prestmt = ThreadLocalConnection.prepareStatement(GetRoleSql);
        prestmt.setInt(1, pinfo.getId());
        prestmt.setInt(2, con_id);
        rs = prestmt.executeQuery();
        RoleCollection list = new RoleCollection();
        while (rs.next()) {
            list.put(RoleSql.newInstance(rs));
        }

        prestmt.close();
        prin.setRoles(list);

        // Groups//
        String GetGroupSql = "SELECT EMP_GROUP.* FROM UNAPGROUPRPM, EMP_GROUP WHERE UNAPGROUPRPM.ACCOUNT_ID = ? AND UNAPGROUPRPM.GROUP_ID = EMP_GROUP.GROUP_ID AND UNAPGROUPRPM.CON_ID = ? ";

        prestmt = ThreadLocalConnection.prepareStatement(GetGroupSql);
        prestmt.setInt(1, pinfo.getId());
        prestmt.setInt(2, con_id);
        rs = prestmt.executeQuery();
        GroupCollection g = new GroupCollection();
        while (rs.next()) {
            g.put(GroupSql.newInstance(rs));
        }

        prestmt.close();
        prin.setGroups(g);

        // Accessible roles are those reached through ROLE_PERM.ACCESS_ROLE from the account's
        // pending roles; DISTINCT removes repeats when several roles grant the same one.
        String GetAccessibleRoleSql = "SELECT DISTINCT ROLE.ROLE_ID, ROLE.* FROM UNROLERPM, ROLE_PERM, ROLE WHERE UNROLERPM.ACCOUNT_ID = ? AND UNROLERPM.ROLE_ID = ROLE_PERM.ROLE_ID AND ROLE_PERM.ACCESS_ROLE = ROLE.ROLE_ID AND UNROLERPM.CON_ID = ?";

        prestmt = ThreadLocalConnection.prepareStatement(GetAccessibleRoleSql);
        prestmt.setInt(1, pinfo.getId());
        prestmt.setInt(2, con_id);
        rs = prestmt.executeQuery();
        RoleCollection rc = new RoleCollection();
        while (rs.next()) {
            rc.put(RoleSql.newInstance(rs));
        }

        prestmt.close();
        prin.setAccessibleRoles(rc);

        //查詢使用者的權限，回傳權限名稱集合(FunctionCollection)
        String GetFuncSql = "SELECT DISTINCT FUNCLIST.FUNC_ID, FUNCLIST.* FROM UNROLERPM, ROLE, AUTHORITY, FUNCLIST WHERE UNROLERPM.ACCOUNT_ID = ? AND UNROLERPM.ROLE_ID = ROLE.ROLE_ID AND ROLE.ROLE_ID = AUTHORITY.ROLE_ID AND AUTHORITY.FUNC_ID = FUNCLIST.FUNC_ID AND UNROLERPM.CON_ID  = ?";
        // Functions are reached from pending roles through AUTHORITY, so a function granted by two
        // roles is listed once.
        prestmt = ThreadLocalConnection.prepareStatement(GetFuncSql);
        prestmt.setInt(1, pinfo.getId());
        prestmt.setInt(2, con_id);
        rs = prestmt.executeQuery();
        FunctionCollection fc = new FunctionCollection();

        while (rs.next()) {
            fc.put(FunctionSql.newInstance(rs));
        }

        prestmt.close();
        prin.setFunctions(fc);

        return prin;
    }

    //同意
    public static int agree(int uid, Principal p, int con_id) throws SQLException {
        // Approval sets confirm status 0, which removes the entry from query and retrieve. The
        // result is the number of UNCONFIRMED rows updated.
        p.setType(Constant.TYPE_EMPLOYEE);
        p.setStatus(Constant.STATUS_NEVERLOGIN);
        p.setConfirmStatus(0);

        return changeStatus(p, con_id);
    }

    //駁回
    public static int disagree(int uid, Principal p, int con_id) throws SQLException {
        p.setType(Constant.TYPE_EMPLOYEE);
        p.setStatus(Constant.STATUS_NEVERLOGIN);
        p.setConfirmStatus(4);

        // p.id receives the updated row count that changeStatus returns, for example 1 when one
        // CON_ID matched and 0 when none did.
        p.id = changeStatus(p, con_id);

        log.debug("disagree : p.id = " + p.id + "con_id = " + con_id);

        return p.getId();
    }

    //改變狀態
    private static int changeStatus(Principal p, int con_id) throws SQLException {

        // Updates by CON_ID alone, writing p's confirm status and the current time, and returns
        // executeUpdate's row count.
        PreparedStatement prestmt = null;
        String updateSql = " UPDATE UNCONFIRMED "
                + "SET "
                + "CONFIRM_STATUS = ?, CON_UPDATE_DATE = ?"
                + "WHERE CON_ID = ?";

        prestmt = ThreadLocalConnection.prepareStatement(updateSql);
        prestmt.setInt(1, p.getConfirmStatus());
        prestmt.setTimestamp(2, new Timestamp(System.currentTimeMillis()));
        prestmt.setInt(3, con_id);

        log.debug("UPDATE UNCONFIRMED_CON_ID:" + con_id + " CONFIRM_STATUS:" + p.getConfirmStatus());

        int res = prestmt.executeUpdate();

        log.debug("change CON_ID:" + con_id + " res:" + res);

        prestmt.close();

        return res;
    }

    /**
     * Builds a lookup only for the employee type and binds the account name as its single
     * parameter.
     */
    public static boolean isAccountExist(Principal p) throws SQLException {
        String sql = null;
        boolean res = false;

        if (p.getType() == Constant.TYPE_EMPLOYEE) {
            sql = "SELECT ACCOUNT_ID FROM UNCONFIRMED. WHERE ACCOUNT.STATUS != 0 AND ACCOUNT.ACCOUNT_TYPE = 3 AND ACCOUNT = ?";
        }

        PreparedStatement prestmt = ThreadLocalConnection.prepareStatement(sql);
        prestmt.setString(1, p.getAccount());
        ResultSet rs = prestmt.executeQuery();

        // Any returned row counts as existing.
        if (rs.next()) {
            res = true;
        }

        prestmt.close();
        return res;
    }
}
