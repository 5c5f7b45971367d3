/*
 * Contract for recording events. The fixed emit calls take no arguments, emitCode takes an int,
 * and flush is separate.
 */
package com.elranor.heartstudy.model.statistics;

/**
 * 事件打点
 */
public interface EventRecorder {

    void flush();

    void emitTheme();

    void emitThemeValue();

    void emitCodeA();

    void emitCodeB();

    void emitCodeBValue();

    void emitCodeC();

    void emitCodeD();

    void emitCodeDValue();

    void emitCode(int code);
}
