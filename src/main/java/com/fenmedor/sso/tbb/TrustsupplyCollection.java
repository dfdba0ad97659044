/*
 * Keeps Trustsupply records in the inherited map, keyed by their rpm id boxed as an Integer; get
 * and contains look entries up by that id, and add routes through put.
 */
package com.fenmedor.sso.tbb;

public class TrustsupplyCollection extends ValueObjectCollection
{

  /**
   * 放入代客委託人員與專責人員之對應資料
   * @param trustsupply 代客委託人員與專責人員之對應資料
   */
  public void put(Trustsupply trustsupply)
  {
    map.put(new Integer(trustsupply.getRpmId()), trustsupply);
  }

  /**
   * 取得代客委託人員與專責人員之對應資料
   * @param id 代客委託人員編號
   * @return 代客委託人員與專責人員之對應資料
   */
  public Trustsupply get(int id)
  {
    return (Trustsupply) map.get(new Integer(id));
  }

  public boolean contains(Trustsupply trustsupply)
  {
    return map.containsKey(new Integer(trustsupply.getRpmId()));
  }

  /**
   * A non-Trustsupply argument throws ClassCastException before put runs; otherwise the result is
   * always true.
   */
  public boolean add(Object o) {
    put((Trustsupply) o);
    return true;
  }
}
