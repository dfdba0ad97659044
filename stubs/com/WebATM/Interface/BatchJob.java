/*
 * Stand-in for the WebATM batch framework's BatchJob, which no registry serves. It holds only what
 * BatchRecord uses: the step results, the transaction status and one run of executeBatch.
 */
package com.WebATM.Interface;

import java.util.HashMap;
import java.util.Map;

public abstract class BatchJob {

	protected Map stepResult = new HashMap();
	private String TRANS_STATUS = "";

	public void setTRANS_STATUS(String status) {
		TRANS_STATUS = status;
	}

	public String getTRANS_STATUS() {
		return TRANS_STATUS;
	}

	protected abstract void executeBatch() throws Exception;

	/**
	 * Runs executeBatch once for the named job. The property file is not read by this stand-in;
	 * a failure is recorded under "executeBatch".
	 */
	public void standFlow(String batchJobName, String propertyPath) {
		try {
			executeBatch();
		} catch (Exception e) {
			stepResult.put("executeBatch", "Fail");
		}
	}
}
