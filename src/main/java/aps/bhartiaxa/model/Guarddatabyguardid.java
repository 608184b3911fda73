package aps.bhartiaxa.model;

/**
 * One KYC record of a guard, returned by GetGuardDatabyGuardID. Image_type is the document
 * code (101 to 104) and is null for a guard with no documents; guard_id is null for an
 * unknown guard.
 */
public class Guarddatabyguardid {
    String guard_id, name, Image_type, ImageData, DocumentNumber;

    public String getGuard_id() {
        return guard_id;
    }

    public void setGuard_id(String guard_id) {
        this.guard_id = guard_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage_type() {
        return Image_type;
    }

    public void setImage_type(String image_type) {
        Image_type = image_type;
    }

    public String getImageData() {
        return ImageData;
    }

    public void setImageData(String imageData) {
        ImageData = imageData;
    }

    public String getDocumentNumber() {
        return DocumentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        DocumentNumber = documentNumber;
    }
}
