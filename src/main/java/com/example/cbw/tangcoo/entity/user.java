package com.example.cbw.tangcoo.entity;

/**
 * Holds an error string and one user. Both are null until parsed.
 */
public class user {

    /**
     * Callers treat "200" as success.
     */
    private String error;
    private UserEntity user;

    public String getError() {
        return error;
    }

    public UserEntity getUser() {
        return user;
    }

    public class UserEntity {

        /**
         * Stays 0 if the reply has no userid.
         */
        private int userid;
        private String name;

        public int getUserid() {
            return userid;
        }

        public String getName() {
            return name;
        }
    }
}
