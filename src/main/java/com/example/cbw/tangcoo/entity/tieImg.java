/*
 * Holds an error string and a list of image entries, each carrying only a path string, all passed
 * through plain setters and getters.
 */
package com.example.cbw.tangcoo.entity;

import java.util.List;

public class tieImg {

    private String error;
    private List<ImgsEntity> imgs;

    public void setError(String error) {
        this.error = error;
    }

    public void setImgs(List<ImgsEntity> imgs) {
        this.imgs = imgs;
    }

    public String getError() {
        return error;
    }

    public List<ImgsEntity> getImgs() {
        return imgs;
    }

    /**
     * Inner class, so an instance needs an enclosing tieImg, as in outer.new ImgsEntity().
     */
    public class ImgsEntity {

        private String path;

        public void setPath(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }
}
