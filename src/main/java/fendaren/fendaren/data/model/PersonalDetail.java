/*
 * Holds a user's personal profile: identity, contact details, social links, status, an about-me
 * text, an OTP status and the user's subcategory and industry lists. Apart from the two lists,
 * each field is a String with a plain getter and setter, and every field starts as null.
 */
package fendaren.fendaren.data.model;

import java.util.List;

public class PersonalDetail {

    /**
     * The field names line up with the nineteen columns of personaldetailtable, but two fields
     * differ in type: the table keeps subcategory and industry as single text columns, so a list
     * has to be turned into one string before it can be stored there.
     */
    public String Id;
    public String UserId;
    public String Username;
    public String Email;
    public String DOB;
    public String Gender;
    public String Website;
    public String MobileNo;
    public String PhoneNo;
    public String Email2;
    public String Facebook;
    public String Twitter;
    public String Google;
    public String Linkedin;
    public String Status;
    public String AboutMe;
    /**
     * These field names repeat their element type names. Java looks up types and variables
     * separately, so List<SubCategory> in the method signatures below still means the class, while
     * SubCategory alone in an expression means the field.
     */
    public List<SubCategory> SubCategory;
    public List<Industry> Industry;
    public String OTPStatus;

    public void setId(String id)
    {
        Id=id;
    }

    public String getId()
    {
        return Id;
    }

    public void setUserId(String userId)
    {
        UserId=userId;
    }

    public String getUserId()
    {
        return UserId;
    }

    public void setUsername(String username)
    {
        Username=username;
    }

    public String getUsername()
    {
        return Username;
    }

    public void setEmail(String email)
    {
        Email=email;
    }

    public String getEmail()
    {
        return Email;
    }

    /**
     * DOB is free text, and no date format is enforced here.
     */
    public void setDOB(String dob)
    {
        DOB=dob;
    }

    public String getDOB()
    {
        return DOB;
    }

    public void setGender(String gender)
    {
        Gender=gender;
    }

    public String getGender()
    {
        return Gender;
    }

    public void setWebsite(String website)
    {
        Website=website;
    }

    public String getWebsite()
    {
        return Website;
    }

    public void setMobileNo(String mobileNo)
    {
        MobileNo=mobileNo;
    }

    public String getMobileNo()
    {
        return MobileNo;
    }

    public void setPhoneNo(String phoneNo)
    {
        PhoneNo=phoneNo;
    }

    public String getPhoneNo()
    {
        return PhoneNo;
    }

    public void setEmail2(String email2)
    {
        Email2=email2;
    }
    public String getEmail2()
    {
        return Email2;
    }

    public void setFacebook(String facebook)
    {
        Facebook=facebook;
    }
    public String getFacebook()
    {
        return Facebook;
    }

    public void setTwitter(String twitter)
    {
        Twitter=twitter;
    }

    public String getTwitter()
    {
        return Twitter;
    }

    public void setGoogle(String google)
    {
        Google=google;
    }

    public String getGoogle()
    {
        return Google;
    }

    public void setLinkedin(String linkedin)
    {
        Linkedin=linkedin;
    }
    public String getLinkedin()
    {
        return Linkedin;
    }

    /**
     * Stores the caller's list object itself, not a copy, so later changes to that list show up
     * here; the same holds for setIndustry.
     */
    public void setSubCategory(List<SubCategory> subCategory)
    {
        SubCategory=subCategory;
    }

    public List<SubCategory> getSubCategory()
    {
        return SubCategory;
    }

    public void setIndustry(List<Industry> industry)
    {
        Industry=industry;
    }

    public List<Industry> getIndustry()
    {
        return Industry;
    }

    public void setStatus(String status)
    {
        Status=status;
    }

    public String getStatus()
    {
        return Status;
    }

    public void setAboutMe(String aboutMe)
    {
        AboutMe=aboutMe;
    }

    public String getAboutMe()
    {
        return AboutMe;
    }

    /**
     * OTPStatus is a plain string, so its possible states are whatever the writer puts in it.
     */
    public void setOTPStatus(String otpStatus)
    {
        OTPStatus=otpStatus;
    }

    public String getOTPStatus()
    {
        return OTPStatus;
    }
}
