/*
 * Holds one settings record: two string ids, three boolean flags and an IsArtist value, each a
 * public field with a getter and setter that store and return it unchanged.
 */
package fendaren.fendaren.data.model;

public class SystemSetting
{
    public String Id;
    public String UserId;
    public boolean SmsAlert;
    public boolean MailAlert;
    public boolean TermsCondition;
    /**
     * Boxed, unlike the three flags, so it starts as null rather than false, and unboxing a null
     * value into a boolean throws NullPointerException.
     */
    public Boolean IsArtist;


    public void setId(String id) {
        this.Id = id;
    }

    public String getId() {
        return this.Id;
    }

    public void setUserId(String userid) {
        this.UserId = userid;
    }

    public String getUserId() {
        return this.UserId;
    }

    public void setSmsAlert(boolean smsalert) {
        this.SmsAlert = smsalert;
    }

    public boolean getSmsAlert() {
        return this.SmsAlert;
    }

    public void setMailAlert(boolean mailalert) {
        this.MailAlert = mailalert;
    }

    public boolean getMailAlert() {
        return this.MailAlert;
    }

    public void setTermsCondition(boolean termscondition) {
        this.TermsCondition = termscondition;
    }

    public boolean getTermsCondition() {
        return this.TermsCondition;
    }

    public void setIsArtist(Boolean isartist) {
        this.IsArtist = isartist;
    }

    public Boolean getIsArtist() {
        return this.IsArtist;
    }

}
