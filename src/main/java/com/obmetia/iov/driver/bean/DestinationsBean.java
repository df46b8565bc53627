/*
 * Holds one trip destination: its id, type, names, coordinates, arrival status and distance. It
 * can be passed between Android components as a Parcel. writeToParcel and the Parcel constructor
 * must handle the eight fields in the same order. CREATOR is the entry point the platform uses to
 * rebuild instances from that stream.
 */
package com.obmetia.iov.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DestinationsBean implements Parcelable {
    private int id;//地址id
    private int dtype;//目的地类型
    private String shortName;//地址
    private double lat;//纬度
    private double lng;//经度
    private int status; //到达状态
    private String detail;//地址详细
    private double distance;//距离

    public void setId(int id) {
        this.id = id;
    }

    public void setDtype(int dtype) {
        this.dtype = dtype;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getId() {
        return id;
    }

    public int getDtype() {
        return dtype;
    }

    public String getShortName() {
        return shortName;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getStatus() {
        return status;
    }

    public String getDetail() {
        return detail;
    }

    public double getDistance() {
        return distance;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor or other object that needs a content
        // flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the values in a fixed order: int, int, string, double, double, int, string,
        // double. The Parcel constructor reads them back in exactly this order. Adding or moving a
        // field on one side only would shift every later value into the wrong field.
        dest.writeInt(this.id);
        dest.writeInt(this.dtype);
        dest.writeString(this.shortName);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeInt(this.status);
        dest.writeString(this.detail);
        dest.writeDouble(this.distance);
    }

    /**
     * Leaves numbers at zero and strings null until the setters fill them.
     */
    public DestinationsBean() {
    }

    protected DestinationsBean(Parcel in) {
        // Reads each value in the same order writeToParcel wrote it, so a bean round-trips
        // unchanged.
        this.id = in.readInt();
        this.dtype = in.readInt();
        this.shortName = in.readString();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.status = in.readInt();
        this.detail = in.readString();
        this.distance = in.readDouble();
    }

    /**
     * Lets the platform rebuild single beans from a Parcel and allocate typed arrays of them.
     */
    public static final Parcelable.Creator<DestinationsBean> CREATOR = new Parcelable.Creator<DestinationsBean>() {
        @Override
        public DestinationsBean createFromParcel(Parcel source) {
            return new DestinationsBean(source);
        }

        @Override
        public DestinationsBean[] newArray(int size) {
            return new DestinationsBean[size];
        }
    };
}
