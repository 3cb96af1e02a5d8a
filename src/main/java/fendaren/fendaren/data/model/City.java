/*
 * Holds a city's id, the id of its state and its name, all as strings.
 */
package fendaren.fendaren.data.model;

public class City {
    public String Id;
    public String StateId;
    public String CityName;

    public void setId(String id) {
        Id = id;
    }

    public String getId() {
        return Id;
    }

    public void setStateId(String stateId) {
        StateId = stateId;
    }

    public String getStateId() {
        return StateId;
    }

    /**
     * The name is kept in CityName, while the matching text column in citytable is called value.
     */
    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getCityName() {
        return CityName;
    }
}
