/*
 * Carries an enterprise id and a service phone number as plain strings; neither is checked or
 * defaulted, so both start as null.
 */
package com.obmetia.iov.driver.bean;

public class EnterpriseBean {

    private String eid;
    private String servicePhone;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }
}
