/*
 * Holds a user response: an error string at the top and, beneath it, one user's profile, three
 * counts and three nested lists of posts, favorites and replies, all as plain mutable fields. Data
 * goes in only through the setters, which store each value or reference as given with no checks.
 * It comes out through the getters, which return those same values. The nested types are
 * non-static inner classes, so each instance belongs to an instance of its enclosing class. No
 * method reads another field or runs any logic, so the setters can be called in any order.
 */
package com.example.cbw.tangcoo.entity;

import java.util.List;

/**
 * Top-level wrapper pairing a status string with one UserEntity; both stay null until their
 * setters run.
 */
public class userinfo {
    /**
     * Status text stored exactly as given; this class never checks or interprets it, so deciding
     * which value means success is left to the caller.
     */
    private String error;
    /**
     * UserEntity is not static, so creating one in Java code needs an existing userinfo, as in
     * info.new UserEntity().
     */
    private UserEntity user;//实体

    public void setError(String error) {
        this.error = error;
    }
    /**
     * Stores the caller's reference itself, so later changes made through that UserEntity also
     * show through getUser.
     */
    public void setUser(UserEntity user) {
        this.user = user;
    }


    public String getError() {
        return error;
    }
    public UserEntity getUser() {
        return user;
    }
    //userbean
    public class UserEntity{
        /**
         * Defaults to 0 when never set; nothing here tells an unset id apart from a real id of 0.
         */
        private int userid;//用户id
        private String username;//用户登录账号
        private String password;//登录密码
        private String classname;//班级
        private String name;//用户名称
        private String biaoqian;//用户标签
        private String imgpath;//用户头像

        /**
         * These three counts are stored apart from the lists below and nothing updates them when a
         * list changes, so an sclists of size 3 can sit beside an sccount of 0 unless whoever
         * fills the object sets both.
         */
        private int sccount;//收藏数
        private int htcount;//回帖数
        private int ftcount;//发帖数

        /**
         * Each list is null, not empty, until its setter runs, so code reading it must handle null
         * before iterating.
         */
        private List<FtlistsEntity> ftlists;//发帖集合
        private List<SclistsEntity> sclists;//收藏集合
        private List<HtlistsEntity> htlists;//回帖集合

        /**
         * Keeps the caller's list rather than a copy; adding to that list afterwards also changes
         * what getFtlists returns.
         */
        public void setFtlists(List<FtlistsEntity> ftlists) {
            this.ftlists = ftlists;
        }
        public void setUsername(String username) {
            this.username = username;
        }
        public void setImgpath(String imgpath) {
            this.imgpath = imgpath;
        }
        public void setHtcount(int htcount) {
            this.htcount = htcount;
        }
        public void setFtcount(int ftcount) {
            this.ftcount = ftcount;
        }
        public void setName(String name) {
            this.name = name;
        }
        public void setClassname(String classname) {
            this.classname = classname;
        }
        public void setUserid(int userid) {
            this.userid = userid;
        }
        public void setSclists(List<SclistsEntity> sclists) {
            this.sclists = sclists;
        }
        public void setBiaoqian(String biaoqian) {
            this.biaoqian = biaoqian;
        }
        public void setSccount(int sccount) {
            this.sccount = sccount;
        }
        public void setHtlists(List<HtlistsEntity> htlists) {
            this.htlists = htlists;
        }
        public void setPassword(String password) {
            this.password = password;
        }

        /**
         * Returns the stored list itself, so edits made by the caller change this object's state
         * as well.
         */
        public List<FtlistsEntity> getFtlists() {
            return ftlists;
        }
        public String getUsername() {
            return username;
        }
        public String getImgpath() {
            return imgpath;
        }
        public int getHtcount() {
            return htcount;
        }
        public int getFtcount() {
            return ftcount;
        }
        public String getName() {
            return name;
        }
        public String getClassname() {
            return classname;
        }
        public int getUserid() {
            return userid;
        }
        public List<SclistsEntity> getSclists() {
            return sclists;
        }
        public String getBiaoqian() {
            return biaoqian;
        }
        public int getSccount() {
            return sccount;
        }
        public List<HtlistsEntity> getHtlists() {
            return htlists;
        }
        public String getPassword() {
            return password;
        }

        //htlist
        public class HtlistsEntity {
            /**
             * Fields of one reply; tieid links it to a post only by number, with no reference to
             * any FtlistsEntity or TEntity object.
             */
            private int id;//回帖id
            private int tieid;//贴子id
            /**
             * Kept as text in whatever format it arrived in; nothing here parses, compares or
             * orders it.
             */
            private String time;//时间
            private int touserid;//所回复人的ID
            private String content;//内容
            /**
             * Stored as given; nothing here checks that the floor is positive or unique within its
             * post.
             */
            private int foot;//楼层
            private int fromuserid;//回贴发帖人id
            /**
             * Any int is accepted, so a value outside the three in the comment above is stored
             * without error.
             */
            private int biaoshi;//标识：0默认没有  1 接受  2拒绝

            /**
             * ouser1 and ouser2 repeat user data next to fromuserid and touserid, but each is set
             * separately, so nothing ensures ouser1.getUserid() equals fromuserid.
             */
            private Ouser1Entity ouser1;//回贴发帖人
            private Ouser2Entity ouser2;//被回贴人

            public void setId(int id) {
                this.id = id;
            }
            public void setFromuserid(int fromuserid) {
                this.fromuserid = fromuserid;
            }
            public void setContent(String content) {
                this.content = content;
            }
            public void setBiaoshi(int biaoshi) {
                this.biaoshi = biaoshi;
            }
            /**
             * An Ouser1Entity must be created from an HtlistsEntity instance, as in reply.new
             * Ouser1Entity(), because it is a non-static inner class.
             */
            public void setOuser1(Ouser1Entity ouser1) {
                this.ouser1 = ouser1;
            }
            public void setTime(String time) {
                this.time = time;
            }
            public void setTieid(int tieid) {
                this.tieid = tieid;
            }
            public void setFoot(int foot) {
                this.foot = foot;
            }
            public void setTouserid(int touserid) {
                this.touserid = touserid;
            }
            public void setOuser2(Ouser2Entity ouser2) {
                this.ouser2 = ouser2;
            }
            public int getId() {
                return id;
            }
            public int getFromuserid() {
                return fromuserid;
            }
            public String getContent() {
                return content;
            }
            public int getBiaoshi() {
                return biaoshi;
            }
            public Ouser1Entity getOuser1() {
                return ouser1;
            }
            public String getTime() {
                return time;
            }
            public int getTieid() {
                return tieid;
            }
            public int getFoot() {
                return foot;
            }
            public int getTouserid() {
                return touserid;
            }
            public Ouser2Entity getOuser2() {
                return ouser2;
            }

            //回贴发帖人
            public class Ouser1Entity {
                /**
                 * Ouser1Entity and Ouser2Entity have the same fields but are distinct types, so
                 * one cannot be passed where the other is expected without copying each field
                 * across.
                 */
                private int userid;//用户id
                private String username;//用户登录账号
                private String password;//登录密码
                private String classname;//班级
                private String name;//用户名称
                private String biaoqian;//用户标签
                private String imgpath;//用户头像

                public void setUsername(String username) {
                    this.username = username;
                }
                public void setImgpath(String imgpath) {
                    this.imgpath = imgpath;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setClassname(String classname) {
                    this.classname = classname;
                }

                public void setUserid(int userid) {
                    this.userid = userid;
                }

                public void setBiaoqian(String biaoqian) {
                    this.biaoqian = biaoqian;
                }
                public void setPassword(String password) {
                    this.password = password;
                }

                public String getUsername() {
                    return username;
                }
                public String getImgpath() {
                    return imgpath;
                }
                public String getName() {
                    return name;
                }

                public String getClassname() {
                    return classname;
                }

                public int getUserid() {
                    return userid;
                }

                public String getBiaoqian() {
                    return biaoqian;
                }
                public String getPassword() {
                    return password;
                }
            }
            //被回贴人
            public class Ouser2Entity {
                /**
                 * Same layout as Ouser1Entity; its fields default to null and 0 until set.
                 */
                private int userid;//用户id
                private String username;//用户登录账号
                private String password;//登录密码
                private String classname;//班级
                private String name;//用户名称
                private String biaoqian;//用户标签
                private String imgpath;//用户头像

                public void setUsername(String username) {
                    this.username = username;
                }
                public void setImgpath(String imgpath) {
                    this.imgpath = imgpath;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setClassname(String classname) {
                    this.classname = classname;
                }

                public void setUserid(int userid) {
                    this.userid = userid;
                }

                public void setBiaoqian(String biaoqian) {
                    this.biaoqian = biaoqian;
                }
                public void setPassword(String password) {
                    this.password = password;
                }

                public String getUsername() {
                    return username;
                }

                public String getImgpath() {
                    return imgpath;
                }

                public String getName() {
                    return name;
                }

                public String getClassname() {
                    return classname;
                }

                public int getUserid() {
                    return userid;
                }

                public String getBiaoqian() {
                    return biaoqian;
                }
                public String getPassword() {
                    return password;
                }
            }
        }
        //sclist
        public class SclistsEntity {
            /**
             * Holds the favorited post together with its author's profile; it stays null until
             * setT runs, even when tieid has been set.
             */
            private  TEntity t;
            /**
             * This tieid and t.getTieid() are separate fields set by separate calls, so they can
             * differ.
             */
            private int tieid;//贴子id
            private int id;//收藏id
            /**
             * A separate field from the userid inside t; the two are never compared or synced
             * here.
             */
            private int userid;//用户id

            public void setId(int id) {
                this.id = id;
            }

            public void setTieid(int tieid) {
                this.tieid = tieid;
            }

            /**
             * A TEntity must be created from an SclistsEntity instance, as in fav.new TEntity(),
             * because it is a non-static inner class.
             */
            public void setT(TEntity t) {
                this.t = t;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }

            public int getId() {
                return id;
            }

            public int getTieid() {
                return tieid;
            }

            public TEntity getT() {
                return t;
            }

            public int getUserid() {
                return userid;
            }

            /**
             * Flattens a user profile and a post into one object: the first seven fields describe
             * a user and the rest describe a post.
             */
            public class TEntity {
                private int userid;//用户id
                private String username;//用户登录账号
                private String password;//登录密码
                private String classname;//班级
                private String name;//用户名称
                private String biaoqian;//用户标签
                private String imgpath;//用户头像

                private int tieid;//贴子id
                /**
                 * A date kept as plain text; nothing here parses it or checks its format.
                 */
                private String date;//时间
                private String title;
                private String content;
                /**
                 * An int stored as given; it is not derived from any list held in this object.
                 */
                private int liucount;//收藏量
                /**
                 * Null until setListImage runs; the getter returns that same list reference.
                 */
                private List<ListImageEntity> listImage;

                public void setListImage(List<ListImageEntity> listImage) {
                    this.listImage = listImage;
                }
                public void setClassname(String classname) {
                    this.classname = classname;
                }

                public void setBiaoqian(String biaoqian) {
                    this.biaoqian = biaoqian;
                }

                public void setUserid(int userid) {
                    this.userid = userid;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public void setPassword(String password) {
                    this.password = password;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setTieid(int tieid) {
                    this.tieid = tieid;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public void setImgpath(String imgpath) {
                    this.imgpath = imgpath;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setLiucount(int liucount) {
                    this.liucount = liucount;
                }



                public List<ListImageEntity> getListImage() {
                    return listImage;
                }
                public String getClassname() {
                    return classname;
                }

                public String getBiaoqian() {
                    return biaoqian;
                }

                public int getUserid() {
                    return userid;
                }

                public String getDate() {
                    return date;
                }

                public String getPassword() {
                    return password;
                }
                public String getContent() {
                    return content;
                }

                public int getTieid() {
                    return tieid;
                }

                public String getTitle() {
                    return title;
                }

                public String getUsername() {
                    return username;
                }

                public String getImgpath() {
                    return imgpath;
                }

                public String getName() {
                    return name;
                }

                public int getLiucount() {
                    return liucount;
                }

                /**
                 * Distinct from FtlistsEntity.ListImageEntity despite identical fields, so a list
                 * of one type cannot be handed to the other's setter.
                 */
                public class ListImageEntity {
                    private int id;//id
                    /**
                     * Each image repeats the post number, and nothing checks that it matches the
                     * enclosing TEntity's tieid.
                     */
                    private int tieid;//贴子id
                    private String path;//图片路径

                    public void setId(int id) {
                        this.id = id;
                    }
                    public void setTieid(int tieid) {
                        this.tieid = tieid;
                    }
                    public void setPath(String path) {
                        this.path = path;
                    }

                    public int getId() {
                        return id;
                    }
                    public int getTieid() {
                        return tieid;
                    }
                    public String getPath() {
                        return path;
                    }
                }
            }
        }
        //ftlist
        public class FtlistsEntity {
            /**
             * One post in ftlists, with the same fields as TEntity but as an unrelated type, so
             * converting between the two means copying each field.
             */
            private int userid;//用户id
            private String username;//用户登录账号
            private String password;//登录密码
            private String classname;//班级
            private String name;//用户名称
            private String biaoqian;//用户标签
            private String imgpath;//用户头像

            /**
             * The post number is stored independently of the tieid carried by each image in
             * listImage.
             */
            private int tieid;//贴子id
            private String date;//时间
            private String title;
            private String content;
            private int liucount;//收藏量
            private List<ListImageEntity> listImage;

            /**
             * The list must hold FtlistsEntity.ListImageEntity objects, each created as post.new
             * ListImageEntity().
             */
            public void setListImage(List<ListImageEntity> listImage) {
                this.listImage = listImage;
            }
            public void setClassname(String classname) {
                this.classname = classname;
            }

            public void setBiaoqian(String biaoqian) {
                this.biaoqian = biaoqian;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setTieid(int tieid) {
                this.tieid = tieid;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setImgpath(String imgpath) {
                this.imgpath = imgpath;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setLiucount(int liucount) {
                this.liucount = liucount;
            }



            public List<ListImageEntity> getListImage() {
                return listImage;
            }
            public String getClassname() {
                return classname;
            }

            public String getBiaoqian() {
                return biaoqian;
            }

            public int getUserid() {
                return userid;
            }

            public String getDate() {
                return date;
            }

            public String getPassword() {
                return password;
            }
            public String getContent() {
                return content;
            }

            public int getTieid() {
                return tieid;
            }

            public String getTitle() {
                return title;
            }

            public String getUsername() {
                return username;
            }

            public String getImgpath() {
                return imgpath;
            }

            public String getName() {
                return name;
            }

            public int getLiucount() {
                return liucount;
            }

            /**
             * A per-post image record; like the other nested types, it needs an enclosing
             * FtlistsEntity instance to be created.
             */
            public class ListImageEntity {
                private int id;//id
                private int tieid;//贴子id
                /**
                 * The image path is kept as a raw String; nothing here resolves it against a
                 * server address.
                 */
                private String path;//图片路径

                public void setId(int id) {
                    this.id = id;
                }
                public void setTieid(int tieid) {
                    this.tieid = tieid;
                }
                public void setPath(String path) {
                    this.path = path;
                }

                public int getId() {
                    return id;
                }
                public int getTieid() {
                    return tieid;
                }
                public String getPath() {
                    return path;
                }
            }
        }
    }
    }
