/*
 * Holds url, group and path as public strings, read and written directly with no accessors.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

public class DfsConfigBean {
    // {
    //    "group": "dfs-service",
    //    "path":  "/"
    // }
    public String url;
    public String group;
    public String path;
}
