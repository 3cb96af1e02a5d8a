/*
 * Holds one artist's physical profile and experience as eleven public string fields, one for each
 * column of artistdetailtable, with a getter and a setter for each field.
 */
package fendaren.fendaren.data.model;

public class ArtistDetail {
    /**
     * Every field, measurements included, is a String, so values such as height or weight carry no
     * unit or numeric check here and stay null until set.
     */
    public String Id;
    public String UserId;
    public String Height;
    public String Weight;
    public String Chest_BreastSize;
    public String WaistSize;
    public String HipsSize;
    public String Complexion;
    public String EyeColor;
    public String HairColor;
    public String Experience;

    /**
     * The accessors only read and write the matching public field, so code that uses the fields
     * directly and code that uses the accessors see the same value.
     */
    public void setId(String id) {
        Id = id;
    }

    public String getId() {
        return Id;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setHeight(String height) {
        Height = height;
    }

    public String getHeight() {
        return Height;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    public String getWeight() {
        return Weight;
    }

    /**
     * The field and its accessors keep the underscore in Chest_BreastSize, matching the
     * chest_breastSize column.
     */
    public void setChest_BreastSize(String chest_BreastSize) {
        Chest_BreastSize = chest_BreastSize;
    }

    public String getChest_BreastSize() {
        return Chest_BreastSize;
    }

    public void setWaistSize(String waistSize) {
        WaistSize = waistSize;
    }

    public String getWaistSize() {
        return WaistSize;
    }

    public void setHipsSize(String hipsSize) {
        HipsSize = hipsSize;
    }

    public String getHipsSize() {
        return HipsSize;
    }

    public void setComplexion(String complexion) {
        Complexion = complexion;
    }

    public String getComplexion() {
        return Complexion;
    }

    public void setEyeColor(String eyeColor) {
        EyeColor = eyeColor;
    }

    public String getEyeColor() {
        return EyeColor;
    }

    public void setHairColor(String hairColor) {
        HairColor = hairColor;
    }

    public String getHairColor() {
        return HairColor;
    }

    public void setExperience(String experience) {
        Experience = experience;
    }

    public String getExperience() {
        return Experience;
    }
}
