/*
 * Holds the four optional permission sections (personal profile, health, sport and device) that an
 * auth request for HiResearch data carries, and extends the kit-level permission config so it can
 * be passed where that type is expected. Each single-section constructor delegates to the
 * four-argument one and leaves the other sections null. The setters return this, so several
 * sections can be chained onto one object.
 */
package com.huawei.hiresearch.sensor.config;

import com.huawei.hiresearch.sensor.config.base.KitDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.hihealth.DeviceDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.hihealth.HealthDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.hihealth.PersonalDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.hihealth.SportDataPermissionConfig;

public class HiResearchDataPermissionConfig extends KitDataPermissionConfig {

    private PersonalDataPermissionConfig userProfile;

    private HealthDataPermissionConfig health;

    private SportDataPermissionConfig sport;

    private DeviceDataPermissionConfig device;

    public HiResearchDataPermissionConfig() {
    }

    /**
     * Stores the references as given; any section may be null.
     */
    public HiResearchDataPermissionConfig(PersonalDataPermissionConfig userProfile, HealthDataPermissionConfig health, SportDataPermissionConfig sport, DeviceDataPermissionConfig device) {
        this.userProfile = userProfile;
        this.health = health;
        this.sport = sport;
        this.device = device;
    }

    /**
     * Personal-only request; health, sport and device stay null until set.
     */
    public HiResearchDataPermissionConfig(PersonalDataPermissionConfig userProfile) {
        this(userProfile, null, null, null);
    }

    public HiResearchDataPermissionConfig(HealthDataPermissionConfig health) {
        this(null, health, null, null);
    }

    public HiResearchDataPermissionConfig(SportDataPermissionConfig sport) {
        this(null, null, sport, null);
    }

    public HiResearchDataPermissionConfig(DeviceDataPermissionConfig device) {
        this(null, null, null, device);
    }

    /**
     * Replaces any earlier section, including with null, and returns this for chaining, e.g. new
     * HiResearchDataPermissionConfig(health).setSport(sport) fills two sections.
     */
    public HiResearchDataPermissionConfig setUserProfile(PersonalDataPermissionConfig userProfile) {
        this.userProfile = userProfile;
        return this;
    }

    public HiResearchDataPermissionConfig setHealth(HealthDataPermissionConfig health) {
        this.health = health;
        return this;
    }

    public HiResearchDataPermissionConfig setSport(SportDataPermissionConfig sport) {
        this.sport = sport;
        return this;
    }

    public HiResearchDataPermissionConfig setDevice(DeviceDataPermissionConfig device) {
        this.device = device;
        return this;
    }
}
