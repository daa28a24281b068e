/*
 * Holds an error string and a list of entries. Each entry combines text fields (title, content,
 * date), user fields (userid, username, name, password, classname, biaoqian, imgpath), an int
 * tieid, an int liucount and a list of image records. Each image record carries its own int id, a
 * path string and an int tieid. All fields are private and pass unchanged through setters and
 * getters, lists are stored by reference, and unset fields read as null or 0. The nested classes
 * are inner, so each needs an enclosing instance to be created.
 */
package com.example.cbw.tangcoo.entity;

import java.util.List;

public class tie {

    private String error;
    /**
     * Null until setError is called, and its value is independent of whether lists is set.
     */
    private List<ListsEntity> lists;

    public void setError(String error) {
        this.error = error;
    }

    public void setLists(List<ListsEntity> lists) {
        // Stores the caller's list reference, so later changes to that list are visible through
        // getLists.
        this.lists = lists;
    }

    public String getError() {
        return error;
    }

    public List<ListsEntity> getLists() {
        return lists;
    }

    /**
     * Inner, not static, so creating one needs a tie instance, as in outer.new ListsEntity().
     */
    public class ListsEntity {

        private String biaoqian;
        private String classname;
        private String content;
        /**
         * Stored as a plain String, with no parsing or format check.
         */
        private String date;
        private String imgpath;
        /**
         * An int that defaults to 0 when never set; no bounds are enforced, so negative values are
         * accepted as well.
         */
        private int liucount;
        private String name;
        private String password;
        private int tieid;
        private String title;
        private int userid;
        private String username;
        /**
         * Null until setListImage runs, which differs from an empty list, so callers iterating it
         * must check for null.
         */
        private List<ListImageEntity> listImage;

        public void setBiaoqian(String biaoqian) {
            this.biaoqian = biaoqian;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setImgpath(String imgpath) {
            this.imgpath = imgpath;
        }

        public void setLiucount(int liucount) {
            this.liucount = liucount;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setTieid(int tieid) {
            this.tieid = tieid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setListImage(List<ListImageEntity> listImage) {
            // Keeps the list reference itself, with no copy made.
            this.listImage = listImage;
        }

        public String getBiaoqian() {
            return biaoqian;
        }

        public String getClassname() {
            return classname;
        }

        public String getContent() {
            return content;
        }

        public String getDate() {
            return date;
        }

        public String getImgpath() {
            return imgpath;
        }

        public int getLiucount() {
            return liucount;
        }

        public String getName() {
            return name;
        }

        public String getPassword() {
            return password;
        }

        public int getTieid() {
            return tieid;
        }

        public String getTitle() {
            return title;
        }

        public int getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public List<ListImageEntity> getListImage() {
            return listImage;
        }

        /**
         * Inner to ListsEntity, so an instance needs an entry, as in entry.new ListImageEntity().
         */
        public class ListImageEntity {

            private int id;
            private String path;
            /**
             * This image's own tieid, separate from the enclosing entry's tieid; nothing here
             * checks that the two agree.
             */
            private int tieid;

            public void setId(int id) {
                this.id = id;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public void setTieid(int tieid) {
                this.tieid = tieid;
            }

            public int getId() {
                return id;
            }

            public String getPath() {
                return path;
            }

            public int getTieid() {
                return tieid;
            }
        }
    }
}
