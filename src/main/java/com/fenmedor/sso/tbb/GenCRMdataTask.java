/*
 * Timer task that, on two fixed production hosts only, has CRMDataSql write the CRM list to a
 * fixed file in a shared directory. It then reads the FTP host, user and password from a
 * three-line file in that directory and uploads the list under a name that carries today's date.
 * On any other host it only prints its start and end banners. Every exception is caught and
 * printed, so a failed run does not end the Timer thread.
 */
package com.fenmedor.sso.tbb;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimerTask;

public class GenCRMdataTask extends TimerTask {
	public void run(){
		//呼叫 類別CRMDataSql的writeCRMData(writeFilePath), 將 資料寫入txt檔,再將檔案FTP上傳
		try{
			System.out.println("-----------------");
			System.out.println("GenCRMdata Start");
			System.out.println("-----------------");
			String hostfilename = "DCRMLIST.TXT";
			String filename = "DCRMLIST.";
			String DATE_FORMAT = "yyyyMMdd";
			SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
			Calendar c1 = Calendar.getInstance();
			// today is the current date as eight digits in yyyyMMdd form, and it becomes part of
			// the remote name DCRMLIST.<today>.TXT.
			String today = sdf.format(c1.getTime());  
			System.out.println("Today is "+today);
			//判斷 server運行的IP 並決定 檔案該放置的位置
			String ip = "";
            // Only the text form of the local host address decides whether this run writes and
            // uploads anything.
            InetAddress addr = InetAddress.getLocalHost();
            ip = addr.getHostAddress();
            System.out.println("server ip:"+ip);
            //判斷檔案放置的位置
            if(ip.equals("10.16.22.71") ||ip.equals("10.16.21.231")){
                	//(PRO)
            	String sIP = "";
                String sUser = "";
                String sPass = "";
                filename = filename + today + ".TXT";
            	// The data is written under the fixed local name and uploaded under the dated
            	// name, so each run overwrites the local file.
            	CRMDataSql.writeCRMData("/TBB/NFS/PRT/"+hostfilename);
            	// exec starts chmod without waiting for it to finish, and the returned process is
            	// not checked.
            	Runtime.getRuntime().exec("chmod 744 /TBB/NFS/PRT/"+hostfilename);

				//讀取FTP帳密
				FileReader fileStream = new FileReader("/TBB/NFS/PRT/CRM.properties");
                BufferedReader bufferedStream = new BufferedReader(fileStream);
                String sEncodedPass = "";
                try {
	                String data = bufferedStream.readLine(); 
				    //取得IP
				    sIP = data.trim();
	                data = bufferedStream.readLine(); 
				    //取得USER
				    sUser = data.trim();
				    data = bufferedStream.readLine(); 
				    //取得PSW
				    sPass = data.trim();
                } finally {
                	// Closing in finally releases the file even when a read fails.
                	bufferedStream.close();
                }
			    System.out.println("FTP account read success");
			    // Port 21 is the standard FTP control port. The result is only printed, so a
			    // failed upload raises no error.
			    boolean uploadstatus = CRMDataSql.uploadFile(sIP,"21",sUser,sPass,"/receive",filename,"/TBB/NFS/PRT/"+hostfilename,0);
			    System.out.println("FTP UPLOAD STATUS:"+uploadstatus);
            }
            System.out.println("-----------------");
			System.out.println("GenCRMdata End");
			System.out.println("-----------------");
            
        }catch(Exception e){
        		e.printStackTrace();
        		System.out.println("run fail:" + e.getMessage());
        }
		
	}

}
