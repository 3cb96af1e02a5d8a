/*
 * Pairs a subcategory id and name with a count.
 */
package fendaren.fendaren.data.model;

public class SubCategoryCount {

    public String Id;
    public String SubCategoryName;
    /**
     * Count is a String, so arithmetic or numeric sorting needs it parsed first, and it stays null
     * until setCount runs.
     */
    public String Count;

    public void setId(String id)
    {
        this.Id=id;
    }

    public String getId()
    {
        return Id;
    }

    public void setSubCategoryName(String subCategoryName)
    {
        this.SubCategoryName=subCategoryName;
    }

    public String getSubCategoryName()
    {
        return SubCategoryName;
    }

    public void setCount(String count)
    {
        this.Count=count;
    }

    public String getCount()
    {
        return Count;
    }
}
