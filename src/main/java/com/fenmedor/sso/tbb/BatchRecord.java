/*
 * Adapts the external BatchJob by fixing its property file path and reporting a stored "OK" or
 * "Fail" status as the batch result.
 */
package com.fenmedor.sso.tbb;

import com.WebATM.Interface.BatchJob;

/**
 * Used to record the properties in Batch Execution.
 */
public class BatchRecord extends BatchJob {

    private String path = "/TBB/EPRT/batchJob.property";
    private String transStatus = "";

    /**
     * Only 1 maps to "OK"; 0, -1 or any other value maps to "Fail".
     */
    public void setTransStatus(int res) {
        if (res == 1) {
            this.transStatus = "OK";
        } else {
            this.transStatus = "Fail";
        }
    }

    public void standFlow(String batchJobName) {
        standFlow(batchJobName, path);
    }

    /**
     * If setTransStatus was never called, the empty string is reported and recorded under the
     * "executeBatch" key.
     */
    @Override
    protected void executeBatch() throws Exception {
        super.setTRANS_STATUS(transStatus);
        super.stepResult.put("executeBatch", super.getTRANS_STATUS());
    }
}
