package aps.bhartiaxa.model;

/**
 * One element of the list returned by getallguard. A null id on the first element means
 * no guards.
 */
public class allguard {
    String id, g_name;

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
}
