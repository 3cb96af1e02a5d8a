/*
 * Describes one folder: its id, name, list of image names, cover image and ImageCount, each a
 * public field with a getter and setter that do no checks.
 */
package fendaren.fendaren.data.model;

import java.util.List;

public class UserFolders
{
    public String Id;
    public String FolderName;
    public List<String> ImageName;
    public String CoverImage;
    public String ImageCount;


    public void setId(String id) {
        this.Id = id;
    }

    public String getId() {
        return this.Id;
    }

    public void setFolderName(String foldername) {
        this.FolderName = foldername;
    }

    public String getFolderName() {
        return this.FolderName;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getImageName and the public field.
     */
    public void setImageName(List<String> imagename) {
        this.ImageName = imagename;
    }

    public List<String> getImageName() {
        return this.ImageName;
    }

    public void setCoverImage(String coverimage) {
        this.CoverImage = coverimage;
    }

    public String getCoverImage() {
        return this.CoverImage;
    }

    public void setImageCount(String imagecount) {
        this.ImageCount = imagecount;
    }

    public String getImageCount() {
        return this.ImageCount;
    }



}
