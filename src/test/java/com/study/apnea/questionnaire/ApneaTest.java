package com.study.apnea.questionnaire;

import static org.junit.Assert.assertEquals;

import com.study.apnea.manager.GreenDaoManager;
import com.study.apnea.manager.storage.DataDbServiceImpl;
import com.study.apnea.model.bean.algorithm.OsaRiskLevelItem;
import com.study.apnea.provider.ApneaStart;
import com.study.apnea.utils.PreferenceHelper;
import com.study.apnea.utils.convert.ApneaDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApneaTest {

    /**
     * The combined risk behind the home's risk (jobs 93, 105): a level counts when at least 80% of
     * the last two weeks' nights (5 or more) reach it; 4 of 5 nights at middle give middle.
     */
    @Test
    public void combinedRiskNeedsFourFifthsOfTheNights() throws Exception {
        ApneaStart.start();
        GreenDaoManager.getInstance().clearAllTables();
        List<OsaRiskLevelItem> nights = new ArrayList<>();
        int[] levels = {3, 3, 1, 3, 3};
        for (int i = 0; i < levels.length; i++) {
            OsaRiskLevelItem night = new OsaRiskLevelItem();
            night.setDate(ApneaDataUtils.nightDateString(levels.length - i));
            night.setOsaLevel(levels[i]);
            nights.add(night);
        }
        new DataDbServiceImpl().insertOsaRiskLevelItems(nights);
        PreferenceHelper.putBoolean("get_risk_level_success", true);

        ApneaCalculateRiskHelper.getInstance().refreshRisk();
        assertEquals(3, PreferenceHelper.getInt("risk_level_value", -1));
    }
}
