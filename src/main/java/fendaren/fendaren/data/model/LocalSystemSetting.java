/*
 * Carries one user's settings as eight strings: an id, a user id, alert flags, acceptance of
 * terms, privacy flags and an artist flag, each with a getter and a setter.
 */
package fendaren.fendaren.data.model;

public class LocalSystemSetting {

    /**
     * Every flag is a String rather than a boolean, so whoever reads a value such as "true" or "1"
     * decides how it maps to on or off. The settings table has a phoneprivacy column and no
     * mobileprivacy column, so MobilePrivacy shares its name with no column, and nothing here
     * converts between the two.
     */
    public String Id, UserId, SmsAlert, MailAlert, TermsCondition, EmailPrivacy,
            MobilePrivacy,IsArtist;

    public void setId(String id)
    {
        this.Id=id;
    }

    public String getId()
    {
        return this.Id;
    }


    public void setUserId(String userid)
    {
        this.UserId=userid;
    }

    public String getUserId()
    {
        return this.UserId;
    }

    public void setSmsAlert(String smsAlert)
    {
        this.SmsAlert=smsAlert;
    }

    public String getSmsAlert()
    {
        return this.SmsAlert;
    }


    public void setMailAlert(String mailAlert)
    {
        this.MailAlert=mailAlert;
    }

    public String getMailAlert()
    {
        return this.MailAlert;
    }

    public void setTermsCondition(String termsCondition)
    {
        this.TermsCondition=termsCondition;
    }

    public String getTermsCondition()
    {
        return this.TermsCondition;
    }

    public void setEmailPrivacy(String emailPrivacy)
    {
        this.EmailPrivacy=emailPrivacy;
    }

    public String getEmailPrivacy()
    {
        return this.EmailPrivacy;
    }

    public void setMobilePrivacy(String mobilePrivacy)
    {
        this.MobilePrivacy=mobilePrivacy;
    }

    public String getMobilePrivacy()
    {
        return this.MobilePrivacy;
    }

    public void setIsArtist(String isArtist)
    {
        this.IsArtist=isArtist;
    }

    public String getIsArtist()
    {
        return this.IsArtist;
    }
}
