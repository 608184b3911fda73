/*
 * Holds the parsed reply of the support and checklist GET calls as five private strings: SiteID,
 * ChkPointsId, FUserId, Remark and response, each with a getter and setter.
 */
package aps.bhartiaxa.API;

public class support_response {
    private String SiteID,ChkPointsId,FUserId,Remark,response;

    public String getSiteID() {
        return SiteID;
    }

    public void setSiteID(String siteID) {
        SiteID = siteID;
    }

    public String getChkPointsId() {
        return ChkPointsId;
    }

    public void setChkPointsId(String chkPointsId) {
        ChkPointsId = chkPointsId;
    }

    public String getFUserId() {
        return FUserId;
    }

    public void setFUserId(String FUserId) {
        this.FUserId = FUserId;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
