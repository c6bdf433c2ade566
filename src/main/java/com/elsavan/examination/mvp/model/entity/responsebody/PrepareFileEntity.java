/*
 * Describes a courseware file with its metadata and a list of upload targets. Each target gives a
 * method, host, headers and a Params object with key, context, token and expiry. All fields are
 * public and are accessed directly.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** 会议课件
 */
public class PrepareFileEntity implements Serializable  {

    public String fileId;
    public String url;
    public String fileName;
    public String contextId;
    public int duration;
    public int coursewareType;
    public int fileSize;
    public List<Uload> uploads;

    public static class Uload implements Serializable {

        public String method;
        public String host;
        public Params params;
        public Map<String, Object> headers;

    }

    public static class Params implements Serializable {

        public String appKey;
        public String contextId;
        public String token;
        public String expires;
    }
}
