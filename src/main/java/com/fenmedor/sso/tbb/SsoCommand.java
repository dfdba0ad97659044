/*
 * Defines the numeric code for each SSO command as an int constant; the class holds no state, and
 * its private constructor stops instances being made. The codes run without a gap from 1001 to
 * 1126, one per constant, so all 126 are distinct. They have the same int type as the action that
 * SsoCommandRequest stores and returns from getAction.
 */
package com.fenmedor.sso.tbb;

/**
 * 指令編號設定類別
 * 紀錄各項指令的處理編號
 */
public final class SsoCommand {
  // 私有建構子，禁止產生物件
  private SsoCommand() {
  }

  // 指令編號設定
  public static final int ACTION_APIUSERINIT = 1001;
  /**
   * Each code is the previous one plus one. Keeping that step means no two constants share a
   * value, which matters wherever the action is compared against these codes, and a switch with
   * two equal case labels would not compile.
   */
  public static final int ACTION_EMPLOGIN = 1002;
  /**
   * These are static final ints with literal values, so they are constant expressions: Java copies
   * the number itself into every class that reads it, and changing a value here leaves code built
   * earlier using the old number until it is rebuilt.
   */
  public static final int ACTION_CHECKLOGIN = 1003;
  public static final int ACTION_EMPLOGOUT = 1004;
  public static final int ACTION_ADDAP = 1005;
  public static final int ACTION_ADDAPIUSER = 1006;
  public static final int ACTION_ADDPRINCIPAL = 1007;
  public static final int ACTION_ADDGROUP = 1008;
  public static final int ACTION_ADDRIGHT = 1009;
  public static final int ACTION_ADDROLE = 1010;
  public static final int ACTION_ADDMEMBER = 1011;
  public static final int ACTION_ENUMAPS = 1012;
  public static final int ACTION_ENUMDEPTS = 1013;
  public static final int ACTION_ENUMFUNCS = 1014;
  public static final int ACTION_ENUMGROUPS = 1015;
  public static final int ACTION_ENUMRIGHT = 1016;
  public static final int ACTION_ENUMROLES = 1017;
  public static final int ACTION_ENUMMEMBERS = 1018;
  /**
   * The class fixes only the numbers and attaches no behaviour to them, so renaming a constant
   * keeps its value, while renumbering changes what every user sends.
   */
  public static final int ACTION_ENUMALLAPIUSER = 1019;
  public static final int ACTION_ENUMALLPRINCIPAL = 1020;
  public static final int ACTION_ENUMALLCUSTOMERS = 1021;
  public static final int ACTION_ENUMALLEMPLOYEES = 1022;
  public static final int ACTION_ENUMAPEMPLOYEES = 1023;
  public static final int ACTION_ENUMGROUPPRINCIPAL = 1024;
  public static final int ACTION_ENUMROLEPRINCIPAL = 1025;
  public static final int ACTION_GETAPIUSER = 1026;
  public static final int ACTION_GETAUTHCODE = 1027;
  public static final int ACTION_SETAPIUSER = 1028;
  public static final int ACTION_GETRESPONSIBLEAPS = 1029;
  public static final int ACTION_GETACCESSIBLEAPS = 1030;
  public static final int ACTION_GETACCESSIBLEGROUPS = 1031;
  public static final int ACTION_GETACCESSIBLEROLES = 1032;
  public static final int ACTION_SETACCESSIBLEROLES = 1033;
  public static final int ACTION_GETACCESSIBLEFUNCS = 1034;
  public static final int ACTION_SETACCESSIBLEFUNCS = 1035;
  public static final int ACTION_QUERYAP = 1036;
  public static final int ACTION_QUERYAPIUSER = 1037;
  public static final int ACTION_QUERYEMPLOG = 1038;
  public static final int ACTION_QUERYCUSLOG = 1039;
  public static final int ACTION_QUERYPRINCIPAL = 1040;
  public static final int ACTION_QUERYROLE = 1041;
  public static final int ACTION_QUERYGROUP = 1042;
  public static final int ACTION_QUERYRIGHT = 1043;
  public static final int ACTION_QUERYMEMBER = 1044;
  public static final int ACTION_REMOVEAP = 1045;
  public static final int ACTION_REMOVEAPIUSER = 1046;
  public static final int ACTION_REMOVEGROUP = 1047;
  public static final int ACTION_REMOVEPRINCIPAL = 1048;
  public static final int ACTION_REMOVERIGHT = 1049;
  public static final int ACTION_REMOVEROLE = 1050;
  public static final int ACTION_REMOVEMEMBER = 1051;
  public static final int ACTION_UPDATEAP = 1052;
  public static final int ACTION_UPDATEAPIUSER = 1053;
  public static final int ACTION_UPDATEGROUP = 1054;
  public static final int ACTION_UPDATEPRINCIPAL = 1055;
  public static final int ACTION_UPDATERIGHT = 1056;
  public static final int ACTION_UPDATEROLE = 1057;
  public static final int ACTION_UPDATEMEMBER = 1058;
  public static final int ACTION_CHANGEUSERNAME = 1059;
  public static final int ACTION_RETRIEVEPRINCIPAL = 1060;
  public static final int ACTION_RETRIEVEMEMBER = 1061;
  public static final int ACTION_CUSLOGIN = 1062;
  public static final int ACTION_CUSLOGOUT = 1063;
  public static final int ACTION_CHECKTRANSPASSWORD = 1064;
  public static final int ACTION_EXISTSUPERVISOR = 1065;
  public static final int ACTION_GETSYSSETTING = 1066;
  public static final int ACTION_SETSYSSETTING = 1067;
  public static final int ACTION_GETN910DATA = 1068;
  public static final int ACTION_REFRESHSESSION = 1069;
  public static final int ACTION_REMOVESESSION = 1070;
  public static final int ACTION_SETLOGMESSAGE = 1071;
  public static final int ACTION_ADDEXTMEMBER = 1072;
  public static final int ACTION_UPDATEEXTMEMBER = 1073;
  public static final int ACTION_EXTCUSLOGIN = 1074;
  public static final int ACTION_EXTCHECKLOGIN = 1075;
  public static final int ACTION_ENUMEXTMEMBERS = 1076;
  public static final int ACTION_REMOVEEXTMEMBER = 1077;
  public static final int ACTION_RETRIEVEEXTMEMBER = 1078;
  public static final int ACTION_QUERYEXTMEMBER = 1079;
  public static final int ACTION_GETALLEMPLOYEES = 1080;
  public static final int ACTION_GETALLEMPAPGROUP = 1081;
  public static final int ACTION_GETALLEMPAPS = 1082;
  public static final int ACTION_GETALLEMPSYSLOG = 1083;
  /**
   * GETSYSSETTING2 at 1084 is a separate code from GETSYSSETTING at 1066, not an alias, so a
   * request using one is told apart from a request using the other.
   */
  public static final int ACTION_GETSYSSETTING2 = 1084;
  /**
   * Likewise CHECKTRANSPASSWORD2 at 1085 differs from CHECKTRANSPASSWORD at 1064.
   */
  public static final int ACTION_CHECKTRANSPASSWORD2 = 1085;
  public static final int ACTION_GETFUNCTIONBYGROUP = 1086;
  public static final int ACTION_ADDSESSION = 1087;
  public static final int ACTION_DELACCOUNT = 1088;
  public static final int ACTION_GETCHGYON = 1089;
  public static final int ACTION_GETSUPERVISORDATA = 1090;
  public static final int ACTION_CHANGESTATUS = 1091;
  public static final int ACTION_QUERYSTATUS = 1092;
  public static final int ACTION_RESETSTATUS = 1093;
  public static final int ACTION_TRANSMEMBER = 1094;
  /**
   * QUERYSTATUS1 at 1095 is distinct from QUERYSTATUS at 1092; the suffix does not mark a shared
   * value.
   */
  public static final int ACTION_QUERYSTATUS1 = 1095;

  /**
   * The blank line before this group does not break the sequence: 1095 is followed directly by
   * 1096, and each later group continues from the last value of the one before it.
   */
  public static final int ACTION_QUERYPASSIP = 1096;
  public static final int ACTION_CHECKACCESSIBLEAPS = 1097;
  public static final int ACTION_QUERYLOGONSESSION = 1098;
  public static final int ACTION_QUERYUSERAPCODE = 1099;
  public static final int ACTION_QUERYAPCLOSE = 1100;

  /**
   * This group of ten codes spans 1101 to 1110 inclusive, again one apart.
   */
  public static final int ACTION_ADDADMAD = 1101;
  public static final int ACTION_REMOVEADMAD = 1102;
  public static final int ACTION_QUERYADMADBYADID = 1103;
  public static final int ACTION_QUERYADMADBYADADTYPE = 1104;
  public static final int ACTION_QUERYADMADBYADSTAT = 1105;
  public static final int ACTION_QUERYADMADBYADADTXDATE = 1106;
  public static final int ACTION_QUERYADMADBYADONLINE = 1107;
  public static final int ACTION_UPDATEADMAD = 1108;
  public static final int ACTION_UPDATEADMADADADSTAT = 1109;
  public static final int ACTION_UPDATEADMADAPPROVE = 1110;

  /**
   * Three codes, 1111 to 1113, follow straight on from 1110.
   */
  public static final int ACTION_GETPARENTTRUSTS = 1111;
  public static final int ACTION_GETTRUSTSUPPLYS = 1112;
  public static final int ACTION_COUNTSUPPLYS = 1113;

  public static final int ACTION_GETPUBLICKEY = 1114;
  public static final int ACTION_GETDECRYPTEDDATA = 1115;
  /**
   * DELACCOUNT1 at 1116 is its own code, apart from DELACCOUNT at 1088.
   */
  public static final int ACTION_DELACCOUNT1 = 1116;

  public static final int ACTION_CHECKINHOUSE = 1117;
  public static final int ACTION_KEEPPASSWORD = 1118;

  public static final int ACTION_QUERYCRMDATA = 1119;
  public static final int ACTION_UPDATEREADCOUNT = 1120;
  public static final int ACTION_UPDATEJOINFLAG = 1121;
  public static final int ACTION_UPDATENOREMIND = 1122;

  /**
   * The two codes here, 1123 and 1124, continue after 1122.
   */
  public static final int ACTION_UPDATECHECKPIC = 1123;
  public static final int ACTION_GETCHECKPIC = 1124;

  public static final int ACTION_QUERYBYUNITNAME = 1125;
  /**
   * This is the highest code in use, so a new command takes 1127 to keep values unique and the run
   * unbroken.
   */
  public static final int ACTION_DELLOGONSESSION = 1126;

}
