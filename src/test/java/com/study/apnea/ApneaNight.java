package com.study.apnea;

import com.huawei.health.HiHealthKitHost;
import com.study.apnea.model.bean.algorithm.DsStateT;
import com.study.apnea.model.bean.algorithm.OsaAppInputS;
import com.study.apnea.model.bean.algorithm.OsaAppOutputS;
import com.study.apnea.utils.jni.OsaCalUtils;
import com.study.apnea.model.bean.algorithm.OsaRriResultS;
import com.study.apnea.model.bean.algorithm.OsaSpo2DataBufferS;
import com.study.apnea.model.bean.db.DsStateTDb;
import com.study.apnea.model.bean.db.RriRawDataDb;
import com.study.apnea.model.bean.db.Spo2RawDataDb;
import com.study.apnea.manager.storage.DataDbServiceImpl;
import com.study.apnea.utils.convert.ApneaDataUtils;

import java.util.Arrays;
import java.util.Calendar;

/**
 * A made night of watch data, as the watch records it: one sleep segment of `hours` in last night
 * (20:00 yesterday to 20:00 today), ending a little before now or at 20:00, SpO2 one sample a
 * second (97, falling to 90 for 20 s every `dipEvery` seconds) and RR intervals of 800 ms, one
 * buffer a minute.
 */
public final class ApneaNight {

    public final long start;
    public final int hours;
    final int dipEvery;

    public ApneaNight(int hours, int dipEvery) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 20);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long end = Math.min(c.getTimeInMillis(), (System.currentTimeMillis() - 120000L) / 60000L * 60000L);
        this.start = end - hours * 3600000L;
        this.hours = hours;
        this.dipEvery = dipEvery;
    }

    DsStateT sleep() {
        DsStateT s = new DsStateT();
        s.setStartTime((int) (start / 1000));
        s.setEndTime((int) (start / 1000) + hours * 3600);
        return s;
    }

    OsaSpo2DataBufferS spo2(int minute) {
        int[] values = new int[60];
        for (int k = 0; k < 60; k++) {
            int second = minute * 60 + k;
            values[k] = second > 300 && second % dipEvery < 20 ? 90 : 97;
        }
        OsaSpo2DataBufferS b = new OsaSpo2DataBufferS();
        b.setStartTimeStamp(start + minute * 60000L);
        b.setSpo2Data(values);
        b.setSpo2Sqi(new int[60]);
        b.setSpo2DataLen(60);
        return b;
    }

    OsaRriResultS rri(int minute) {
        int[] values = new int[75];
        Arrays.fill(values, 800);
        OsaRriResultS r = new OsaRriResultS();
        r.setStartTimeStamp(start + minute * 60000L);
        r.setRriData(values);
        r.setSqiResult(new int[75]);
        r.setRriDataLen(75);
        return r;
    }

    /** Stores the night through the apnea database service, as BtSyncManager does after a sync. */
    public void store() {
        DataDbServiceImpl db = new DataDbServiceImpl();
        db.insertDsStates(new DsStateTDb[] {ApneaDataUtils.toDsStateDb(sleep())});
        int minutes = hours * 60;
        Spo2RawDataDb[] spo2 = new Spo2RawDataDb[minutes];
        RriRawDataDb[] rri = new RriRawDataDb[minutes];
        for (int m = 0; m < minutes; m++) {
            spo2[m] = ApneaDataUtils.toSpo2RawDataDb(spo2(m));
            rri[m] = ApneaDataUtils.toRriRawDataDb(rri(m));
        }
        db.insertSpo2RawData(spo2);
        db.insertRriRawData(rri);
    }

    /**
     * Puts the night on the watch a test connected to the Health app: the sleep the Health app
     * records and the watch's SpO2 and RRI minutes.
     */
    public void recordOn(HiHealthKitHost health) {
        health.recordSleep(start, start + hours * 3600000L);
        for (int m = 0; m < hours * 60; m++) {
            OsaSpo2DataBufferS s = spo2(m);
            health.recordSpo2(s.getStartTimeStamp(), s.getSpo2Data(), s.getSpo2Sqi());
            OsaRriResultS r = rri(m);
            health.recordRri(r.getStartTimeStamp(), r.getRriData(), r.getSqiResult());
        }
    }

    /** The night's analysis, dated for the night before today, as the app uploads it. */
    public OsaAppOutputS output() {
        int minutes = hours * 60;
        OsaSpo2DataBufferS[] spo2 = new OsaSpo2DataBufferS[minutes];
        OsaRriResultS[] rri = new OsaRriResultS[minutes];
        for (int m = 0; m < minutes; m++) {
            spo2[m] = spo2(m);
            rri[m] = rri(m);
        }
        OsaAppInputS input = new OsaAppInputS();
        input.setDsState(new DsStateT[] {sleep()});
        input.setSpo2Buffer(spo2);
        input.setRriBuffer(rri);
        OsaAppOutputS output = OsaCalUtils.getInstance().osaCalAppResult(input);
        output.setDate(ApneaDataUtils.nightDateString(0));
        return output;
    }
}
