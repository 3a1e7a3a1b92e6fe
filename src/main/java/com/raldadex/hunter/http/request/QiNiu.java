/*
 * Holds one upload's inputs; all three fields are set by the caller before the upload.
 */
package com.raldadex.hunter.http.request;

/**
 * One file to upload to the storage service: the local path, the key to store it under and the
 * upload token.
 */
public class QiNiu {

    public String filePath;
    public String key;
    public String token;
}
