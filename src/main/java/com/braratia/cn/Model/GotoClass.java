/*
 * Each nested class is one event type, told apart by its class alone; they fall into row events
 * carrying a list position, empty markers whose arrival is the whole message, and events with a
 * payload for downloading, sharing or updating counts. Senders create one, set its fields, then
 * post it; a field left unset reads as 0, false or null on the receiving side.
 */
package com.braratia.cn.Model;

/** The events that screens post on the default bus to ask for a screen, a tab or a row action. */
public class GotoClass {
    /**
     * The position is an index into the sender's list; it defaults to 0, so an event posted
     * without setPosition points at the first row.
     */
    public static class clickComment {
        private int position;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Same shape as clickComment; the class, not a field, tells receivers which action was tapped.
     */
    public static class clickCotent {
        private int position;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    public static class clickFocus {
        private int position;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Carries a single true or false state rather than a row, default false.
     */
    public static class clickFocusFlag {
        private boolean flag;

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }

    public static class clickLike {
        private int position;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    public static class clickPhoto {
        private int position;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    public static class clickSend {
        private int position;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Marker events are empty, so a subscriber needs only the type and can't tell one post from
     * another.
     */
    public static class deleteCachePic {
    }

    public static class googleRewardAd {
    }

    /**
     * imageUri stays null unless set, so senders must fill it before posting.
     */
    public static class gotoDownloadPic {
        private String imageUri;

        public String getImageUri() {
            return imageUri;
        }

        public void setImageUri(String imageUri) {
            this.imageUri = imageUri;
        }
    }

    public static class gotoGoldMall {
    }

    public static class gotoMe {
    }

    public static class gotoNewsList {
    }

    public static class gotoPersonal {
    }

    public static class gotoTask {
    }

    public static class gotoTopic {
    }

    public static class refreshNewsCategory {
    }

    /**
     * All three fields are independent strings; any left unset reach the receiver as null.
     */
    public static class shareWhatsAppPic {
        private String imageUri;
        private String title;
        private String link;

        public String getImageUri() {
            return imageUri;
        }

        public void setImageUri(String imageUri) {
            this.imageUri = imageUri;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    /**
     * Counts and flags alike are strings, so receivers compare or parse text; a flag is not a
     * boolean here.
     */
    public static class variantCount {
        private String likeCount;
        private String shareCount;
        private String commentCount;
        private String likeFlag;
        private String focusFlag;

        public String getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(String likeCount) {
            this.likeCount = likeCount;
        }

        public String getShareCount() {
            return shareCount;
        }

        public void setShareCount(String shareCount) {
            this.shareCount = shareCount;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }

        public String getLikeFlag() {
            return likeFlag;
        }

        public void setLikeFlag(String likeFlag) {
            this.likeFlag = likeFlag;
        }

        public String getFocusFlag() {
            return focusFlag;
        }

        public void setFocusFlag(String focusFlag) {
            this.focusFlag = focusFlag;
        }
    }
}
