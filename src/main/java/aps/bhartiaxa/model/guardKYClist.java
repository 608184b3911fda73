/*
 * Holds one guard's KYC row entirely as strings: the guard's id and name, three document numbers,
 * four server-side image fields and four matching fields for photos taken on the phone. Each photo
 * slot (Aadhaar front and back, DL and PAN) therefore has two fields. A row can hold a captured
 * photo and the server's value for the same slot side by side.
 */
package aps.bhartiaxa.model;

/**
 * One row of the KYC list. The *RealImage fields hold a photo taken and not yet uploaded
 * (Base64); the other image fields hold the server's image or "YES" once uploaded.
 */
public class guardKYClist {
    /**
     * No field has a default, so a slot that was never set reads as null rather than as an empty
     * string, and readers must tell null apart from a value.
     */
    String GuardID, GuardName, AdhaarNo, DLNo, PanNo, Adhaarfrontimage, AdhaarbackImage, DLImage, PANImage, AadharFrontRealImage, AadhaarBackRealImage, DLRealImage, PanRealIMage;

    public String getGuardID() {
        return GuardID;
    }

    public void setGuardID(String guardID) {
        GuardID = guardID;
    }

    public String getGuardName() {
        return GuardName;
    }

    public void setGuardName(String guardName) {
        GuardName = guardName;
    }

    public String getAdhaarNo() {
        return AdhaarNo;
    }

    public void setAdhaarNo(String adhaarNo) {
        AdhaarNo = adhaarNo;
    }

    public String getDLNo() {
        return DLNo;
    }

    public void setDLNo(String dLNo) {
        DLNo = dLNo;
    }

    public String getPanNo() {
        return PanNo;
    }

    public void setPanNo(String panNo) {
        PanNo = panNo;
    }

    public String getAdhaarfrontimage() {
        return Adhaarfrontimage;
    }

    public void setAdhaarfrontimage(String adhaarfrontimage) {
        Adhaarfrontimage = adhaarfrontimage;
    }

    public String getAdhaarbackImage() {
        return AdhaarbackImage;
    }

    public void setAdhaarbackImage(String adhaarbackImage) {
        AdhaarbackImage = adhaarbackImage;
    }

    public String getDLImage() {
        return DLImage;
    }

    public void setDLImage(String dLImage) {
        DLImage = dLImage;
    }

    public String getPANImage() {
        return PANImage;
    }

    public void setPANImage(String pANImage) {
        PANImage = pANImage;
    }

    /**
     * The four getters from here on return the unsent photo for a slot; the four image getters
     * above return the server's value for the same slot.
     */
    public String getAadharFrontRealImage() {
        return AadharFrontRealImage;
    }

    public void setAadharFrontRealImage(String aadharFrontRealImage) {
        AadharFrontRealImage = aadharFrontRealImage;
    }

    public String getAadhaarBackRealImage() {
        return AadhaarBackRealImage;
    }

    public void setAadhaarBackRealImage(String aadhaarBackRealImage) {
        AadhaarBackRealImage = aadhaarBackRealImage;
    }

    public String getDLRealImage() {
        return DLRealImage;
    }

    public void setDLRealImage(String dLRealImage) {
        DLRealImage = dLRealImage;
    }

    public String getPanRealIMage() {
        return PanRealIMage;
    }

    public void setPanRealIMage(String panRealIMage) {
        PanRealIMage = panRealIMage;
    }
}
