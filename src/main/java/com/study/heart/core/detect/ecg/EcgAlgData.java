/*
 * Buffer that collects acceleration samples, ECG values and raw packets for one algorithm run. The
 * add methods append, the getters hand back the live lists, and clear empties all three.
 */
package com.study.heart.core.detect.ecg;

import com.example.createecgalg.bean.AccSignal;

import java.util.ArrayList;
import java.util.List;

public final class EcgAlgData
{
  private List<AccSignal> accData = new ArrayList(300);
  /**
   * The initial capacities only size the lists at the start; each list grows past them as needed.
   */
  private List<Double> ecgData = new ArrayList(15000);
  private List<RawData> ecgRawData = new ArrayList(300);

  /**
   * Returns the internal list itself, so changes made by a caller affect this buffer.
   */
  public List<AccSignal> getAccData()
  {
    return this.accData;
  }

  public void addAccData(List<AccSignal> accSignalList)
  {
    this.accData.addAll(accSignalList);
  }

  public List<Double> getEcgData()
  {
    return this.ecgData;
  }

  public void addEcgData(List<Double> ecgDataList)
  {
    this.ecgData.addAll(ecgDataList);
  }

  public List<RawData> getEcgRawData()
  {
    return this.ecgRawData;
  }

  public void addEcgRawData(RawData ecgRawData)
  {
    this.ecgRawData.add(ecgRawData);
  }

  public void clear()
  {
    this.accData.clear();
    this.ecgData.clear();
    this.ecgRawData.clear();
  }

   /**
    * Package-private, so instances can only be created within this package.
    */
   EcgAlgData()
  {
  }
}
