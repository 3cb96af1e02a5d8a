package fendaren.fendaren.data.model;

/**
 * A user's address. State and City hold names, not ids.
 */
public class UserAddress {
    public String Id;
    public String UserId;
    public String FullAddress;
    public String Country;
    public String State;
    public String City;
    public String ZipCode;

    public void setId(String id) {
        Id = id;
    }

    public String getId() {
        return Id;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setFullAddress(String fullAddress) {
        FullAddress = fullAddress;
    }

    public String getFullAddress() {
        return FullAddress;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getCountry() {
        return Country;
    }

    public void setState(String state) {
        State = state;
    }

    public String getState() {
        return State;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getCity() {
        return City;
    }

    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }

    public String getZipCode() {
        return ZipCode;
    }
}
