/*
 * Holds four strings about one recommended hospital: name, address, class and url. All four are
 * set through the constructor and can be changed by setters, and toString prints them for
 * debugging.
 */
package com.elranor.heartstudy.model.bean;

public class HospitalRecommondBean {

    /**
     * The fields are package-private, so code in the same package can read or change them without
     * the accessors.
     */
    String hospitalName;
    String hospitalAddress;
    String hospitalClass;
    String url;


    /**
     * The parameters come in the order name, address, class, url. They are all strings, so
     * swapping two arguments still compiles.
     */
    public HospitalRecommondBean(String hospitalName, String hospitalAddress, String hospitalClass, String url) {
        this.hospitalName = hospitalName;
        this.hospitalAddress = hospitalAddress;
        this.hospitalClass = hospitalClass;
        this.url = url;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getHospitalClass() {
        return hospitalClass;
    }

    public void setHospitalClass(String hospitalClass) {
        this.hospitalClass = hospitalClass;
    }

    public String getHospitalAddress() {
        return hospitalAddress;
    }

    public void setHospitalAddress(String hospitalAddress) {
        this.hospitalAddress = hospitalAddress;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Prints the class before the address, which differs from the constructor order.
        return "HospitalRecommondBean{" +
                "hospitalName='" + hospitalName + '\'' +
                ", hospitalClass='" + hospitalClass + '\'' +
                ", hospitalAddress='" + hospitalAddress + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
