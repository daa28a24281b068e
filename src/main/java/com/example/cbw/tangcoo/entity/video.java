package com.example.cbw.tangcoo.entity;

import java.util.List;

/**
 * Holds an error string and the list of videos. Both are null until parsed.
 */
public class video {

    private String error;
    /**
     * Null, not empty, when the reply has no videolists field, since Gson leaves absent fields
     * untouched.
     */
    private List<VideolistsEntity> videolists;

    public String getError() {
        return error;
    }

    public List<VideolistsEntity> getVideolists() {
        return videolists;
    }

    public class VideolistsEntity {

        private String video;
        private String img;
        /**
         * Kept as the string sent. No parsing is done here.
         */
        private String date;

        public String getVideo() {
            return video;
        }

        public String getImg() {
            return img;
        }

        public String getDate() {
            return date;
        }
    }
}
