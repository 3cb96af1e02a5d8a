/*
 * Holds an id and an image string; the field ProfileImage shares the name of its class, which Java
 * allows because fields and types are looked up separately.
 */
package fendaren.fendaren.data.model;

public class ProfileImage {
    public String Id;
    public String ProfileImage;

    public void setId(String id) {
        Id = id;
    }

    public String getId() {
        return Id;
    }

    public void setProfileImage(String profileImage) {
        ProfileImage = profileImage;
    }

    public String getProfileImage() {
        return ProfileImage;
    }
}
