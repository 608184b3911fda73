package aps.bhartiaxa.API;

/**
 * One element of the list returned by get_login: the user's id, role name, site id and site
 * code. A refused sign-in has a null UserId.
 */
public class login_model {
    String UserId, RoleName, SiteId, SiteCode;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String roleName) {
        RoleName = roleName;
    }

    public String getSiteId() {
        return SiteId;
    }

    public void setSiteId(String siteId) {
        SiteId = siteId;
    }

    public String getSiteCode() {
        return SiteCode;
    }

    public void setSiteCode(String siteCode) {
        SiteCode = siteCode;
    }
}
