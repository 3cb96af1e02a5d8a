/*
 * Holds a category id and its value as strings.
 */
package fendaren.fendaren.data.model;

public class Category {
    public String CategoryId;
    public String Value;

    /**
     * setId and getId read and write CategoryId; the class has no field named Id.
     */
    public void setId(String id) {
        CategoryId = id;
    }

    public String getId() {
        return CategoryId;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getValue() {
        return Value;
    }
}
