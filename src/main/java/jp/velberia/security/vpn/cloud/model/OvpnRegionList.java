/*
 * Gson model for the region list reply: a rec_region string and the list of Region entries. Each
 * entry carries a name, ISO code, phone country code, quality, id, two free counts and a quota.
 * Region.id is a String, matching the regionId path value that VpnRegionApi.getRegionConfig takes.
 * Region.quota defaults to 0, while the other Integer fields stay null when absent.
 */
package jp.velberia.security.vpn.cloud.model;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import unnamed.ToStringHelper;

public class OvpnRegionList  {

    @SerializedName("rec_region")
    @Expose
    public String recRegion;
    /**
     * Starts empty, so a reply that omits the key gives an empty list; an explicit JSON null
     * replaces the list with null.
     */
    @SerializedName("region")
    @Expose
    public List<Region> region = new ArrayList<Region>();

    /**
     *
     * @return
     * The recRegion
     */
    public String getRecRegion() {
        return recRegion;
    }

    /**
     *
     * @param recRegion
     * The rec_region
     */
    public void setRecRegion(String recRegion) {
        this.recRegion = recRegion;
    }

    /**
     *
     * @return
     * The region
     */
    public List<Region> getRegion() {
        // Returns the held list itself rather than a copy.
        return region;
    }

    /**
     *
     * @param region
     * The region
     */
    public void setRegion(List<Region> region) {
        this.region = region;
    }


    @Override
    public String toString() {
        return new ToStringHelper().format(this);
    }

    public static class Region {

        @SerializedName("phone_country_code")
        @Expose
        public String phoneCountryCode;
        @SerializedName("name")
        @Expose
        public String name;

        @SerializedName("iso_code")
        @Expose
        public String isoCode;

        /**
         * Boxed and null when absent; nothing in this class ranks or sorts regions by it.
         */
        @SerializedName("quality")
        @Expose
        public Integer quality;
        @SerializedName("id")
        @Expose
        public String id;
        /**
         * Two separate counts are kept, one under free_count_new and one under free_count_loyal,
         * and nothing here chooses between them.
         */
        @SerializedName("free_count_new")
        @Expose
        public Integer freeCountNew;
        @SerializedName("free_count_loyal")
        @Expose
        public Integer freeCountLoyal;

        /**
         * Defaults to 0 rather than null, unlike the other Integer fields, so reading it is
         * null-free unless the reply sends an explicit null for the key.
         */
        @SerializedName("quota")
        @Expose
        public Integer quota = 0;


        /**
         *
         * @return
         * The phoneCountryCode
         */
        public String getPhoneCountryCode() {
            return phoneCountryCode;
        }

        /**
         *
         * @param phoneCountryCode
         * The phone_country_code
         */
        public void setPhoneCountryCode(String phoneCountryCode) {
            this.phoneCountryCode = phoneCountryCode;
        }

        /**
         *
         * @return
         * The name
         */
        public String getName() {
            return name;
        }

        /**
         *
         * @param name
         * The name
         */
        public void setName(String name) {
            this.name = name;
        }

        /**
         *
         * @return
         * The isoCode
         */
        public String getIsoCode() {
            return isoCode;
        }

        /**
         *
         * @param isoCode
         * The iso_code
         */
        public void setIsoCode(String isoCode) {
            this.isoCode = isoCode;
        }

        /**
         *
         * @return
         * The quality
         */
        public Integer getQuality() {
            return quality;
        }

        /**
         *
         * @param quality
         * The quality
         */
        public void setQuality(Integer quality) {
            this.quality = quality;
        }

        /**
         *
         * @return
         * The id
         */
        public String getId() {
            return id;
        }

        /**
         *
         * @param id
         * The id
         */
        public void setId(String id) {
            this.id = id;
        }

        /**
         *
         * @return
         * The freeCountNew
         */
        public Integer getFreeCountNew() {
            return freeCountNew;
        }

        /**
         *
         * @param freeCountNew
         * The free_count_new
         */
        public void setFreeCountNew(Integer freeCountNew) {
            this.freeCountNew = freeCountNew;
        }

        /**
         *
         * @return
         * The freeCountLoyal
         */
        public Integer getFreeCountLoyal() {
            return freeCountLoyal;
        }

        /**
         *
         * @param freeCountLoyal
         * The free_count_loyal
         */
        public void setFreeCountLoyal(Integer freeCountLoyal) {
            this.freeCountLoyal = freeCountLoyal;
        }

        /**
         *
         * @return
         * The quota
         */
        public Integer getQuota() {
            return quota;
        }

        /**
         *
         * @param quota
         * The quota
         */
        public void setQuota(Integer quota) {
            // Passing null here removes the 0 default.
            this.quota = quota;
        }

        @Override
        public String toString() {
            return new ToStringHelper().format(this);
        }

    }
}
