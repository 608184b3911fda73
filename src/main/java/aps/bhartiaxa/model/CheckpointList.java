/*
 * Carries one checkpoint record between DatabaseHandler and its callers as plain strings. Every
 * column is a String, including auto_id and the two status flags, so values are compared as text;
 * the test, for example, reads auto_id back as "2" and image_status as "1".
 */
package aps.bhartiaxa.model;

/**
 * One row of the checkpoint table of DatabaseHandler.
 */
public class CheckpointList {
    String auto_id, site_id, point, user_id, comment, image, status, image_status;

    public String getAuto_id() {
        return auto_id;
    }

    public void setAuto_id(String auto_id) {
        this.auto_id = auto_id;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Unlike the other accessors, the image_status pair uses a camel-case name; the test reads the
     * value through getImageStatus.
     */
    public String getImageStatus() {
        return image_status;
    }

    public void setImageStatus(String imageStatus) {
        image_status = imageStatus;
    }
}
