package net.solroto.zhaijubao.entity;

/**
 * The token part of a login reply.
 */
public class UserTokem {
    private String userToken;

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
