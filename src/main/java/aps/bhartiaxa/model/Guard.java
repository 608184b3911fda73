package aps.bhartiaxa.model;

/**
 * One element of the list returned by getguardbysitecode. A site with no guards gets one
 * element whose response is set and whose id is null.
 */
public class Guard {
    String id, g_name, response;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getG_name() {
        return g_name;
    }

    public void setG_name(String g_name) {
        this.g_name = g_name;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
