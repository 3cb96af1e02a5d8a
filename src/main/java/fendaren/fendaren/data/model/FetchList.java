/*
 * Bundles a list of categories and a list of industries; both are null until set.
 */
package fendaren.fendaren.data.model;

import java.util.List;

public class FetchList {

    public List<Category> CategoryList;
    public List<Industry> IndustryList;

    /**
     * setIndustry and getIndustry work on IndustryList, while setCategory and getCategory work on
     * CategoryList.
     */
    public void setIndustry(List<Industry> industry)
    {
        IndustryList=industry;
    }

    public List<Industry> getIndustry()
    {
        return IndustryList;
    }

    public void setCategory(List<Category> categories) {
        CategoryList = categories;
    }

    public List<Category> getCategory() {
        return CategoryList;
    }
}
