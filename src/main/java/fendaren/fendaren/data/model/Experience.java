/*
 * Holds one experience entry with two identifiers, year and month values, a title and a
 * description, all strings with getters and setters.
 */
package fendaren.fendaren.data.model;

public class Experience {
    public String Id;
    public String MId;
    public String ExpYear;
    public String ExpMonth;
    public String Title;
    public String Description;

    public void setMId(String mid) {
        MId = mid;
    }

    public String getMId() {
        return MId;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getId() {
        return Id;
    }

    /**
     * Year and month are separate strings; nothing here combines them or checks that they are
     * numbers, so "2" and "14" are both accepted as a month.
     */
    public void setExpYear(String expYear) {
        ExpYear = expYear;
    }

    public String getExpYear() {
        return ExpYear;
    }

    public void setExpMonth(String expMonth) {
        ExpMonth = expMonth;
    }

    public String getExpMonth() {
        return ExpMonth;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getTitle() {
        return Title;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getDescription() {
        return Description;
    }
}
