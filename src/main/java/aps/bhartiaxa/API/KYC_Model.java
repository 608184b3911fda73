/*
 * Holds one item of the KYC upload reply as two plain string fields, Column1 and Response, with
 * getters and setters.
 */
package aps.bhartiaxa.API;

public class KYC_Model {
    String Column1,Response;

    public String getColumn1() {
        return Column1;
    }

    public void setColumn1(String column1) {
        Column1 = column1;
    }

    public String getResponse() {
        return Response;
    }

    public void setResponse(String response) {
        Response = response;
    }
}
