/*
 * Holds an industry id and its value as strings.
 */
package fendaren.fendaren.data.model;

public class Industry {

    public String IndustryId;
    public String Value;

    /**
     * setId and getId read and write IndustryId, not a field named Id.
     */
    public void setId(String industryId)
    {
        this.IndustryId=industryId;
    }
    public String getId()
    {
        return IndustryId;
    }

    public void setValue(String value)
    {
        this.Value=value;
    }
    public String getValue()
    {
        return Value;
    }
}
