/*
 * Carries Username, MobileNo, DOB and Otp as plain strings; the getters and setters store and
 * return them unchanged, with no parsing or validation, so DOB keeps whatever text format the
 * caller supplied.
 */
package fendaren.fendaren.data.model;

public class Users
{
    public String Username;
    public String  MobileNo;
    public String DOB;
    public String Otp;

    public void setUsername(String username) {
        this.Username = username;
    }

    public String getUsername() {
        return this.Username;
    }

    public void setMobileNo(String mobileno) {
        this.MobileNo = mobileno;
    }

    public String getMobileNo() {
        return this.MobileNo;
    }

    public void setDOB(String dob) {
        this.DOB = dob;
    }

    public String getDOB() {
        return this.DOB;
    }

    public void setOtp(String otp) {
        this.Otp = otp;
    }

    public String getOtp() {
        return this.Otp;
    }
}
