package aps.bhartiaxa.model;

/**
 * One element of the list returned by SendPoliceVerification.
 */
public class police_response {
    String response;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
