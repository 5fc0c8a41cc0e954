/*
 * Bulk purchase request listing several source ids of one source_type.
 */
package com.privelio.mht.bean;

import java.util.Arrays;

public class BulkBuyingPostBean extends UserToken {


    public int[] id;
    public int source_type;

    @Override
    public String toString() {
        // Arrays.toString prints the id array's elements, such as [3, 7]; a null array prints
        // "null".
        return "BulkBuyingPostBean{" +
                "source_type=" + source_type +
                ", session_id=" + session_id +
                ", id=" + Arrays.toString(id) +
                ", token='" + token + '\'' +
                ", login_ip='" + login_ip + '\'' +
                '}';
    }
}
