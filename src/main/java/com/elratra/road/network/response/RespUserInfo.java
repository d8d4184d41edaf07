/*
 * Holds one user's profile: ids, user and nick names, phone, head picture and an attached writer
 * record. Admin user id, head picture and writer can be replaced after the object is built; the
 * rest are read-only.
 */
package com.elratra.road.network.response;

public class RespUserInfo {
    private String id;
    private String writerId;
    private String adminUserId;
    private String userName;
    private String nickName;
    private String phone;
    private String headPic;
    private RespWriter writer;

    public String getId() {
        return id;
    }

    public String getWriterId() {
        return writerId;
    }

    public String getAdminUserId() {
        return adminUserId;
    }

    public void setAdminUserId(String adminUserId) {
        this.adminUserId = adminUserId;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    /**
     * Null when no writer record was filled in.
     */
    public RespWriter getWriter() {
        return writer;
    }

    /**
     * Replaces the reference only; the previous writer object itself is left unchanged.
     */
    public void setWriter(RespWriter writer) {
        this.writer = writer;
    }
}
