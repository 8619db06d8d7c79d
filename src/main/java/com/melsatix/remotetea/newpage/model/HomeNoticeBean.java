/*
 * Holds one home-screen notice entry as seven String properties, each with a plain getter and
 * setter and no checks or defaults. No value is converted, so Sort, Status and Type stay text and
 * a caller that orders or compares them must parse them itself.
 */
package com.melsatix.remotetea.newpage.model;

public class HomeNoticeBean {

    /**
     * Every field starts as null and stays null until its setter runs.
     */
    private String AdvertisID;
    private String Image;
    private String Sort;
    private String Status;
    private String Type;
    private String TypeName;
    private String Url;

    public String getAdvertisID() {
        return AdvertisID;
    }

    public void setAdvertisID(String AdvertisID) {
        this.AdvertisID = AdvertisID;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public String getSort() {
        return Sort;
    }

    public void setSort(String Sort) {
        this.Sort = Sort;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String TypeName) {
        this.TypeName = TypeName;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }


}
