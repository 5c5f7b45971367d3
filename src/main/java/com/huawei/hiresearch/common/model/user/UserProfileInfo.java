/*
 * Carries a user's birthday, gender, height and weight and converts them into one HwUserBasicInfo
 * record. convert maps weight to a kilogram BodyWeight when its text form passes isNumeric, height
 * to a centimetre BodyHeight and gender to the Gender enum. It then copies the external id
 * inherited from SensorData and, when present, the user id. Birthday is stored but not used by
 * convert.
 */
package com.huawei.hiresearch.common.model.user;

import android.text.TextUtils;

import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.SensorData;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.Gender;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.BodyHeight;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.BodyWeight;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.LengthUnitValueFactory;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.MassUnitValueFactory;
import com.huawei.hiresearch.common.model.metadata.schemas.units.LengthUnit;
import com.huawei.hiresearch.common.model.metadata.schemas.units.MassUnit;
import com.huawei.hiresearch.common.model.metadata.system.HwUserBasicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * UserProfileInfo.
 *
 */
public class UserProfileInfo extends SensorData implements IMetadataConvertExt {
    private Integer birthday;
    /**
     * Null means unknown; convert maps 0 to MALE and any other value to FEMALE.
     */
    private Integer gender;
    private int height;
    private float weight;

    public UserProfileInfo() {

    }

    public UserProfileInfo(Integer birthday, Integer gender, int height, float weight) {
        this.birthday = birthday;
        this.gender = gender;
        this.height = height;
        this.weight = weight;
    }

    public Integer getBirthday() {
        return birthday;
    }

    public Integer getGender() {
        return gender;
    }

    public void setBirthday(Integer birthday) {
        this.birthday = birthday;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public int getHeight() {
        return height;
    }

    public float getWeight() {
        return weight;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    @Override
    public List<HwUserBasicInfo> convert(String userId) {
        List<HwUserBasicInfo> results = new ArrayList<>();
        HwUserBasicInfo info = new HwUserBasicInfo();
        // The float is turned into a string first, so 65.5 gives "65.5" and passes, while -1.0 or
        // a value printed as 1.0E10 fails and the weight is left unset.
        if (isNumeric(this.getWeight() + "")) {
            BodyWeight.Builder bodyWeight = new BodyWeight.Builder(
                    MassUnitValueFactory.newUnitValue(Double.parseDouble(this.getWeight() + ""), MassUnit.KILOGRAM));
            info.setWeight(bodyWeight.build());
        }
        // Height is always set, with 0 when it was never assigned.
        BodyHeight.Builder bodyHeight = new BodyHeight.Builder(
                LengthUnitValueFactory.newUnitValue((this.getHeight()), LengthUnit.CENTIMETER));
        info.setHeight(bodyHeight.build());
        if (this.getGender() != null) {
            info.setGender(this.getGender() == 0 ? Gender.MALE : Gender.FEMALE);
        }
        info.setExternalid(this.getExternalId());
        if (!TextUtils.isEmpty(userId)) {
            // Here the unique id is the bare userId, with no timestamp appended.
            info.setUniqueid(userId);
        }
        results.add(info);
        return results;
    }

    /**
     * Scans from the last character back and accepts only digits and dots, so an empty string
     * returns true and "1.2.3" also passes.
     */
    private static boolean isNumeric(String str) {
        int i = str.length();
        while (--i >= 0) {
            if (!Character.isDigit(str
                    .charAt(i)) && str.charAt(i) != '.') {
                return false;
            }
        }
        return true;
    }
}
