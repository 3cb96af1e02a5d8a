/*
 * Holds a subcategory's id, the id of its category and its value, all as strings.
 */
package fendaren.fendaren.data.model;

public class SubCategory {
    public String SubCategoryId;
    public String CategoryId;
    public String Value;

    /**
     * setId and getId read and write SubCategoryId, not a field named Id, while CategoryId has
     * accessors named after itself.
     */
    public void setId(String subCategoryId) {
        this.SubCategoryId = subCategoryId;
    }

    public String getId() {
        return SubCategoryId;
    }

    public void setCategoryId(String categoryId) {
        this.CategoryId = categoryId;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public void setValue(String value) {
        this.Value = value;
    }

    public String getValue() {
        return Value;
    }
}
