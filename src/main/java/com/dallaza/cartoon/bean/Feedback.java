/*
 * Carries a contact string and feedback text to be serialized as a request body; it has setters
 * only.
 */
package com.dallaza.cartoon.bean;

/**
 * Request body of MyInfoReal/FeedBack.
 */
public class Feedback {
    private String contact;
    private String feedback;

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }
}
