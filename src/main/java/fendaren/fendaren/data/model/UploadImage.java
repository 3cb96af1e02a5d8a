/*
 * Pairs a FolderName with a UserImage string; both are public fields, and the getters and setters
 * only store and return them unchanged.
 */
package fendaren.fendaren.data.model;

public class UploadImage
{
    public String FolderName;
    public String UserImage;



    public void setFolderName(String foldername) {
        this.FolderName = foldername;
    }

    public String getFolderName() {
        return this.FolderName;
    }

    public void setUserImage(String userimage) {
        this.UserImage = userimage;
    }

    public String getUserImage() {
        return this.UserImage;
    }

}
