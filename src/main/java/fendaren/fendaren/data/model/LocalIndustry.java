/*
 * Holds an id and a value for an industry entry; unlike localindustrytable, it has no field for
 * serverid.
 */
package fendaren.fendaren.data.model;

public class LocalIndustry {

    public String Id;
    public String Value;

    public void setId(String id)
    {
        this.Id=id;
    }

    public String getId()
    {
        return Id;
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
