/*
 * Pairs a UserTokem with a User in one object through plain getters and setters, with no logic of
 * its own.
 */
package net.solroto.zhaijubao.entity;

public class UserModel {

    private UserTokem uToken;
    private User user;

    public UserTokem getuToken() {
        return uToken;
    }

    public void setuToken(UserTokem uToken) {
        this.uToken = uToken;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }



}
