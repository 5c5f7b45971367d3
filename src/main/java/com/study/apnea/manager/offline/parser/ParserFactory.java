/*
 * Returns a new raw-typed parser on each call: RriParser or Spo2Parser.
 */
package com.study.apnea.manager.offline.parser;

public class ParserFactory {
    public static BufferParser createRriParser(){
        return new RriParser();
    }

    public static BufferParser createSpo2Parser(){
        return new Spo2Parser();
    }
}
