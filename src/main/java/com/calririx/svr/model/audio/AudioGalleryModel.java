/*
 * An immutable-looking record for one gallery entry, filled once through the ten-argument
 * constructor. Of its accessors, only cloudUploaded has a setter, so upload status can change
 * without rebuilding the entry. Every other value is read back as given, with no parsing or
 * validation.
 */
package com.calririx.svr.model.audio;

import java.io.File;
import java.io.Serializable;

/**
 * One audio recording in the local or cloud gallery. Date, duration and size are display strings.
 */
public class AudioGalleryModel implements Serializable {

    /**
     * May refer to a file on disk or be null for a cloud-only entry; nothing here checks it.
     */
    File file;
    String name;
    String type;
    String date;
    String duration;
    String location;
    String size;
    /**
     * Set independently of cloudUploaded, so an entry can be local, uploaded, both or neither.
     */
    boolean localFile;
    boolean cloudUploaded;
    String cloudUrl;

    public AudioGalleryModel(File file, String name, String type, String date, String duration, String location, String size, boolean localFile, boolean cloudUploaded, String cloudUrl) {
        this.file = file;
        this.name = name;
        this.type = type;
        this.date = date;
        this.duration = duration;
        this.location = location;
        this.size = size;
        this.localFile = localFile;
        this.cloudUploaded = cloudUploaded;
        this.cloudUrl = cloudUrl;
    }

    public File getFile() {
        return file;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public String getDuration() {
        return duration;
    }

    public String getLocation() {
        return location;
    }

    public String getSize() {
        return size;
    }

    public boolean isLocalFile() {
        return localFile;
    }

    public boolean isCloudUploaded() {
        return cloudUploaded;
    }

    /**
     * The only mutator, so code that reads the other fields can rely on them staying as
     * constructed unless the same package writes them directly.
     */
    public void setCloudUploaded(boolean cloudUploaded) {
        this.cloudUploaded = cloudUploaded;
    }

    public String getCloudUrl() {
        return cloudUrl;
    }
}
