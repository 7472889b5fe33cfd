/*
 * Describes one gallery video: its File, its name, a set of metadata held as strings, a Bitmap,
 * two booleans for local and uploaded state, and a URL. It is a plain holder, filled either by the
 * full constructor or by the no-argument constructor followed by setters. Nothing parses or checks
 * the strings, so callers convert them themselves. Java serialization writes every field except
 * the bitmap.
 */
package com.calririx.svr.model.video;

import android.graphics.Bitmap;

import java.io.File;
import java.io.Serializable;

public class VideoGalleryModel implements Serializable {

    /**
     * java.io.File is itself Serializable, so the file reference survives serialization along with
     * the strings.
     */
    File file;
    String name;
    /**
     * Dimensions, duration, rotation and size are Strings, so sorting or comparing them by number
     * requires parsing first. For example, "9" sorts after "10" as text.
     */
    String height;
    String width;
    String type;
    String date;
    /** A bitmap cannot be serialized, so an item read back from a stream has none. */
    transient Bitmap bitmap;
    String duration;
    String rotation;
    String location;
    String size;
    /**
     * These two flags and cloudUrl are independent. Nothing stops cloudUploaded from being true
     * while cloudUrl is null, so code that reads the URL should check it.
     */
    boolean localFile;
    boolean cloudUploaded;
    String cloudUrl;

    /**
     * Height comes before width, and both are Strings, so the compiler cannot catch swapped
     * arguments. Keep this order in mind when adding fields or calling the constructor.
     */
    public VideoGalleryModel(File file, String name, String height, String width, String type, String date, Bitmap bitmap, String duration, String rotation, String location, String size, boolean localFile, boolean cloudUploaded, String cloudUrl) {
        this.file = file;
        this.name = name;
        this.height = height;
        this.width = width;
        this.type = type;
        this.date = date;
        this.bitmap = bitmap;
        this.duration = duration;
        this.rotation = rotation;
        this.location = location;
        this.size = size;
        this.localFile = localFile;
        this.cloudUploaded = cloudUploaded;
        this.cloudUrl = cloudUrl;
    }

    /**
     * Leaves every reference null and both flags false until the setters are called.
     */
    public VideoGalleryModel() {

    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getCloudUrl() {
        return cloudUrl;
    }

    public String getDate() {
        return date;
    }

    public String getDuration() {
        return duration;
    }

    public File getFile() {
        return file;
    }

    public String getHeight() {
        return height;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getRotation() {
        return rotation;
    }

    public String getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public String getWidth() {
        return width;
    }

    public boolean isCloudUploaded() {
        return cloudUploaded;
    }

    public boolean isLocalFile() {
        return localFile;
    }

    /**
     * After an item is read back from a stream, this is the only way to give it an image again.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setCloudUploaded(boolean cloudUploaded) {
        this.cloudUploaded = cloudUploaded;
    }

    public void setCloudUrl(String cloudUrl) {
        this.cloudUrl = cloudUrl;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setLocalFile(boolean localFile) {
        this.localFile = localFile;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRotation(String rotation) {
        this.rotation = rotation;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
