/*
 * Holds a state's id and name as strings; in statetable the name column is called value.
 */
package fendaren.fendaren.data.model;

public class State {
    public String Id;
    public String StateName;

    public void setId(String id) {
        Id = id;
    }

    public String getId() {
        return Id;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public String getStateName() {
        return StateName;
    }

}
