/*
 * Status codes returned by an ECG algorithm, with two classifiers. isContinue marks the statuses
 * in which detection goes on. isError marks any code other than success or those same continuing
 * statuses.
 */
package com.study.heart.core.detect.ecg;

public class EcgAlgCode
{
  public static final int SUCCESS = 0;
  public static final int DETECTING = 1;
  public static final int HAVE_MOVE = 2;
  public static final int POOR_SIGNAL_QUALITY = 3;
  public static final int FINGER_SEPARATE = 4;
  public static final int WATCH_SEPARAT = 5;
  public static final int ACC_TURBULENCE = 6;
  public static final int SIGNAL_TURBULENCE = 7;
  public static final int BIG_MUTATION = 8;
  public static final int SAWTOOTH_NOISE = 9;
  public static final int PACKET_LOSS = 16;
  public static final int NULL_PTR = 101;
  public static final int ACC_LENGTH_ERROR = 102;
  public static final int ECG_LENGTH_ERROR = 103;
  public static final int OTHER_DATA_ERROR = 110;
  public static final int NOT_SELECTED_HAND = 2006;
  public static final int FILTER_ALG_FAILED = 2003;
  public static final int START_OVER_ANIMATION = 2001;

  /**
   * Returns true only for DETECTING, HAVE_MOVE and POOR_SIGNAL_QUALITY, because the first two
   * cases fall through to the shared return. SUCCESS gives false here.
   */
  public static final boolean isContinue(int errorCode)
  {

    switch (errorCode)
    {
      case DETECTING:
      
      case HAVE_MOVE:
      
      case POOR_SIGNAL_QUALITY:
    
      return true;
    }

    return false;
  }

  /**
   * Unlike isContinue, this treats SUCCESS as a non-error. Every value that is not listed,
   * including an undefined one such as 12, returns true.
   */
  public static final boolean isError(int errorCode)
  {

    switch (errorCode)
    {
      case SUCCESS:

      case DETECTING:

      case HAVE_MOVE:

      case POOR_SIGNAL_QUALITY:
  
        return false;
    }

    return true;
  }

  private EcgAlgCode()
  {
  }
}
