/*
 * Wraps a single string of user feedback with a getter and a setter.
 */
package fendaren.fendaren.data.model;

public class Feedback {

    public String UserFeedback;

    public void setUserFeedback(String feedback)
    {
        this.UserFeedback = feedback;
    }

    public String getUserFeedback()
    {
        return UserFeedback;
    }
}
