/*
 * Read-only holder for one car: its identifiers and type name, the soc int and mileage, contact
 * strings, a position as lat and lng, and a list of picture paths. Nothing here assigns the
 * fields, so each reads 0 or null until set from outside.
 */
package com.obmetia.iov.driver.bean;

import java.util.List;

/** Response of myCar. */
public class MyCarBean {
    private String pn;
    private int soc;
    private double mileage;
    private int count;
    private String vin;
    private String typeName;
    private String ename;
    private String insName;
    private String contact;
    private String contactNumber;
    /**
     * lat and lng are separate doubles that default to 0.0, so an unset position reads as 0,0
     * rather than as missing.
     */
    private double lat;
    private double lng;
    private List<ImgsBean> imgs;

    public String getPn() {
        return pn;
    }

    public int getSoc() {
        return soc;
    }

    public double getMileage() {
        return mileage;
    }

    public int getCount() {
        return count;
    }

    public String getVin() {
        return vin;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getEname() {
        return ename;
    }

    public String getInsName() {
        return insName;
    }

    public String getContact() {
        return contact;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public List<ImgsBean> getImgs() {
        return imgs;
    }

    /**
     * Wraps a single picPath string per picture; the imgs list holding these may be null.
     */
    public static class ImgsBean {
        private String picPath;

        public String getPicPath() {
            return picPath;
        }
    }
}
