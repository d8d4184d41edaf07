/*
 * Returns the URL of an uploaded image file as a String.
 */
package com.elratra.road.network.response;

public class RespUploadImageFile {
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }
}
