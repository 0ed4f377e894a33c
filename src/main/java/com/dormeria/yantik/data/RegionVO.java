/*
 * Plain holder for a region code with its name, default language, contact number and a vip_only
 * flag. It is built from the code alone and filled in by setters.
 */
package com.dormeria.yantik.data;

public class RegionVO {

    private String region_code;
    private String name;
    private String default_lang;
    private String contact_number;
    private int vip_only;

    /**
     * Only region_code is set; the other strings stay null and vip_only stays 0 until their
     * setters run.
     */
    public RegionVO(String region_code) {
        this.region_code = region_code;
    }

    public String getContact_number() {
        return contact_number;
    }

    public String getDefault_lang() {
        return default_lang;
    }

    public String getName() {
        return name;
    }

    public String getRegion_code() {
        return region_code;
    }

    public int getVip_only() {
        return vip_only;
    }

    /**
     * True only when vip_only is exactly 1; 0, 2 or -1 all give false.
     */
    public boolean isVipOnly(){return vip_only==1;}

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }

    public void setDefault_lang(String default_lang) {
        this.default_lang = default_lang;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }

    public void setVip_only(int vip_only) {
        this.vip_only = vip_only;
    }
}
