/*
 * Holds an id, a category id and a value as strings, each with a getter and a setter. Unlike the
 * localsubcategorytable schema, it has no server id field.
 */
package fendaren.fendaren.data.model;

public class LocalSubCategory {

    public String Id;
    public String CategoryId;
    public String Value;

    public void setId(String id)
    {
        this.Id=id;
    }

    public String getId()
    {
        return this.Id;
    }

    public void setCategoryId(String categoryId)
    {
        this.CategoryId=categoryId;
    }
    public String getCategoryId()
    {
        return this.CategoryId;
    }

    public void setValue(String value)
    {
        this.Value=value;
    }
    public String getValue()
    {
        return this.Value;
    }
}
