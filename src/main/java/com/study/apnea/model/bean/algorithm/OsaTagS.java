package com.study.apnea.model.bean.algorithm;

/**
 * An event tag of the night. The app empties the tag buffer before it saves or uploads an output.
 */
public class OsaTagS {
}
