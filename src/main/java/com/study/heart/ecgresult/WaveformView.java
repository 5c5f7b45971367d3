/*
 * Draws a waveform from a list of doubles plus an rPoint value.
 */
package com.study.heart.ecgresult;

import java.util.List;

public interface WaveformView extends BaseView {

    void drawWaveform(List<Double> beans, double rPoint);
}
