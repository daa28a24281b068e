/*
 * Holds an error string and a list of entries. Each entry carries profile strings, an int userid
 * and a nested token object, which wraps an int httpCode and a result holding a code, a token
 * string and a userId string. All state lives in private fields reached only through setters and
 * getters, with no checks and no copying. Unset fields keep Java's defaults of null or 0. The
 * nested types are inner rather than static classes, so each instance needs an enclosing instance
 * to be created.
 */
package com.example.cbw.tangcoo.entity;

import java.util.List;

public class friend {

    /**
     * Null until setError is called, and nothing here ties its value to whether lists is set.
     */
    private String error;
    private List<ListsEntity> lists;

    public void setError(String error) {
        this.error = error;
    }

    /**
     * Stores the caller's list reference itself, so later changes made through either side show up
     * in getLists.
     */
    public void setLists(List<ListsEntity> lists) {
        this.lists = lists;
    }

    public String getError() {
        return error;
    }

    public List<ListsEntity> getLists() {
        return lists;
    }

    /**
     * Inner class, so creating one needs an existing friend instance, as in outer.new
     * ListsEntity().
     */
    public class ListsEntity {

        private String biaoqian;
        private String classname;
        private String imgpath;
        private String name;
        private String password;
        /**
         * Null unless setToken is called, and getToken returns it unchecked, so callers must test
         * for null before reading httpCode or result.
         */
        private TokenEntity token;
        /**
         * An int, so an unset value reads as 0, while the String fields read as null.
         */
        private int userid;
        private String username;

        public void setBiaoqian(String biaoqian) {
            this.biaoqian = biaoqian;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

        public void setImgpath(String imgpath) {
            this.imgpath = imgpath;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setToken(TokenEntity token) {
            this.token = token;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getBiaoqian() {
            return biaoqian;
        }

        public String getClassname() {
            return classname;
        }

        public String getImgpath() {
            return imgpath;
        }

        public String getName() {
            return name;
        }

        public String getPassword() {
            return password;
        }

        public TokenEntity getToken() {
            return token;
        }

        public int getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        /**
         * Inner to ListsEntity, so an instance needs a ListsEntity, as in entry.new TokenEntity().
         */
        public class TokenEntity {

            private int httpCode;
            /**
             * Null until setResult is called, and getResult hands it back as is.
             */
            private ResultEntity result;

            public void setHttpCode(int httpCode) {
                this.httpCode = httpCode;
            }

            public void setResult(ResultEntity result) {
                this.result = result;
            }

            public int getHttpCode() {
                return httpCode;
            }

            public ResultEntity getResult() {
                return result;
            }

            public class ResultEntity {

                private int code;
                private String token;
                /**
                 * Held as a String, while the enclosing ListsEntity keeps userid as an int;
                 * nothing here converts or compares the two.
                 */
                private String userId;

                public void setCode(int code) {
                    this.code = code;
                }

                public void setToken(String token) {
                    this.token = token;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                public int getCode() {
                    return code;
                }

                public String getToken() {
                    return token;
                }

                public String getUserId() {
                    return userId;
                }
            }
        }
    }
}
