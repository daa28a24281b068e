/*
 * Holds a two-level tree of entries: an error string, a list of top-level entries, and under each
 * of those a list of second-level entries in erjilist. A top-level entry has int fields (biaoshi,
 * foot, fromuserid, id, tieid, touserid), content and time strings, and two user records in ouser1
 * and ouser2. A second-level entry has the same scalar fields and two user records in user1 and
 * user2, but no list of its own, so nesting stops at two levels. The four user record types
 * declare the same seven fields, yet they are separate classes and cannot be assigned to one
 * another. Every field is private and passes unchanged through its setter and getter.
 */
package com.example.cbw.tangcoo.entity;

import java.util.List;

public class huitie {

    /**
     * Null until setError runs, and nothing here checks it against lists.
     */
    private String error;
    private List<ListsEntity> lists;

    public void setError(String error) {
        this.error = error;
    }

    /**
     * Keeps the very list reference passed in, so callers who later add or remove items change
     * what getLists returns.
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
     * Inner, not static, so a new instance needs an enclosing huitie, as in outer.new
     * ListsEntity().
     */
    public class ListsEntity {

        /**
         * The int fields of this class default to 0 until set, so a stored 0 cannot be told apart
         * from a value that was never set.
         */
        private int biaoshi;
        private String content;
        private int foot;
        private int fromuserid;
        private int id;
        /**
         * ouser1 and ouser2 have identical fields but distinct types, so moving data from one to
         * the other takes field-by-field copying.
         */
        private Ouser1Entity ouser1;
        private Ouser2Entity ouser2;
        /**
         * Each second-level entry in erjilist carries its own tieid as well, and nothing here
         * keeps the two values equal.
         */
        private int tieid;
        /**
         * Kept as a raw String, with no parsing or format check.
         */
        private String time;
        private int touserid;
        /**
         * Null until setErjilist runs, so code that walks it must handle null as well as an empty
         * list.
         */
        private List<ErjilistEntity> erjilist;

        public void setBiaoshi(int biaoshi) {
            this.biaoshi = biaoshi;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setFoot(int foot) {
            this.foot = foot;
        }

        public void setFromuserid(int fromuserid) {
            this.fromuserid = fromuserid;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOuser1(Ouser1Entity ouser1) {
            this.ouser1 = ouser1;
        }

        public void setOuser2(Ouser2Entity ouser2) {
            this.ouser2 = ouser2;
        }

        public void setTieid(int tieid) {
            this.tieid = tieid;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTouserid(int touserid) {
            this.touserid = touserid;
        }

        /**
         * Stores the list reference as given, so later changes made through either side are seen
         * by both.
         */
        public void setErjilist(List<ErjilistEntity> erjilist) {
            this.erjilist = erjilist;
        }

        public int getBiaoshi() {
            return biaoshi;
        }

        public String getContent() {
            return content;
        }

        public int getFoot() {
            return foot;
        }

        public int getFromuserid() {
            return fromuserid;
        }

        public int getId() {
            return id;
        }

        public Ouser1Entity getOuser1() {
            return ouser1;
        }

        public Ouser2Entity getOuser2() {
            return ouser2;
        }

        public int getTieid() {
            return tieid;
        }

        public String getTime() {
            return time;
        }

        public int getTouserid() {
            return touserid;
        }

        public List<ErjilistEntity> getErjilist() {
            return erjilist;
        }

        /**
         * Inner to ListsEntity, which is itself inner to huitie, so creating one needs a
         * ListsEntity, as in entry.new Ouser1Entity().
         */
        public class Ouser1Entity {

            private String biaoqian;
            private String classname;
            private String imgpath;
            private String name;
            private String password;
            /**
             * An int in every user record type in this file, defaulting to 0 when never set.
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

            public int getUserid() {
                return userid;
            }

            public String getUsername() {
                return username;
            }
        }

        /**
         * Declares the same seven fields as Ouser1Entity, but as a separate type; creating one
         * needs a ListsEntity, as in entry.new Ouser2Entity().
         */
        public class Ouser2Entity {

            private String biaoqian;
            private String classname;
            private String imgpath;
            private String name;
            private String password;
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

            public int getUserid() {
                return userid;
            }

            public String getUsername() {
                return username;
            }
        }

        /**
         * Second-level entry. It mirrors the scalar fields of ListsEntity but holds user1 and
         * user2 in place of ouser1 and ouser2, and it has no erjilist of its own, so the tree goes
         * no deeper than two levels.
         */
        public class ErjilistEntity {

            /**
             * Like the other int fields here, it reads as 0 until a setter stores a value, and any
             * int, including a negative one, is accepted.
             */
            private int biaoshi;
            private String content;
            private int foot;
            private int fromuserid;
            private int id;
            /**
             * This entry's own tieid, separate from the enclosing ListsEntity's value; nothing
             * here checks that they match.
             */
            private int tieid;
            private String time;
            private int touserid;
            /**
             * Null until setUser1 runs, and getUser1 returns the field unchecked.
             */
            private User1Entity user1;
            /**
             * Null until setUser2 runs, and getUser2 returns the field unchecked.
             */
            private User2Entity user2;

            public void setBiaoshi(int biaoshi) {
                this.biaoshi = biaoshi;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setFoot(int foot) {
                this.foot = foot;
            }

            public void setFromuserid(int fromuserid) {
                this.fromuserid = fromuserid;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setTieid(int tieid) {
                this.tieid = tieid;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setTouserid(int touserid) {
                this.touserid = touserid;
            }

            public void setUser1(User1Entity user1) {
                this.user1 = user1;
            }

            public void setUser2(User2Entity user2) {
                this.user2 = user2;
            }

            public int getBiaoshi() {
                return biaoshi;
            }

            public String getContent() {
                return content;
            }

            public int getFoot() {
                return foot;
            }

            public int getFromuserid() {
                return fromuserid;
            }

            public int getId() {
                return id;
            }

            public int getTieid() {
                return tieid;
            }

            public String getTime() {
                return time;
            }

            public int getTouserid() {
                return touserid;
            }

            public User1Entity getUser1() {
                return user1;
            }

            public User2Entity getUser2() {
                return user2;
            }

            /**
             * Inner to ErjilistEntity, so an instance needs a second-level entry, as in reply.new
             * User1Entity().
             */
            public class User1Entity {

                private String biaoqian;
                private String classname;
                private String imgpath;
                private String name;
                private String password;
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

                public int getUserid() {
                    return userid;
                }

                public String getUsername() {
                    return username;
                }
            }

            /**
             * Has field for field the same shape as User1Entity, Ouser1Entity and Ouser2Entity,
             * yet its type is distinct from theirs; it is created through reply.new User2Entity().
             */
            public class User2Entity {

                private String biaoqian;
                private String classname;
                private String imgpath;
                private String name;
                private String password;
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

                public int getUserid() {
                    return userid;
                }

                public String getUsername() {
                    return username;
                }
            }
        }
    }
}
