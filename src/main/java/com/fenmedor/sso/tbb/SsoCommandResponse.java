package com.fenmedor.sso.tbb;

import com.fenmedor.sso.portal.command.CommandResponse;

/**
 * 事件回覆
 */
public class SsoCommandResponse implements CommandResponse
{
  /**
   * Slot 0 holds the result, slot 1 the second item and slot 2 the third. Slots never set read
   * back as null.
   */
  Object[] res = new Object[3];
  /** 錯誤代碼*/
  int errorcode = 0;

  public SsoCommandResponse(Object result)
  {
    res[0] = result;
  }


  /**
   * 判斷是否執行成功
   * @return boolean
   */
  public boolean isSuccess()
  {
    // Returns true in every case, so the error code has no effect on this answer.
    return true;
  }

  /**
   * 取得回覆
   * @return Object
   */
  public Object getResult()
  {
    return res[0];
  }

  /**
   * 取得額外資料 1
   * @return Object
   */
  public Object getSecond()
  {
    return res[1];
  }

  /**
   * 取得額外資料 2
   * @return Object
   */
  public Object getThird()
  {
    return res[2];
  }


  /**
   * 儲存回覆
   * @param result 回覆
   */
  public void setResult(Object result)
  {
    res[0] = result;
  }

  /**
   * 儲存額外資料 1
   * @param second 額外資料 1
   */
  public void setSecond(Object second)
  {
    res[1] = second;
  }

  /**
   * 儲存額外資料 2
   * @param third 額外資料 2
   */
  public void setThird(Object third)
  {
    res[2] = third;
  }

  /**
   * 儲存錯誤代碼
   * @param errorCode 錯誤代碼
   */
  public void setErrorCode(int errorCode)
  {
    // The error code starts at 0 until it is set here.
    this.errorcode = errorCode;
  }

  /**
   * 讀取錯誤代碼
   */
  public int getErrorCode() {
    return errorcode;
  }
}
