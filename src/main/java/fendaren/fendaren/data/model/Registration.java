/*
 * Gathers everything that one sign-up carries: personal and artist details, an experience list, an
 * address, system settings, privacy flags, a profile image string, and flags for artist and
 * verified status.
 */
package fendaren.fendaren.data.model;

import java.util.List;

public class Registration {
    public PersonalDetail P_Detail;
    public ArtistDetail A_Detail;
    public List<Experience> U_Experience;
    public UserAddress U_Address;
    public SystemSetting SysSetting;
    /**
     * The two primitive booleans default to false, whereas IsArtist and IsVerified are Boolean
     * objects that stay null until set, so unboxing either of them before its setter runs throws
     * NullPointerException.
     */
    public boolean EmailPrivacy;
    public boolean MobilePrivacy;
    public String ProfileImage;
    public Boolean IsArtist;
    public Boolean IsVerified;

    /**
     * Creates empty personal, artist, address and settings objects, so those getters return
     * non-null until a setter replaces them; the experience list, the profile image, IsArtist and
     * IsVerified stay null.
     */
    public Registration() {
        P_Detail = new PersonalDetail();
        A_Detail = new ArtistDetail();
        U_Address = new UserAddress();
        SysSetting = new SystemSetting();
    }

    public void setP_Detail(PersonalDetail personalDetail) {
        P_Detail = personalDetail;
    }

    public PersonalDetail getP_Detail() {
        return P_Detail;
    }

    public void setA_Detail(ArtistDetail artistDetail) {
        A_Detail = artistDetail;
    }

    public ArtistDetail getA_Detail() {
        return A_Detail;
    }

    public void setU_Address(UserAddress userAddress) {
        U_Address = userAddress;
    }

    public UserAddress getU_Address() {
        return U_Address;
    }

    public void setSysSetting(SystemSetting systemSetting) {
        SysSetting = systemSetting;
    }

    public SystemSetting getSysSetting() {
        return SysSetting;
    }

    public void setEmailPrivacy(boolean emailPrivacy) {
        EmailPrivacy = emailPrivacy;
    }

    public boolean getEmailPrivacy() {
        return EmailPrivacy;
    }

    public void setMobilePrivacy(boolean mobilePrivacy) {
        MobilePrivacy = mobilePrivacy;
    }

    public boolean getMobilePrivacy() {
        return MobilePrivacy;
    }

    public void setProfileImage(String profileImage) {
        ProfileImage = profileImage;
    }

    public String getProfileImage() {
        return ProfileImage;
    }

    public void setIsVerified(Boolean isVerified) {
        IsVerified = isVerified;
    }

    public Boolean getIsVerified() {
        return IsVerified;
    }

    /**
     * setExperience and getExperience work on U_Experience; the accessor names leave off the
     * prefix.
     */
    public void setExperience(List<Experience> experience) {
        U_Experience = experience;
    }

    public List<Experience> getExperience() {
        return U_Experience;
    }

    public void setIsArtist(Boolean isArtist) {
        IsArtist = isArtist;
    }

    public Boolean getIsArtist() {
        return IsArtist;
    }
}
